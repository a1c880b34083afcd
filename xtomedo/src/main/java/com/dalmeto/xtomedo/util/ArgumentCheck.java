/*
 * Pairs a value with a predicate and, when asked, returns the value if it passes or else throws,
 * returns a fixed alternative, or returns a mapped value. A null predicate counts as passing. The
 * predicate runs again on every orElse-style call; its result is not stored.
 */
package com.dalmeto.xtomedo.util;

import java.util.function.Function;
import java.util.function.Predicate;

public final class ArgumentCheck<T> {

    private final T value;
    private final Predicate<T> check;

    ArgumentCheck(T value, Predicate<T> check) {

        this.value = value;
        this.check = check;
    }

    public T orElseThrow(String message) {
        if (doesTestFail()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    private boolean doesTestFail() {
        // A null check never fails, so for example check(x, null).orElseThrow(msg) returns x.
        return check != null && !check.test(value);
    }

    public T orElse(T alternativeValue) {
        if (doesTestFail()) {
            return alternativeValue;
        }
        return value;
    }

    /**
     * On failure the original value goes to mappingFunction, e.g. check(-5, n -> n >=
     * 0).orElseMap(Math::abs) gives 5; the function is not called when the test passes.
     */
    public <V extends T> T orElseMap(Function<T, V> mappingFunction) {
        if (doesTestFail()) {
            return mappingFunction.apply(value);
        }
        return value;
    }

}
