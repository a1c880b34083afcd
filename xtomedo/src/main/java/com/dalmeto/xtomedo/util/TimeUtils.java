package com.dalmeto.xtomedo.util;

import static com.dalmeto.xtomedo.util.ArgumentUtils.requireNonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.IsoFields;
import java.time.temporal.Temporal;
import java.time.temporal.WeekFields;
import java.util.Date;
import java.util.Locale;

import lombok.extern.slf4j.Slf4j;

import org.jetbrains.annotations.NotNull;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;

@Slf4j
public final class TimeUtils {

    /**
     * 'Z' formats the offset as +0100, not +01:00.
     */
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private static final String TIME_LOCAL_DATE_MIDDAY = "12:00";

    private TimeUtils() {}

    /**
     * If the given LocalDate is inside the given ranges, it is returned as is.
     * If the year of the local date lies more than the allowed years in the future,
     * a century is subtracted. If the resulting date is outside the allowed ranges, a null-result is returned.
     * <p>
     * Examples:
     * Now: 2021, allowed time back: 30 years, allowed time forwards: 0 years
     * Input: 31.12.2021 - output 31.12.2021
     * Input: 1.1.2008 - output 1.1.2008
     * Input: 1.1.1950 - output null - 71 years back not allowed
     * Input: 1.1.2022 - output null - no allowed year
     * Input: 1.1.1800 - output : null - no allowed year
     * Input: 1.1.1820 - null, 200 years not allowed
     * Input: 1.1.2090 - null, 1.1.1990 is 31 years back
     * <p>
     * <p>
     * Now: 2021, allowed time back: 20 years, allowed time forwards: 0 years
     * Input: 31.12.2021 - output 31.12.2021
     * Input: 1.1.2011 - output 1.1.2011
     * Input: 1.1.1950 - output null
     * Input: 1.1.2022 - output null - no allowed year
     * Input: 1.1.1800 - output : null - no allowed year
     * Input: 1.1.1820 - null, 200 years not allowed
     * Input: 1.1.2090 - null, 1.1.1990 is 31 years back
     *
     * @return the century-adjusted date or null if it is outside the allowed ranges
     */
    @Nullable
    public static LocalDate adjustCentury(@NonNull LocalDate date, int maxYearsBackwards, int maxYearsForwards) {
        final var now = LocalDate.now();
        var returnDate = date;
        // Only one century is ever subtracted. The second forward check below rejects dates still
        // too far ahead, e.g. now 2021, forwards 0, input 2250 becomes 2150 and is rejected.
        if (returnDate.getYear() - now.getYear() > maxYearsForwards) {
            returnDate = returnDate.minusYears(100L);
        }

        // Both range checks compare whole years only, so month and day never matter: with now 2021
        // and backwards 30, both 1.1.1991 and 31.12.1991 pass.
        if ((now.getYear() - returnDate.getYear()) > maxYearsBackwards) {
            return null;
        }

        if ((returnDate.getYear() - now.getYear()) > maxYearsForwards) {
            return null;
        }

        return returnDate;
    }

    public static Date startOfDay(final @NotNull Date startDate) {
        // The calendar day and its start are both taken in the system default zone.
        return startOfDay(toLocaleDate(startDate, ZoneId.systemDefault()), ZoneId.systemDefault());
    }

    @NotNull
    public static Date startOfDay(final @NotNull LocalDate localDate, final ZoneId zoneId) {
        requireNonNull(zoneId, "zoneId");
        final Instant startOfDay =  localDate.atStartOfDay().atZone(zoneId).toInstant();
        return Date.from(startOfDay);
    }

    public static LocalDate toLocaleDate(final Date date) {
        // Defaults to UTC, not the system zone, so a Date near midnight can map to a different day
        // than local wall-clock time shows.
        return toLocaleDate(date, ZoneOffset.UTC);
    }

    public static LocalDate toLocaleDate(final Date date, final ZoneId zoneId) {
        requireNonNull(zoneId, "zoneId");
        if(date == null) {
            return null;
        }
        return date.toInstant().atZone(zoneId).toLocalDate();
    }

    /**
     * Formats the given date to "HH:mm" or returns an empty string if the date was null.
     */
    @NonNull
    public static String getHourAndMinute(final @Nullable java.util.Date date) {
        if(date == null) {
            return "";
        }

        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(HOUR_MINUTE_FORMAT);
        // Unlike the other conversions here, this one uses the system default zone.
        final ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
        return formatter.format(zonedDateTime);
    }

    public static LocalDateTime toLocaleDateTime(final Date date) {
        if(date == null) {
            return null;
        }
        return date.toInstant().atZone(ZoneOffset.UTC).toLocalDateTime();
    }

    public static LocalDateTime toLocaleDateTime(final int year, final int week, final DayOfWeek day, final LocalTime time) {
        requireNonNull(time, "time");
        final var date = toLocalDate(year, week, day);
        return LocalDateTime.of(date, time);
    }

    public static LocalDate toLocalDate(final int year, final int week, final DayOfWeek day) {
        // The result depends on the JVM default locale.
        return toLocalDate(year, week, day, Locale.getDefault());
    }

    public static LocalDate toLocalDate(final int year, final int week, final DayOfWeek day, final Locale locale) {
        requireNonNull(locale, "locale");
        requireNonNull(day, "weekday");
        final var fields = WeekFields.of(locale);

        // The localized day-of-week field is numbered from the locale's first weekday, so MONDAY
        // is 1 where weeks start on Monday and 2 where they start on Sunday.
        final int normalizedWeekday = day.get(fields.dayOfWeek());

        // Week numbering, including which week contains 1 January, follows the locale's
        // WeekFields, so the same year/week/day can give different dates per locale.
        return LocalDate.ofYearDay(year, 1)
                .with(fields.weekOfYear(), week)
                .with(fields.dayOfWeek(), normalizedWeekday);
    }

    public static Instant toInstant(final Date date) {
        if(date == null) {
            return null;
        }
        return date.toInstant();
    }

    public static Date toDate(final Instant instant) {
        if(instant == null) {
            return null;
        }
        return Date.from(instant);
    }

    public static ZonedDateTime toZonedDateTime(final Date date) {
        if(date == null) {
            return null;
        }
        return date.toInstant().atZone(ZoneOffset.UTC);
    }

    public static OffsetDateTime toOffsetDateTime(final Date date) {
        if(date == null) {
            return null;
        }
        return date.toInstant().atOffset(ZoneOffset.UTC);
    }

    @NotNull
    public static Date endOfDay(final @NotNull LocalDate localDate, final ZoneId zoneId) {
        requireNonNull(zoneId, "zoneId");
        // LocalTime.MAX carries nanoseconds, and Date keeps only milliseconds, so the result ends
        // at 23:59:59.999.
        final Instant endOfDay = localDate.atTime(LocalTime.MAX).atZone(zoneId).toInstant();
        return Date.from(endOfDay);
    }

    /**
     * Creates a date from an offset time by setting the date to 1 January 1970 and setting the time
     * according to the given time.
     */
    public static Date timeToDate(final OffsetTime time) {
        if(time == null) {
            return null;
        }
        // The offset is applied, so 10:00+01:00 becomes 09:00 UTC on 1 January 1970.
        final var instant = time.atDate(LocalDate.of(1970,1,1)).toInstant();
        return Date.from(instant);
    }

    public static Duration computeDuration(final Date startDate, final Date endDate) {
        if(startDate == null || endDate == null) {
            return null;
        }
        // The duration is negative when endDate lies before startDate.
        final var difference = endDate.getTime() - startDate.getTime();
        return Duration.ofMillis(difference);
    }

    /**
     * Checks if the given string can be parsed as a local date using the given date formatter.
     * @param toTest can be null, then false is returned
     * @param dateFormatter cannot be null
     */
    public static boolean representsDate(final String toTest, final DateTimeFormatter dateFormatter) {
        requireNonNull(dateFormatter, "date-formatter");

        if(toTest == null) {
            return false;
        }

        return isDateParseable(toTest, dateFormatter);
    }

    private static boolean isDateParseable(final String toTest, final DateTimeFormatter dateFormatter) {
        try {
            final var parsed = LocalDate.parse(toTest, dateFormatter);
            log.debug(toTest + " successfully parsed to LocalDate: " + parsed);
            return true;
        }
        catch (final DateTimeParseException parseException) {
            return false;
        }
    }

    /**
     * Tries to parse the ISO date with a format like 2011-12-03T00:00:00Z with a possible offset (i.e. +01:00)
     * to an Instant.
     * If an offset is contained, the date will be adjusted by the offset to Instant.
     */
    public static Date parseIsoAsDate(final String toParse) {
        final var instant = parseIsoAsInstant(toParse);
        return Date.from(instant);
    }

    public static Instant parseIsoAsInstant(final String toParse) {
        // toParse must not be null. Only a '+' sign selects the offset parser; every other string
        // goes to Instant.parse.
        if(toParse.contains("+")) {
            final var formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
            final var dateTime = ZonedDateTime.parse(toParse, formatter);
            return dateTime.toInstant();
        } else {
            return Instant.parse(toParse);
        }
    }

    public static Date localDateToMidday(final LocalDate toParse) throws ParseException {
        if(toParse == null) {
            return null;
        }
        final int year = toParse.getYear();
        final int month = toParse.getMonthValue();
        final int day = toParse.getDayOfMonth();

        final String dateString = year + "-" + month + "-" + day + " " + TIME_LOCAL_DATE_MIDDAY;
        // A new SimpleDateFormat per call, since instances are not thread-safe. Parsing uses the
        // system default zone, and unpadded parts like "2021-3-5 12:00" are accepted.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.parse(dateString);
    }

    public static Instant parseIsoNoOffsetSecondAsInstant(final String toParse) {
        if(toParse.contains("+")) {
            // The 'Z' pattern letter expects an offset without colon such as +0100, and
            // milliseconds are required.
            final var formatter = DateTimeFormatter.ofPattern(ISO_FORMAT);
            final var dateTime = ZonedDateTime.parse(toParse, formatter);
            return dateTime.toInstant();
        } else {
            return Instant.parse(toParse);
        }
    }

    /**
     * Checks if the given string can be parsed as a local date using the given date formatter.
     * Always return true if date is null;
     * @param toTest can be null
     * @param dateFormatter cannot be null
     */
    public static boolean representsDateNullAllowed(final String toTest, final DateTimeFormatter dateFormatter) {
        requireNonNull(dateFormatter, "date-formatter");

        if(toTest == null) {
            return true;
        }

        return isDateParseable(toTest, dateFormatter);
    }

    public static String instantToString(final Instant instant) {
        return instant == null ? null : instant.toString();
    }

    public static DayInfo getInfoAboutDay(final Temporal temporal) {
        // The temporal must support YEAR, MONTH_OF_YEAR, DAY_OF_MONTH and QUARTER_OF_YEAR; a
        // LocalDate does, an Instant does not.
        final int year = temporal.get(ChronoField.YEAR);
        final int month = temporal.get(ChronoField.MONTH_OF_YEAR);
        final int day = temporal.get(ChronoField.DAY_OF_MONTH);

        // Quarter runs 1 to 4, e.g. month 5 gives 2.
        final int quarter = temporal.get(IsoFields.QUARTER_OF_YEAR);

        return new DayInfo(year, month, day, quarter);
    }

    /**
     * Computes the age in years of the given birth in relation to a reference date.
     *
     * @return the age
     */
    public static int ageInYears(final Date birth, final LocalDate now) {
        // Only whole years count: birth 15.6.2000 and now 14.6.2021 give 20. The birth Date is
        // read as a UTC calendar day.
        return age(birth, now).getYears();
    }

    public static Period age(final Date birth, final LocalDate now) {
        return age(toLocaleDate(birth), now);
    }

    public static Period age(final LocalDate birth, final LocalDate now) {
        // The period is negative when birth lies after now.
        return Period.between(birth, now);
    }

    public record DayInfo(int year, int month, int day, int quarter) {}
}
