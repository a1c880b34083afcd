/*
 * Typed wrapper for a workplace id string, created directly or from an XTIArbeitsplatz's name.
 */
package com.dalmeto.xtomedo.ti_services.api.datatype;

import com.dalmeto.medeye.dataaccess.data.XTIArbeitsplatz;

public record WorkplaceID(String id) {
    public static WorkplaceID from(final XTIArbeitsplatz arbeitsplatz) {
        return of(arbeitsplatz.getName());
    }

    /**
     * No validation: a null or empty id is stored as given.
     */
    public static WorkplaceID of(final String id) {
        return new WorkplaceID(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
