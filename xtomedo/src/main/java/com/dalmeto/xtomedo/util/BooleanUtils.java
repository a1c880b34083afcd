/*
 * Static helpers for nullable Booleans and for counting true conditions among two or more flags.
 */
package com.dalmeto.xtomedo.util;

import org.jetbrains.annotations.Nullable;

public final class BooleanUtils {

    private BooleanUtils() {
        // do nothing
    }

    /**
     * Null counts as false.
     */
    public static boolean isTrue(@Nullable Boolean bool) {
        if (bool == null) {
            return false;
        }
        return bool;
    }

    /**
     * Returns false at once if both fixed conditions are true; otherwise a flag records the first
     * true condition, and any later true condition returns false. Examples: (false, true, false)
     * gives true, (true, false, true) gives false, and all false gives false.
     */
    public static boolean exactlyOneTrue(boolean condition1, boolean condition2, boolean... conditions) {
        if (condition1 && condition2) {
            return false;
        }

        boolean trueConditionFound = condition1 || condition2;
        for (boolean condition : conditions) {
            if (condition) {
                if (trueConditionFound) {
                    return false;
                }
                trueConditionFound = true;
            }
        }
        return trueConditionFound;
    }

    /**
     * Returns false at the first true condition; with no varargs only the two fixed conditions are
     * checked.
     */
    public static boolean noneTrue(boolean condition1, boolean condition2, boolean... conditions) {
        if (condition1 || condition2) {
            return false;
        }
        for (boolean condition : conditions) {
            if (condition) {
                return false;
            }
        }
        return true;
    }
}
