/*
 * Wraps a workplace id string; toString replaces the record's default format with the id alone.
 */
package com.dalmeto.xtomedo.ti_services.api;

public record WorkplaceID(String id) {
    public static WorkplaceID of(final String id) {
        return new WorkplaceID(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
