/*
 * Checks entity filters and comparisons on a small record that is an Entity, a Removable and a
 * Visible at once. Filters drop nulls and keep the collection kind. Comparisons either match by
 * ident alone or require every property to be equal.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.medeye.dataaccess.Entity;
import com.dalmeto.medeye.dataaccess.Removable;
import com.dalmeto.medeye.dataaccess.Visible;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Entity filters. */
class EntityUtilsTest {

    /**
     * Record accessors named like the interface methods serve as their implementations, so no
     * further code is needed.
     */
    record Item(Long getIdent, boolean isRemoved, boolean isVisible) implements Entity, Removable, Visible {
    }

    private static final Item SHOWN = new Item(1L, false, true);
    private static final Item REMOVED = new Item(2L, true, true);
    private static final Item HIDDEN = new Item(3L, false, false);

    @Test
    void availableOnlyDropsNullRemovedAndInvisibleEntities() {
        // Order is kept. The null, the removed and the hidden items are all dropped.
        assertEquals(List.of(SHOWN), EntityUtils.availableOnly(Arrays.asList(SHOWN, null, REMOVED, HIDDEN)));
        // A set input yields a set.
        assertEquals(Set.of(SHOWN), EntityUtils.availableOnly(Set.of(SHOWN, REMOVED, HIDDEN)));
        assertEquals(List.of(), EntityUtils.availableOnly((List<Item>) null));
    }

    @Test
    void comparesByIdentOrByAllProperties() {
        // Matching is by ident alone: ident 2 matches REMOVED although both flags differ.
        assertTrue(EntityUtils.isIn(new Item(2L, false, false), List.of(SHOWN, REMOVED)));
        // An item without an ident cannot be looked up and is rejected.
        assertThrows(IllegalArgumentException.class, () -> EntityUtils.isIn(new Item(null, false, true), List.of(SHOWN)));
        // areEqual compares idents only, so different flags still count as equal.
        assertTrue(EntityUtils.areEqual(SHOWN, new Item(1L, true, false)));
        assertFalse(EntityUtils.areEqual(SHOWN, null));
        assertTrue(EntityUtils.areIdentical(SHOWN, new Item(1L, false, true)));
        // areIdentical compares all properties, and the removed flag alone breaks it.
        assertFalse(EntityUtils.areIdentical(SHOWN, new Item(1L, true, true)));
        // Two nulls count as identical.
        assertTrue(EntityUtils.areIdentical(null, null));
        assertFalse(EntityUtils.hasIdent(new Item(null, false, true)));
    }

    @Test
    void removableFilters() {
        // Hidden items stay, because only nulls and removed items are dropped here.
        assertEquals(List.of(SHOWN, HIDDEN), RemovableUtils.nonRemovedOnly(Arrays.asList(SHOWN, null, REMOVED, HIDDEN)));
        assertEquals(Set.of(HIDDEN), RemovableUtils.nonRemovedOnly(Set.of(REMOVED, HIDDEN)));
        assertEquals(Set.of(), RemovableUtils.nonRemovedOnly((Set<Item>) null));
        assertTrue(RemovableUtils.isNullOrRemoved(null));
        assertFalse(RemovableUtils.isNullOrRemoved(SHOWN));
    }
}
