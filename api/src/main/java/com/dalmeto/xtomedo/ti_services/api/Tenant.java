/*
 * Wraps a tenant id as a value: records compare by id, and toString prints only the raw id.
 */
package com.dalmeto.xtomedo.ti_services.api;

public record Tenant(String id) {
    public static Tenant of(String id) {
        return new Tenant(id);
    }

    @Override
    public String toString() {
        return this.id;
    }

}
