/*
 * Checks date and time helpers. ShortDateParser resolves dotted or compact day-month-year text,
 * and adjustCentury shifts or rejects dates. The rest cover ISO parsing, day boundaries in a given
 * zone, durations, ages, week lookups and conversion to noon in the system zone. The Berlin zone
 * is fixed, and the default zone is swapped only inside a finally-guarded block, so results do not
 * depend on the machine.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Dates and times. */
class DateUtilsTest {

    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    @Test
    void shortDatesParseToOneLocalDate() {
        final int year = LocalDate.now().getYear() % 100;
        // The same arguments 100 and 5 are used for every parse here.
        assertEquals(LocalDate.of(2000 + year, 1, 1), new ShortDateParser(String.format("1.1.%02d", year), 100, 5).parse());
        // Six digits without dots split as two digits each: 01, 02 and the year, giving February
        // 1.
        assertEquals(LocalDate.of(2000 + year, 2, 1), new ShortDateParser(String.format("0102%02d", year), 100, 5).parse());
        // With these arguments the two-digit year 99 lands in 1999.
        assertEquals(LocalDate.of(1999, 12, 24), new ShortDateParser("24.12.99", 100, 5).parse());
        // Five digits could split as 1.11.21 or 11.1.21, so the input is rejected as ambiguous.
        assertThrows(IllegalArgumentException.class, () -> new ShortDateParser("11121", 100, 5).parse());
        // "31221" could split as 31.2.21 or 3.12.21. February 31 does not exist, so only December
        // 3 remains.
        assertEquals(LocalDate.of(2021, 12, 3), new ShortDateParser("31221", 100, 5).parse());
        // Too few parts are rejected in the constructor, before parse is ever called.
        assertThrows(IllegalArgumentException.class, () -> new ShortDateParser("1.1", 100, 5));
        assertThrows(IllegalArgumentException.class, () -> new ShortDateParser("1.1.21", -1, 5));
    }

    @Test
    void adjustCenturyMovesOrRejectsDates() {
        final int now = LocalDate.now().getYear();
        // A date 90 years ahead moves back one century, to 10 years ago.
        assertEquals(LocalDate.of(now - 10, 5, 1), TimeUtils.adjustCentury(LocalDate.of(now + 90, 5, 1), 30, 0));
        // A date 40 years back is rejected rather than moved.
        assertNull(TimeUtils.adjustCentury(LocalDate.of(now - 40, 5, 1), 30, 0));
        // Moving back 100 years still leaves this date 50 years ahead, so it is rejected.
        assertNull(TimeUtils.adjustCentury(LocalDate.of(now + 150, 5, 1), 30, 0));
    }

    @Test
    void conversionsAndParsing() throws Exception {
        final Instant instant = Instant.parse("2021-03-05T10:15:30Z");
        final Date date = Date.from(instant);
        assertEquals(instant, TimeUtils.parseIsoAsInstant("2021-03-05T11:15:30+01:00"));
        // The offset has no colon, and the value carries milliseconds.
        assertEquals(instant, TimeUtils.parseIsoNoOffsetSecondAsInstant("2021-03-05T11:15:30.000+0100"));
        assertEquals(date, TimeUtils.parseIsoAsDate("2021-03-05T10:15:30Z"));
        assertEquals(LocalDate.of(2021, 3, 5), TimeUtils.toLocaleDate(date));
        assertEquals(LocalDateTime.of(2021, 3, 5, 10, 15, 30), TimeUtils.toLocaleDateTime(date));
        // Berlin is UTC+1 in March, so midnight on the 5th is 23:00 UTC on the 4th.
        assertEquals(Instant.parse("2021-03-04T23:00:00Z"), TimeUtils.startOfDay(LocalDate.of(2021, 3, 5), BERLIN).toInstant());
        // The no-zone overload uses the JVM default zone. That zone is set to Berlin here and
        // restored in finally so that later tests see the original zone.
        final TimeZone systemZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(BERLIN));
        try {
            // 23:30 UTC is 00:30 on March 6 in Berlin, so that day started at 23:00 UTC on March
            // 5.
            assertEquals(Instant.parse("2021-03-05T23:00:00Z"), TimeUtils.startOfDay(Date.from(Instant.parse("2021-03-05T23:30:00Z"))).toInstant());
        } finally {
            TimeZone.setDefault(systemZone);
        }
        // The end of day is the last millisecond before the next Berlin midnight.
        assertEquals(Instant.parse("2021-03-05T22:59:59.999Z"), TimeUtils.endOfDay(LocalDate.of(2021, 3, 5), BERLIN).toInstant());
        // 10:00 at +01:00 becomes 09:00 UTC on the epoch day.
        assertEquals(Instant.parse("1970-01-01T09:00:00Z"), TimeUtils.timeToDate(OffsetTime.of(10, 0, 0, 0, ZoneOffset.ofHours(1))).toInstant());
        // The result is the second date minus the first, so one hour earlier gives minus one hour.
        assertEquals(Duration.ofHours(-1), TimeUtils.computeDuration(date, Date.from(instant.minusSeconds(3600))));
        // One day before the 21st birthday, the age is still 20.
        assertEquals(20, TimeUtils.ageInYears(Date.from(Instant.parse("2000-06-15T12:00:00Z")), LocalDate.of(2021, 6, 14)));
        assertEquals(new TimeUtils.DayInfo(2021, 5, 3, 2), TimeUtils.getInfoAboutDay(LocalDate.of(2021, 5, 3)));
        // January 1, 2021 was a Friday. Under German week rules that week belongs to 2020, so week
        // 1 starts on Monday January 4 and its Friday is the 8th.
        assertEquals(LocalDate.of(2021, 1, 8), TimeUtils.toLocalDate(2021, 1, DayOfWeek.FRIDAY, Locale.GERMANY));
        assertTrue(TimeUtils.representsDate("05.03.2021", DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        // A text that does not match the pattern answers false instead of throwing.
        assertFalse(TimeUtils.representsDate("2021-03-05", DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        assertTrue(TimeUtils.representsDateNullAllowed(null, DateTimeFormatter.ISO_DATE));
        // The resulting Date is noon of that day in the system zone.
        assertEquals(LocalDateTime.of(2021, 3, 5, 12, 0), DateUtils.localDateToDate(LocalDate.of(2021, 3, 5)).toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDateTime());
        assertEquals(TimeUtils.localDateToMidday(LocalDate.of(2021, 3, 5)), DateUtils.localDateToDate(LocalDate.of(2021, 3, 5)));
        assertNull(DateUtils.localDateToDate(null));
    }
}
