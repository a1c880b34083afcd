/*
 * Record pairing a message id and card terminal id with format arguments, exposed through
 * Ii18nMessage.
 */
package com.dalmeto.xtomedo.ti_services.api.message;

public record I18nCardMessage(
    String messageId,
    String cardTerminalId,
    Object... varargs
)
    implements Ii18nMessage {

}
