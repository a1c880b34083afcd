/*
 * Static precondition helpers that return their argument on success and throw
 * IllegalArgumentException on failure. Most failures produce the message "Argument [name] cannot
 * be" followed by null, negative, blank or empty. check builds a deferred predicate test, and
 * verify throws the caller's own message when the condition is false.
 */
package com.dalmeto.xtomedo.util;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import jakarta.validation.constraints.NotNull;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

public final class ArgumentUtils {

    private ArgumentUtils() {
        // do nothing
    }

    /**
     * Null fails first with "cannot be null". Otherwise any Number is reduced to its sign by
     * Math.signum and passed to the int overload, so zero passes: 0.0 is returned, while -0.5 has
     * sign -1 and fails as negative. NaN has signum NaN, which casts to int 0, so it passes as
     * well.
     */
    @NotNull
    @CanIgnoreReturnValue
    public static <T extends Number> T requirePositive(T value, String name) {
        ArgumentUtils.requireNonNull(value, name);
        ArgumentUtils.requirePositive((int) Math.signum(value.doubleValue()), name);
        return value;
    }

    @CanIgnoreReturnValue
    public static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throwIllegalArgumentCannotBeException(name, "null");
        }
        return value;
    }

    @CanIgnoreReturnValue
    public static int requirePositive(int value, String name) {
        // Only values below zero fail; zero is accepted and returned.
        if (value < 0) {
            throwIllegalArgumentCannotBeException(name, "negative");
        }
        return value;
    }

    private static void throwIllegalArgumentCannotBeException(String name, String invalidStatus) {
        throw new IllegalArgumentException("Argument [" + name + "] cannot be " + invalidStatus);
    }

    /**
     * Null, empty and whitespace-only strings all fail with "cannot be blank".
     */
    public static String requireNonBlank(String value, String name) {
        if (value == null || value.isBlank()) {
            throwIllegalArgumentCannotBeException(name, "blank");
        }
        return value;
    }

    /**
     * A null collection fails the same way as an empty one.
     */
    public static <T extends Collection<?>> T requireNotEmpty(T value, String name) {
        if (value == null || value.isEmpty()) {
            throwIllegalArgumentCannotBeException(name, "empty");
        }
        return value;
    }

    /**
     * Separate overload because Map is not a Collection; null and empty maps both fail.
     */
    public static <K, V> Map<K, V> requireNotEmpty(Map<K, V> value, String name) {
        if (value == null || value.isEmpty()) {
            throwIllegalArgumentCannotBeException(name, "empty");
        }
        return value;
    }

    /**
     * @return An object that has an initial value and is able to check
     */
    public static <T> ArgumentCheck<T> check(T value, Predicate<T> check) {
        // No test runs here; the predicate is evaluated later by each orElse-style call.
        return new ArgumentCheck<>(value, check);
    }

    /**
     * Only an explicit FALSE throws; a null condition passes because Boolean.FALSE.equals(null) is
     * false.
     */
    public static void verify(Boolean condition, String message) {
        if (Boolean.FALSE.equals(condition)) {
            throw new IllegalArgumentException(message);
        }
    }

}
