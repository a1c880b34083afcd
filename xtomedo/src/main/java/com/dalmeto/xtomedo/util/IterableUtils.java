package com.dalmeto.xtomedo.util;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class IterableUtils {

    private IterableUtils() {
    }

    /**
     * @param iterable the {@link Iterable} to convert to a {@link Stream}
     * @param <T> the type of the stream objects
     * @return a sequential {@link Stream} with the same elements as {@code iterable}
     * @throws NullPointerException if {@code iterable} is {@code null}
     */
    public static <T> Stream<T> toStream(final Iterable<T> iterable) {
        ArgumentUtils.requireNonNull(iterable, "iterable");
        // Passing false makes the stream sequential; elements are pulled lazily from the
        // iterable's spliterator.
        return StreamSupport.stream(iterable.spliterator(), false);
    }
}
