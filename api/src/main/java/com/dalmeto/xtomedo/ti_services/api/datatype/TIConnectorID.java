/*
 * Wraps a connector identifier string; toString returns the bare id unchanged.
 */
package com.dalmeto.xtomedo.ti_services.api.datatype;

public record TIConnectorID(String id) {

    public static TIConnectorID of(final String id) {
        return new TIConnectorID(id);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
