/*
 * Checks that I18nMessage and I18nCardMessage both serve as Ii18nMessage, with a card terminal id
 * only on the card kind, and that UNKNOWN is the last Level.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalmeto.xtomedo.ti_services.api.message.I18nCardMessage;
import com.dalmeto.xtomedo.ti_services.api.message.I18nMessage;
import com.dalmeto.xtomedo.ti_services.api.message.Ii18nMessage;
import com.dalmeto.xtomedo.ti_services.api.message.Level;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Messages. */
class MessageTest {

    @Test
    void bothMessageKindsServeAsIi18nMessage() {
        // I18nMessage takes a message id and varargs; I18nCardMessage takes the card terminal id
        // right after the message id.
        final List<Ii18nMessage> messages = List.of(new I18nMessage("card.missing", 1), new I18nCardMessage("card.locked", "CT-1", "PIN"));

        assertNull(messages.get(0).cardTerminalId());
        assertArrayEquals(new Object[] {1}, messages.get(0).varargs());
        assertEquals("CT-1", messages.get(1).cardTerminalId());
        assertEquals("card.locked", messages.get(1).messageId());
        assertEquals(Level.UNKNOWN, Level.values()[Level.values().length - 1]);
    }
}
