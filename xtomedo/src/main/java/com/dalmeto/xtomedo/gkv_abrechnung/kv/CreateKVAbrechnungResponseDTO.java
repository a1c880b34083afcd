/*
 * Pairs the task executor's response with the ident of the billing run it produced, which may be
 * null.
 */
package com.dalmeto.xtomedo.gkv_abrechnung.kv;

import com.dalmeto.xtomedo.task_executor.SingleThreadTaskExecutorResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public record CreateKVAbrechnungResponseDTO(
        @NotNull SingleThreadTaskExecutorResponse response,
        @Nullable String abrechnungIdent
) {}
