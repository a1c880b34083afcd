/*
 * Record holding a message id and format arguments; cardTerminalId always returns null.
 */
package com.dalmeto.xtomedo.ti_services.api.message;

public record I18nMessage(
    String messageId,
    Object... varargs
) implements Ii18nMessage {

  @Override
  public String cardTerminalId() {
    return null;
  }

}
