/*
 * Immutable record of a task's identifiers, flow type and error list, built through a Lombok
 * builder.
 */
package com.dalmeto.xtomedo.ti_services.api.erezept;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import lombok.Builder;
import lombok.Singular;

import org.apache.commons.lang3.StringUtils;

@Builder(toBuilder = true)
public record ERezeptTask(String taskID, String referenceID, String accessCode, Flowtype flowtype,
						  @Singular List<String> errors) {

	public String referenceID() {
		return StringUtils.isBlank(referenceID) ? "TEMPORARY" : referenceID;
	}

	@JsonIgnore
	public boolean isEmpty() {
		// Reads the raw field, so a blank reference ID still counts as empty even though the
		// accessor returns "TEMPORARY".
		return StringUtils.isBlank(taskID) && StringUtils.isBlank(referenceID) && StringUtils.isBlank(accessCode);
	}
}
