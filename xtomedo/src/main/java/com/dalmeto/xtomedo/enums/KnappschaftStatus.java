package com.dalmeto.xtomedo.enums;

public enum KnappschaftStatus {

    ALLE_SCHEINE;

    /**
     * @param knappschaftVerhalten the name of a constant, as an Abrechnung keeps it
     */
    public static KnappschaftStatus from(final String knappschaftVerhalten) {
        return valueOf(knappschaftVerhalten);
    }
}
