/*
 * Wraps a workplace id with id-based equality; toString gives the bare id rather than the default
 * record form.
 */
package com.dalmeto.xtomedo.ti_services.api;

public record Workplace(String id) {
    public static Workplace of(String id) {
        return new Workplace(id);
    }

    @Override
    public String toString() {
        return this.id;
    }
}
