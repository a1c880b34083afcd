package com.dalmeto.xtomedo.util;

import com.dalmeto.medeye.dataaccess.Removable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class RemovableUtils {

    private RemovableUtils() {
    }

    /**
     * Returns all elements of {@code list} that are not removed. If {@code list} is {@code null}, it is treated like
     * an empty {@link List}; {@code null} elements of {@code list} are left out.
     *
     * @param list the list of removables, where only non-removed ones are kept
     * @param <E> the type of the elements in {@code list}
     * @return an immutable list of all non-removed elements of {@code list}, given they are not {@code null}, in the
     * same order as they appear in {@code list}
     */
    public static <E extends Removable> List<E> nonRemovedOnly(final List<E> list) {
        // toList returns an unmodifiable list; a null list behaves like an empty one.
        return CollectionUtils.emptyIfNull(list)
                .stream()
                .filter(Objects::nonNull)
                .filter(e -> !e.isRemoved())
                .toList();
    }

    /**
     * Returns all non-removed elements of {@code set}
     *
     * @param set the set of removables, where only non-removed ones are kept
     * @param <E> the type of the elements in {@code set}
     * @return a set of all non-removed elements of {@code set}
     */
    public static <E extends Removable> Set<E> nonRemovedOnly(final Set<E> set) {
        // Null or empty input yields an immutable empty set, any other input a new HashSet, so the
        // result's mutability varies.
        if (set == null || set.isEmpty()) {
            return Collections.emptySet();
        }
        return set.stream().filter(Objects::nonNull).filter(e -> !e.isRemoved()).collect(Collectors.toSet());
    }

    /**
     * Null safe Removable::isRemoved
     *
     * @param removable to check
     * @return true if {@code removable} is {@code null} or true if {@code removable} is set removed
     */
    public static boolean isNullOrRemoved(final Removable removable) {
        // Null counts as removed, so callers can skip such entries with one check.
        return removable == null || removable.isRemoved();
    }
}
