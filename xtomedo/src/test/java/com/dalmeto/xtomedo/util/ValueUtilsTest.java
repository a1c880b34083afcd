package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/** Numbers, paging, quarters, strings. */
class ValueUtilsTest {

    private static Date date(final int year, final int month, final int day) {
        return Date.from(LocalDate.of(year, month, day).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void numbersAndPhoneNumbers() {
        assertEquals(1.3f, NumberUtils.roundTo(1.25f, 1));
        assertThrows(IllegalArgumentException.class, () -> NumberUtils.roundTo(Float.NaN, 1));
        assertTrue(NumberUtils.isParseable("-3.5"));
        assertFalse(NumberUtils.isParseable("3."));
        assertEquals(4930L, NumberUtils.phoneNumberAsLong("+(0049) 30"));
        assertNull(NumberUtils.phoneNumberAsLong("030-abc"));
        assertTrue(NumberUtils.isParseableAndBetween("10.0", 0, 10));
        assertFalse(NumberUtils.isParseableAndBetween("10.5", 0, 10));
        assertTrue(NumberUtils.isParseableNullAllowedAndBetween(null, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> NumberUtils.isParseableAndBetween("1", 5, 0));
        assertEquals(1, NumberUtils.numberOfDigits(0));
        assertEquals(3, NumberUtils.numberOfDigits(-345));
        assertEquals(19, NumberUtils.numberOfDigits(1_000_000_000_000_000_000L));
        assertEquals(19, NumberUtils.numberOfDigits(Long.MAX_VALUE));
        assertEquals(19, NumberUtils.numberOfDigits(Long.MIN_VALUE));
    }

    @Test
    void changeSortingKeepsThePage() {
        final Pageable changed = PageableUtils.changeSorting(PageRequest.of(2, 20, Sort.by("a")), Sort.by("b"));
        assertEquals(PageRequest.of(2, 20, Sort.by("b")), changed);
    }

    @Test
    void quarters() {
        final Quartal q3 = new Quartal("32024");
        assertEquals(2024, q3.getJahr());
        assertEquals(3, q3.getIndex());
        assertEquals(q3, Quartal.of(date(2024, 9, 30)));
        assertEquals(date(2024, 7, 1), q3.getStartDate());
        assertEquals(date(2024, 10, 1), q3.getEndDate());
        assertEquals(date(2025, 1, 1), new Quartal(2024, 4).getEndDate());
        assertTrue(q3.compareTo(new Quartal(2025, 1)) < 0);
        assertTrue(new Quartal(2024, 4).compareTo(q3) > 0);
        assertEquals(q3.hashCode(), new Quartal(2024, 3).hashCode());
        assertThrows(IllegalArgumentException.class, () -> new Quartal("52024"));
        assertThrows(IllegalArgumentException.class, () -> new Quartal("120245"));
        assertThrows(IllegalArgumentException.class, () -> new Quartal(null, 1));
    }

    @Test
    void strings() {
        assertTrue(StringUtils.containsWhitespace("a b"));
        assertFalse(StringUtils.containsWhitespace(null));
        assertEquals("Anna", StringUtils.capitalize("anna"));
        assertEquals("aNNA", StringUtils.decapitalize("ANNA"));
        assertTrue(StringUtils.isBlank(" "));
        assertNull(StringUtils.lowercase(null));
        assertEquals(List.of("a", "b"), List.copyOf(StringUtils.splitByComma(" a, b ,a")));
        assertEquals(Set.of("x", "y"), StringUtils.splitByDelimiter("x;y", ";"));
        assertEquals(List.of("1", "2", "3"), List.copyOf(StringUtils.splitByDelimiter("1.2.3", ".")));
        assertEquals("Mueller UEBER Strasse", StringUtils.replaceNonStandardChars("Müller ÜBER Straße€"));
        assertEquals("Aerger", StringUtils.replaceNonStandardChars("Ärger"));
        assertEquals("a\\\nb\\u228?", StringUtils.encodeToRTF("a\nb\u00e4\u0000"));
        assertEquals("\\\\\\{x\\}\\u-10179?\\u-8704?", StringUtils.encodeToRTF("\\{x}\uD83D\uDE00"));
        assertEquals("ab", StringUtils.trimToLength("abc", 2));
        assertEquals("Lock item \"import\" with owner job-1.", new SynchronisationLockItem("job-1", "import").toString());
    }
}
