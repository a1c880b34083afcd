package com.dalmeto.xtomedo.util;

import java.util.function.Function;
import java.util.function.Predicate;

public final class PredicateUtils {

    private PredicateUtils() {
    }

    /**
     * Returns a {@link Predicate} which tests if the {@code function} of a given element returns a non-null value
     *
     * @param function the function to be checked for a non-null value
     * @param <T> the type of the objects to be tested
     * @return a {@link Predicate} which tests if the object's {@code function} return is non-null
     */
    public static <T> Predicate<T> nonNull(Function<T, ?> function) {
        // The function runs on every test, so its own handling of the tested element, null
        // included, applies.
        return t -> function.apply(t) != null;
    }

    /**
     * Returns a {@link Predicate} which tests if the {@code function} of a given element returns a null value
     *
     * @param function the function to be checked for a null value
     * @param <T> the type of the objects to be tested
     * @return a {@link Predicate} which tests if the object's {@code function} return is null
     */
    public static <T> Predicate<T> isNull(Function<T, ?> function) {
        // Exact negation of nonNull for the same function.
        return t -> function.apply(t) == null;
    }
}
