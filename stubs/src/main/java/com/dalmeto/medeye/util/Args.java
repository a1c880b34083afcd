// Stand-in for the medeye data-access layer (another program, served by no registry): only what this project calls.
package com.dalmeto.medeye.util;

public final class Args {

    private Args() {
    }

    public static void checkNotNull(final Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument may not be null");
        }
    }

    /**
     * Both bounds are inclusive.
     */
    public static void checkRange(final int value, final int min, final int max) {
        if (value < min || value > max) {
            throw new IllegalArgumentException("Argument " + value + " is not between " + min + " and " + max);
        }
    }

    public static void checkLength(final String value, final int length) {
        if (value == null || value.length() != length) {
            throw new IllegalArgumentException("Argument " + value + " does not have length " + length);
        }
    }
}
