/*
 * Wraps a card identifier string as a typed handle whose string form is the bare id.
 */
package com.dalmeto.xtomedo.ti_services.api.connectorevent;

public record CardHandle(String id) {

    public static CardHandle of(final String id) {
        return new CardHandle(id);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
