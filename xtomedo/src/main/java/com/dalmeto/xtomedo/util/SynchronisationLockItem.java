/*
 * Holds a lock's owner and description, set by the Lombok-generated constructor, and formats both
 * for messages.
 */
package com.dalmeto.xtomedo.util;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SynchronisationLockItem {
    private final Object owner;
    private final String description;

    @Override
    public String toString() {
        return String.format("Lock item \"%s\" with owner %s.", description, owner);
    }
}
