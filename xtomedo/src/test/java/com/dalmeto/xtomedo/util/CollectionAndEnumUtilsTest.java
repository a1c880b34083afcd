/*
 * Covers null-tolerant enum helpers and collection helpers. These answer null or an empty
 * collection for null input where the code shown allows it, and throw IllegalArgumentException for
 * bad bounds or a null iterable.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Enum helpers, collections. */
class CollectionAndEnumUtilsTest {

    @Test
    void enumHelpersAnswerNullInsteadOfThrowing() {
        assertEquals(DayOfWeek.MONDAY, EnumUtils.valueOfOrNull(DayOfWeek.class, "MONDAY"));
        // The name lookup is case-sensitive. A miss answers null instead of throwing.
        assertNull(EnumUtils.valueOfOrNull(DayOfWeek.class, "monday"));
        // Null elements are skipped and order is kept.
        assertEquals(List.of("MONDAY", "FRIDAY"), EnumUtils.namesOf(Arrays.asList(DayOfWeek.MONDAY, null, DayOfWeek.FRIDAY)));
        assertEquals(List.of(), EnumUtils.namesOf((List<DayOfWeek>) null));
        assertTrue(EnumUtils.stringEqualsEnumName("FRIDAY", DayOfWeek.FRIDAY));
        assertFalse(EnumUtils.stringEqualsEnumName("FRIDAY", null));
        assertNull(EnumUtils.getNameOrNull(null));
    }

    @Test
    void listDiffAndSublist() {
        final List<String> letters = List.of("a", "b", "a", "c");
        // Every occurrence of an excluded element is removed, and the rest keep their order.
        assertEquals(List.of("b", "c"), ListUtils.diff(letters, Set.of("a")));
        // With a null exclusion set the same list instance comes back, not a copy.
        assertSame(letters, ListUtils.diff(letters, null));
        assertEquals(List.of(), ListUtils.diff(null, Set.of("a")));
        // The end index is clamped to the size. From 2 to 10 on four elements gives indexes 2 and
        // 3.
        assertEquals(List.of("a", "c"), ListUtils.sublist(letters, 2, 10));
        // A start index equal to the size yields an empty list rather than an error.
        assertEquals(List.of(), ListUtils.sublist(letters, 4, 5));
        // A start index after the end index is rejected.
        assertThrows(IllegalArgumentException.class, () -> ListUtils.sublist(letters, 2, 1));
        assertThrows(IllegalArgumentException.class, () -> ListUtils.sublist(null, -1, 1));
    }

    @Test
    void mapsSetsAndIterables() {
        // A repeated key keeps the later value.
        assertEquals(Map.of("a", 2), MapUtils.mapOf("a", 1, "a", 2));
        // Pairs with a null value are left out of the map.
        assertEquals(Map.of("a", 1, "c", 3), MapUtils.mapOf("a", 1, "b", null, "c", 3));
        // Keeps the elements of the first set that are absent from the second. The 4 in the second
        // set plays no part.
        assertEquals(Set.of(1, 3), SetUtils.relativeComplement(Set.of(1, 2, 3), Set.of(2, 4)));
        assertEquals(Set.of(), SetUtils.relativeComplement(null, Set.of(2)));
        assertEquals(List.of(1, 2), IterableUtils.toStream(List.of(1, 2)).toList());
        assertThrows(IllegalArgumentException.class, () -> IterableUtils.toStream(null));
    }
}
