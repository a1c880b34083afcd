/*
 * Bit helpers on nullable Integer masks, where null counts as 0: set, clear and test the bit at a
 * zero-based index.
 */
package com.dalmeto.xtomedo.util;

public final class BinaryOperationUtils {

    private BinaryOperationUtils() {
        // do nothing
    }

    public static Integer setBitAtIndex(Integer number, Integer index) {
        int safeNumber = number != null ? number : 0;
        // Example: setBitAtIndex(5, 1) is 0b101 | 0b010 = 7. An int shift uses only the low five
        // bits of its distance, so index 33 acts as index 1.
        return safeNumber | (1 << index);
    }

    public static Integer removeBitAtIndex(Integer number, Integer index) {
        int safeNumber = number != null ? number : 0;
        // Example: removeBitAtIndex(7, 1) is 0b111 & ~0b010 = 5; a null number gives 0.
        return safeNumber & ~(1 << index);
    }

    public static boolean bitIsSet(Integer number, Integer index) {
        // A null number counts as having no bits set.
        return number != null && (number & (1 << index)) != 0;
    }
}
