/*
 * Groups immutable records that carry a calling context plus the inputs of individual
 * e-prescription operations; most are created through Lombok-generated builders, and components
 * marked with Lombok @NonNull are null-checked when the record is constructed.
 */
package com.dalmeto.xtomedo.ti_services.api.erezept;

import com.dalmeto.xtomedo.ti_services.api.ClientCallingContext;
import com.dalmeto.xtomedo.ti_services.api.connectorevent.CardHandle;

import java.util.List;

import lombok.Builder;
import lombok.NonNull;

public interface ControllerParameter {

	/**
	 * Pairs a flow type with a count; the count is not range-checked here, so zero or negative
	 * values pass through.
	 */
	public record GetTaskFlowParameter(Flowtype flowtype, int count) {};

	public record GetTaskParameter(ClientCallingContext clientCallingContext, List<GetTaskFlowParameter> flowParameters) {};

	@Builder
	public record BundlesErstellenParameter(@NonNull ClientCallingContext clientCallingContext,
											@NonNull List<VerordnungDTO> verordnungDTOList) {};

	@Builder
	public record ErezeptEinstellenParameter(@NonNull ClientCallingContext clientCallingContext,
											 @NonNull List<VerordnungDTO> verordnungDTOList) {};

	@Builder
	public record OneClickVersendenParameter(ClientCallingContext clientCallingContext,
											 CardHandle hba,
											 boolean stapelSignatur,
											 boolean forceRebuildOfBundleIfNotSigned,
											 List<VerordnungDTO> verordnungDTOList) {};

	@Builder
	public record StornoParameter(@NonNull ClientCallingContext clientCallingContext,
			@NonNull List<ERezeptTask> tasks) {};

	/**
	 * Only the card handle may be null; a null context or list throws NullPointerException at
	 * construction.
	 */
	@Builder
	public record SignBundleParameter(@NonNull ClientCallingContext clientCallingContext,
			boolean stapelSignatur,
			@NonNull List<VerordnungDTO> verordnungDTOList,
			CardHandle hba) {};

}
