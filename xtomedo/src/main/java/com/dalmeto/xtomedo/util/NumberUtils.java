package com.dalmeto.xtomedo.util;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public final class NumberUtils {

    /**
     * Optional leading minus, digits, optional fraction with at least one digit: "-3.5" matches;
     * "+3", ".5", "3." and "1e3" do not.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");
    /**
     * Hyphen, brackets, whitespace and plus; the hyphen at the start of the class is literal.
     */
    private static final Pattern PHONE_EXTRAS_PATTERN = Pattern.compile("[-()\\s+]");

    private NumberUtils() {
    }

    /**
     * Rounds {@code originalNumber} to the given precision.
     *
     * @param originalNumber      the number to be rounded
     * @param numberOfDecimals how many decimal places should be respected.
     * @return {@code originalNumber} rounded to the given precision
     * @throws IllegalArgumentException if {@code originalNumber} is {@code null} or not finite
     */
    public static Float roundTo(
            @NotNull final Float originalNumber,
            final int numberOfDecimals
    ) {
        if (originalNumber == null || originalNumber.isNaN() || originalNumber.isInfinite()) {
            throw new IllegalArgumentException("Floats to be rounded must be finite numbers.");
        }
        // The float is widened to double first, so its binary value carries into the decimal, e.g.
        // 0.1f becomes 0.10000000149011612. HALF_UP rounds 1.25f with one decimal to 1.3; a
        // negative count rounds left of the point, 125f with -1 giving 130.
        return BigDecimal.valueOf(originalNumber)
                .setScale(numberOfDecimals, RoundingMode.HALF_UP)
                .floatValue();
    }

    /**
     * Determines whether {@code string} is a valid number (whether integer or floating point), or not.
     * Notice that currently no support for using commas instead of decimal points or for scientific
     * notation exists.
     *
     * @param string the string to check
     * @return {@code true} if string is a valid integer/floating point number, {@code false} otherwise or if
     * {@code string} is {@code null}
     */
    public static boolean isParseable(final String string) {
        if (string == null) { return false; }
        return NUMBER_PATTERN.matcher(string).matches();
    }

    /**
     * Returns {@code null} if {@code phoneNumber} is {@code null} or not parseable as {@code long}, else returns the
     * resulting parsed number. Notice that the minus and plus signs, whitespaces and round brackets are ignored.
     * Therefore, this method should not be used if the stored number is intended to be taken
     * exactly as given. If this behaviour is intended, please rather use {@link #isParseable(String)}.
     *
     * @param phoneNumber the phone number to be parsed
     * @return {@code null} if {@code phoneNumber} is {@code null} or not parseable as {@code long}, else returns the
     * resulting parsed number
     */
    public static Long phoneNumberAsLong(final String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        final String cleanedNumber = PHONE_EXTRAS_PATTERN.matcher(phoneNumber).replaceAll("");
        try {
            // Signs are stripped above, so the result is never negative, and leading zeros vanish:
            // "0049 30" gives 4930. Input that is empty after cleaning, holds letters or exceeds
            // the long range gives null.
            return Long.parseLong(cleanedNumber);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Determines whether{@code string} is a valid number between the given bounds (whether integer or floating point),
     * or not.
     * Notice that currently no support for using commas instead of decimal points or for scientific
     * notation exists.
     *
     * @param string the string to check
     * @param min    the lowest value to be considered valid
     * @param max    the largest value to be considered valid
     * @return {@code true} if string is a valid integer/floating point number between {@code min} and {@code max},
     * {@code false} otherwise or if {@code string} is {@code null}
     * @throws IllegalArgumentException if {@code min} is larger than {@code max}
     */
    public static boolean isParseableAndBetween(final String string, final long min, final long max) {
        if (min > max) {
            throw new IllegalArgumentException("min may not be larger than max");
        }
        if (string == null) {
            return false;
        }
        return numberParseableAndInRange(string, min, max);
    }

    private static boolean numberParseableAndInRange(final String string, final long min, final long max) {
        if (!NUMBER_PATTERN.matcher(string).matches()) {
            return false;
        } else {
            // Bounds are inclusive and compared as doubles: "10.0" passes for max 10, "10.5" does
            // not.
            final double parsed = Double.parseDouble(string);
            return parsed >= min && parsed <= max;
        }
    }

    /**
     * Determines whether{@code string} is a valid number between the given bounds (whether integer or floating point),
     * or {@code null}.
     * Notice that currently no support for using commas instead of decimal points or for scientific
     * notation exists.
     *
     * @param string the string to check
     * @param min    the lowest value to be considered valid
     * @param max    the largest value to be considered valid
     * @return {@code true} if string is a valid integer/floating point number between {@code min} and {@code max}
     * or {@code string} is {@code null}, {@code false} otherwise
     * @throws IllegalArgumentException if {@code min} is larger than {@code max}
     */
    public static boolean isParseableNullAllowedAndBetween(final String string, final long min, final long max) {
        if (min > max) {
            throw new IllegalArgumentException("min may not be larger than max");
        }
        // Null passes here, but min and max are still validated first.
        if (string == null) {
            return true;
        }
        return numberParseableAndInRange(string, min, max);
    }

    /**
     * A helper method to determine the number of digits of a number (the minus sign of negative
     * numbers is not counted).
     *
     * @param number the number to count
     * @return the number of digits, that {@code number} has
     */
    public static int numberOfDigits(final long number) {
        // The loop below would not run for zero and would return 0.
        if (number == 0) {
            return 1;
        }
        var length = 0;
        // Divides by ten until nothing is left: for 345, the values 345, 34 and 3 are counted,
        // giving 3.
        for (var temp = number; temp != 0; temp /= 10) {
            length++;
        }
        return length;
    }
}
