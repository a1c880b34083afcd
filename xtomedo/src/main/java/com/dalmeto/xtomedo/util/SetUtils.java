package com.dalmeto.xtomedo.util;

import java.util.HashSet;
import java.util.Set;

public final class SetUtils {

    private SetUtils() {
    }

    /**
     * Determines the <i>relative complement</i> of two sets, i.e. the set of all element, that are in {@code major},
     * but not in {@code minor}
     *
     * @param major major in the relative complement calculation
     * @param minor minor in the relative complement calculation
     * @param <T> the type of the elements in {@code major} and {@code minor}
     * @return the relative complement of {@code minor} in {@code major} {@code =}
     * {@code major \ minor = {t | t in major and t not in minor}}
     */
    public static <T> Set<T> relativeComplement(final Set<T> major, final Set<T> minor) {
        // Always a new mutable set with the inputs untouched; a null major acts as empty, a null
        // minor removes nothing. {1, 2, 3} minus {2, 4} gives {1, 3}.
        final Set<T> rc = new HashSet<>(major != null ? major : Set.of());
        if (minor != null) {
            rc.removeAll(minor);
        }
        return rc;
    }
}
