package com.dalmeto.xtomedo.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

/**
 * Class to convert abbreviated date strings like 1.1.21 or 010221 to a {@link LocalDate}.
 * The periods are removed and the remaining digits are split into day, month and year in two ways;
 * exactly one of these variants must be a valid date.
 */
public class ShortDateParser {

    public static final String DATE_FORMAT = "%s.%s.%s";

    /**
     * Day and month take one or two digits, the year four or two; STRICT resolving refuses days
     * past the month's end, so 31.2.21 does not parse.
     */
    private static final DateTimeFormatter TOLERANT_FORMAT_PERIODS = DateTimeFormatter.ofPattern("d.M.[uuuu][uu]")
            .withResolverStyle(ResolverStyle.STRICT);

    private final String strippedDate;
    private final int maxYearsBack;
    private final int maxYearsForwards;
    private final boolean evenCharacterCount;

    public ShortDateParser(@NonNull final String shortDate, final int maxYearsBack,
                           final int maxYearsForwards) throws IllegalArgumentException {
        if (maxYearsBack < 0 || maxYearsForwards < 0) {
            // Zero is allowed for both.
            throw new IllegalArgumentException("maxYearsBackwards and maxYearsForwards must be positive");
        }
        strippedDate = stripAndValidateDate(shortDate);
        this.maxYearsBack = maxYearsBack;
        this.maxYearsForwards = maxYearsForwards;
        // Parity picks the two splits: even length tries day/month lengths 1/1 and 2/2, odd length
        // 1/2 and 2/1.
        evenCharacterCount = strippedDate.length() % 2 == 0;
    }

    @NonNull
    private String stripAndValidateDate(@NonNull final String date) {
        // Dots only separate; what remains must be at least four characters accepted by
        // isParseable, e.g. "1121" from "1.1.21".
        var stripped = date.replace(".", "");
        if (stripped.length() < 4 || !NumberUtils.isParseable(stripped)) {
            throw new IllegalArgumentException("The inputted string is not valid to be parsed as a date");
        }
        return stripped;
    }

    /**
     * Parses the string to a {@link LocalDate}. A string like 1111111 will not be parsed, because it can be
     * split into a valid date in more than one way. The year is adjusted to the century according to
     * {@code maxYearsBack} and {@code maxYearsForwards}.
     *
     * @return A {@link LocalDate} generated from the given {@code shortDate}
     * @throws IllegalArgumentException if {@code shortDate} is invalid or ambiguous to interpret
     */
    @NonNull
    public LocalDate parse(){
        // "010221" gives "0.1.0221" (day 0, no date) and "01.02.21", so only the second counts;
        // "11121" gives "1.11.21" and "11.1.21", both valid, hence ambiguous.
        String variant1 = getDateVariant(1, evenCharacterCount ? 1 : 2);
        String variant2 = getDateVariant(2, evenCharacterCount ? 2 : 1);
        return new Dates(getCenturyAdjusted(variant1), getCenturyAdjusted(variant2))
                .getSingularNotNull(strippedDate);
    }

    @NonNull
    private String getDateVariant(final int dayLength, final int monthLength) {
        // The year takes whatever digits follow the month.
        final int monthEnd = monthLength + dayLength;
        return String.format(DATE_FORMAT,
                strippedDate.substring(0, dayLength),
                strippedDate.substring(dayLength, monthEnd),
                strippedDate.substring(monthEnd)
        );
    }

    private record Dates(LocalDate date1, LocalDate date2) {

        LocalDate getSingularNotNull(final String attemptedToParse) {
            if(bothNotNull()) {
                throw new IllegalArgumentException("The given string was ambiguous : " + attemptedToParse);
            } else if(bothNull()) {
                throw new IllegalArgumentException("The given string was not parseable : " + attemptedToParse);
            }
            return date1 == null ? date2 : date1;
        }

        boolean bothNotNull() {
            return date1 != null && date2 != null;
        }

        boolean bothNull() {
            return date1 == null && date2 == null;
        }
    }

    @Nullable
    private LocalDate getCenturyAdjusted(final String date) {
        try {
            return TimeUtils.adjustCentury(
                    LocalDate.parse(date, TOLERANT_FORMAT_PERIODS), maxYearsBack, maxYearsForwards);
        } catch (DateTimeParseException e) {
            // An unparseable variant becomes null and drops out; exceptions from adjustCentury
            // still propagate.
            return null;
        }
    }
}
