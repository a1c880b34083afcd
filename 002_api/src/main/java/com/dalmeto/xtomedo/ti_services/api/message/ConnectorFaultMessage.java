package com.dalmeto.xtomedo.ti_services.api.message;

import java.util.List;

import lombok.Builder;
import lombok.Singular;

@Builder
public record ConnectorFaultMessage(
    @Singular List<ConnectorFaultMessageLine> lines,
    String cardTerminalID
) {
  public record ConnectorFaultMessageLine(
      String severity,
      int code,
      String errorText,
      String compType,
      String details,
      String errorType,
      String trigger
  ) {

  }

}
