/*
 * Wraps a card terminal identifier string; toString returns the bare id.
 */
package com.dalmeto.xtomedo.ti_services.api.datatype;

public record CardTerminalID(String id) {

    public static CardTerminalID of(final String id) {
        return new CardTerminalID(id);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
