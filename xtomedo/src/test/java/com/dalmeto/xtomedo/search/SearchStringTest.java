/*
 * Checks how SearchString splits free text on whitespace and gives each token its readings as a
 * word, a number, a phone number or a date, counting repeated tokens. Its getters for words, longs
 * and terms are all read from one parsed instance.
 */
package com.dalmeto.xtomedo.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Search input. */
class SearchStringTest {

    @Test
    void splitsAndClassifiesTokens() {
        // The short date is built from the current two-digit year, so it always parses into this
        // century. A fixed year could fall on either side of a century cutoff.
        final int year = LocalDate.now().getYear() % 100;
        final String shortDate = String.format("1.1.%02d", year);
        // The double space must not yield an empty token, which is why the terms list below has
        // exactly six entries.
        final SearchString search = new SearchString("Anna  42 " + shortDate + " a1 anna Anna");

        // Words keep their case and their duplicates, while "42", the date and "a1" are not words.
        assertEquals(List.of("Anna", "anna", "Anna"), search.getWords());
        assertEquals(List.of(42L), search.getLongs());
        assertFalse(search.isWordsEmpty());

        final List<SearchTerm> terms = search.getTerms();
        assertEquals(List.of("Anna", "42", shortDate, "a1", "anna", "Anna"), terms.stream().map(SearchTerm::getTerm).toList());
        assertEquals("anna", terms.get(0).getWordRep());
        // The count is case-sensitive. "Anna" occurs twice, and "anna" at index 4 counts once,
        // even though its word form is lowercased.
        assertEquals(2, terms.get(0).getAmount());
        assertEquals(1, terms.get(4).getAmount());
        assertEquals(42L, terms.get(1).getLongRep());
        assertEquals(42L, terms.get(1).getPhoneNumberRep());
        assertEquals(LocalDate.of(2000 + year, 1, 1), terms.get(2).getDateRep());
        // "a1" fits no kind, so each of its representations stays null.
        assertNull(terms.get(3).getWordRep());
        assertNull(terms.get(3).getLongRep());
    }

    @Test
    void tokensOfNoKindLeaveTheWordsEmpty() {
        // Neither token is a word, yet both remain terms.
        assertTrue(new SearchString("a1 b-2").isWordsEmpty());
        assertEquals(2, new SearchString("a1 b-2").getTerms().size());
    }
}
