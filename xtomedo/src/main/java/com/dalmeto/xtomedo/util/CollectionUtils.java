package com.dalmeto.xtomedo.util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
        // do nothing
    }

    /**
     * Returns the given collection, or an empty one for null.
     */
    public static <T> Collection<T> emptyIfNull(final Collection<T> collection) {
        return collection == null ? List.of() : collection;
    }
}
