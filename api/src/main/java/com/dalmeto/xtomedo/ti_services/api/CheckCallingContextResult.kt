/*
 * Holds the outcome of checking a connector calling context: the checked identifiers, one flag per
 * failure kind and free-text messages, with failed() folding the flags into a single verdict.
 */
package com.dalmeto.xtomedo.ti_services.api

import com.fasterxml.jackson.annotation.JsonProperty
import com.dalmeto.xtomedo.ti_services.api.datatype.WorkplaceID as ArbeitsplatzID
import com.dalmeto.xtomedo.ti_services.api.datatype.TenantID as MandantID
import com.dalmeto.xtomedo.ti_services.api.datatype.TIConnectorID

data class CheckCallingContextResult(
    val connectorID: TIConnectorID,
    val clientSystemID: String,
    val mandantId: MandantID,
    val arbeitsplatzId: ArbeitsplatzID,
    val connectorIDNotUnique: Boolean = false,
    val connectorIDNotVisible: Boolean = false,
    val connectorIDNotFound: Boolean = false,
    val callingContextInvalid: Boolean? = null,
    val unknownError: Boolean = false,
    val messages: List<String> = mutableListOf()
) {
    /**
     * READ_ONLY lets Jackson write failed into JSON output but ignores it when reading input.
     */
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    fun failed(): Boolean {
        // callingContextInvalid is nullable, and only true counts as failure, so null (unchecked)
        // with all other flags false yields false.
        return unknownError || connectorIDNotUnique || connectorIDNotVisible || connectorIDNotFound || callingContextInvalid == true
    }
}
