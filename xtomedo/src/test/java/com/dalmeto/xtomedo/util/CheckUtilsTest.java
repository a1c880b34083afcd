/*
 * Exercises small static helpers: argument checks that return the value or throw an
 * IllegalArgumentException naming the argument, a fluent predicate check with fallbacks, bit
 * operations on nullable ints, counting helpers over boolean varargs, and predicates applied to a
 * function's result.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/** Argument checks, bit flags, boolean helpers, predicates. */
class CheckUtilsTest {

    @Test
    void argumentChecksReturnTheValueOrThrowNamingTheArgument() {
        assertEquals("a", ArgumentUtils.requireNonBlank("a", "name"));
        // Zero passes. Only negative values fail, whatever the method name suggests.
        assertEquals(0, ArgumentUtils.requirePositive(0, "count"));
        assertEquals(5L, ArgumentUtils.requirePositive(5L, "count"));
        // The long overload handles values beyond the int range.
        assertEquals(3_000_000_000L, ArgumentUtils.requirePositive(3_000_000_000L, "count"));
        // The double overload rejects a negative fraction.
        assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requirePositive(-0.5, "count"));
        assertEquals("Argument [count] cannot be negative",
                assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requirePositive(-1, "count")).getMessage());
        // A null boxed value gets its own "cannot be null" message, distinct from the negative
        // case.
        assertEquals("Argument [count] cannot be null",
                assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requirePositive((Long) null, "count")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requireNonBlank("  ", "name"));
        assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requireNotEmpty(List.of(), "list"));
        assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.requireNotEmpty(java.util.Map.of(), "map"));
        // A null condition is not treated as false, so nothing is thrown.
        ArgumentUtils.verify(null, "a null condition passes");
        assertEquals("no", assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.verify(false, "no")).getMessage());
    }

    @Test
    void argumentCheckFallsBackOnlyWhenThePredicateFails() {
        final Predicate<String> notEmpty = s -> !s.isEmpty();
        // When the predicate holds, the checked value itself comes back and the fallback is
        // ignored.
        assertEquals("x", ArgumentUtils.check("x", notEmpty).orElseThrow("empty"));
        assertEquals("empty", assertThrows(IllegalArgumentException.class, () -> ArgumentUtils.check("", notEmpty).orElseThrow("empty")).getMessage());
        assertEquals("default", ArgumentUtils.check("", notEmpty).orElse("default"));
        // orElseMap receives the failing value, so "" becomes "<>".
        assertEquals("<>", ArgumentUtils.check("", notEmpty).orElseMap(s -> "<" + s + ">"));
        // A null predicate counts as passing.
        assertEquals("", ArgumentUtils.check("", null).orElseThrow("a null predicate passes"));
    }

    @Test
    void bitFlags() {
        // A null mask is treated as 0, and setting bit 3 gives 1 << 3, which is 8.
        assertEquals(8, BinaryOperationUtils.setBitAtIndex(null, 3));
        // Setting bit 1 in 5 (binary 101) gives binary 111, which is 7.
        assertEquals(7, BinaryOperationUtils.setBitAtIndex(5, 1));
        // Clearing bit 1 in 7 (binary 111) gives binary 101, which is 5.
        assertEquals(5, BinaryOperationUtils.removeBitAtIndex(7, 1));
        // 4 is binary 100, so bit 2 is set.
        assertTrue(BinaryOperationUtils.bitIsSet(4, 2));
        assertFalse(BinaryOperationUtils.bitIsSet(null, 0));
    }

    @Test
    void booleanHelpers() {
        assertFalse(BooleanUtils.isTrue(null));
        assertTrue(BooleanUtils.exactlyOneTrue(false, true, false));
        // Two true values are not exactly one.
        assertFalse(BooleanUtils.exactlyOneTrue(true, false, true));
        // Zero true values also fail exactly-one.
        assertFalse(BooleanUtils.exactlyOneTrue(false, false));
        assertTrue(BooleanUtils.noneTrue(false, false, false));
        assertFalse(BooleanUtils.noneTrue(false, false, false, true));
    }

    @Test
    void predicatesOnAFunctionsResult() {
        assertTrue(PredicateUtils.<String>nonNull(String::trim).test(" a "));
        // isNull tests the function's result. The empty list maps to null, so the predicate holds.
        assertTrue(PredicateUtils.<List<String>>isNull(l -> l.isEmpty() ? null : l.getFirst()).test(List.of()));
    }
}
