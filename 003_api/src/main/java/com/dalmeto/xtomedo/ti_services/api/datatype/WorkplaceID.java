package com.dalmeto.xtomedo.ti_services.api.datatype;

public record WorkplaceID(String id) {

    public static WorkplaceID of(final String id) {
        return new WorkplaceID(id);
    }

    /**
     * Returns the bare id, or null when id is null.
     */
    @Override
    public String toString() {
        return this.id;
    }
}
