/*
 * Wraps a tenant id string; of just calls the constructor, and toString returns the raw id.
 */
package com.dalmeto.xtomedo.ti_services.api;

public record TenantID(String id) {
    public static TenantID of(final String id) {
        return new TenantID(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
