/*
 * Typed wrapper for a tenant id string, created directly or from an XTIMandant's name.
 */
package com.dalmeto.xtomedo.ti_services.api.datatype;

import com.dalmeto.medeye.dataaccess.data.XTIMandant;

public record TenantID(String id) {
    public static TenantID from(final XTIMandant mandant) {
        return of(mandant.getName());
    }

    public static TenantID of(final String id) {
        return new TenantID(id);
    }

    /**
     * Yields the bare id, not the record's default form.
     */
    @Override
    public String toString() {
        return id;
    }
}
