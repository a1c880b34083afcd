/*
 * Accessors that I18nMessage and I18nCardMessage both implement: message id, terminal id and
 * argument array.
 */
package com.dalmeto.xtomedo.ti_services.api.message;

public interface Ii18nMessage {

  String messageId();

  String cardTerminalId();

  Object[] varargs();
}
