/*
 * Wraps a connector id string in its own type; toString gives back the bare id.
 */
package com.dalmeto.xtomedo.ti_services.api;

public record TIConnectorID(String id) {
    public static TIConnectorID of(final String id) {
        return new TIConnectorID(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
