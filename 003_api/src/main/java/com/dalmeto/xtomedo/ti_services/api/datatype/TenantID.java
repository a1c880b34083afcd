package com.dalmeto.xtomedo.ti_services.api.datatype;

public record TenantID(String id) {

    public static TenantID of(final String id) {
        return new TenantID(id);
    }

    /**
     * Returns the bare id, or null when id is null.
     */
    @Override
    public String toString() {
        return this.id;
    }
}
