/*
 * Record pairing both card-data DTOs with patient and terminal ids; Jackson omits null components
 * from JSON.
 */
package com.dalmeto.xtomedo.ti_services.api;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public record VSDDataDTO(
  EGKDataDTO kartendaten,

  PVKDataDTO kvkDaten,

  Long patientenIdent,

  String cardTerminalId
) { }
