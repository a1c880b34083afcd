/*
 * Checks the ConnectorFaultMessage builder. Lines added singly or as a list keep their order. A
 * built message's lines cannot be modified and are not touched by later builder changes. A null
 * list is refused.
 */
package com.dalmeto.xtomedo.ti_services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalmeto.xtomedo.ti_services.api.message.ConnectorFaultMessage;
import com.dalmeto.xtomedo.ti_services.api.message.ConnectorFaultMessage.ConnectorFaultMessageLine;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Connector fault messages. */
class ConnectorFaultMessageTest {

    private static ConnectorFaultMessageLine line(final int code) {
        // Lines differ only by their code, so every equality check below turns on that number.
        return new ConnectorFaultMessageLine("Error", code, "text", "CardTerminal", null, "Technical", null);
    }

    @Test
    void builtMessageKeepsLinesInOrderAndIsIndependentOfBuilder() {
        final var builder = ConnectorFaultMessage.builder().cardTerminalID("CT-1").line(line(1)).lines(List.of(line(2), line(3)));
        final ConnectorFaultMessage message = builder.build();
        // Clearing and refilling the builder after build must not reach the message already built.
        builder.clearLines().line(line(4));

        assertEquals(List.of(line(1), line(2), line(3)), message.lines());
        assertEquals("CT-1", message.cardTerminalID());
        assertThrows(UnsupportedOperationException.class, () -> message.lines().add(line(5)));
        assertEquals(List.of(line(4)), builder.build().lines());
    }

    @Test
    void emptyBuilderGivesEmptyLinesAndNullCollectionThrows() {
        assertEquals(List.of(), ConnectorFaultMessage.builder().build().lines());
        // An empty builder gives an empty list, while passing null to lines throws at once.
        assertThrows(NullPointerException.class, () -> ConnectorFaultMessage.builder().lines(null));
    }
}
