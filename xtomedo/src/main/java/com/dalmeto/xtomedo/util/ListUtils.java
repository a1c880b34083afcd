package com.dalmeto.xtomedo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    /**
     * Returns a list containing the elements of {@code minuend} that aren't in {@code subtrahend}
     *
     * @param minuend      a list of elements to be filtered
     * @param subtrahend a collection of elements that should be filtered out of {@code minuend}
     * @param <T>      the type of the elements of the list
     * @return a list containing all elements of {@code minuend} that aren't in {@code subtrahend}, in the same order
     * as they appear in {@code minuend}
     */
    public static <T> List<T> diff(final List<T> minuend, final Collection<T> subtrahend) {
        if (minuend == null) {
            return List.of();
        } else if (subtrahend == null || subtrahend.isEmpty()) {
            // With nothing to subtract the given list instance itself is returned, otherwise an
            // unmodifiable copy, so callers cannot rely on either mutability.
            return minuend;
        }
        var aux = new ArrayList<>(minuend);
        // Removes every occurrence, duplicates included: [a, b, a, c] minus {a} gives [b, c].
        aux.removeAll(subtrahend);
        return Collections.unmodifiableList(aux);
    }


    /**
     * Returns the part of {@code list} between {@code fromIndex} (inclusive) and exclusive {@code toIndex}.
     * Unlike {@link List#subList(int, int)}, this method will never complain about {@code toIndex} being out of bounds.
     *
     * @param list      the list from which to extract the sublist
     * @param fromIndex the starting index, inclusive
     * @param toIndex   the ending index, exclusive
     * @param <T>       the type of the objects in {@code list}
     * @return a sublist as described
     * @throws IllegalArgumentException if {@code fromIndex} is negative or larger than {@code toIndex}.
     *                                  Note that {@code IllegalArgumentException} is thrown instead of
     *                                  {@link IndexOutOfBoundsException}.
     */
    public static <T> List<T> sublist(final List<T> list, final int fromIndex, final int toIndex) {
        // Index checks run before the null check, so bad indices throw even for a null list.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex is larger than toIndex");
        }
        if (fromIndex < 0) {
            throw new IllegalArgumentException("fromIndex is negativ");
        }
        if (list == null) {
            return List.of();
        }
        var size = list.size();
        if(fromIndex >= size) {
            return List.of();
        }
        // toIndex is clamped to the size: for five elements, sublist(list, 2, 10) yields indices 2
        // to 4. The result is a view backed by list.
        if (toIndex > size) {
            return list.subList(fromIndex, size);
        } else {
            return list.subList(fromIndex, toIndex);
        }
    }
}
