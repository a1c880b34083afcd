/*
 * Splits free-text search input into tokens and classifies each one as a word, a whole number or a
 * short date. It also builds one SearchTerm per token that carries every parsed form. The
 * constructor runs all steps in a fixed order: tokenizing must come first, because every later
 * step reads the token list. Results are exposed only as unmodifiable views.
 */
package com.dalmeto.xtomedo.search;

import com.dalmeto.xtomedo.util.NumberUtils;
import com.dalmeto.xtomedo.util.ShortDateParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SearchString {

    /**
     * Bounds passed to ShortDateParser, which limit how far into the past and future a parsed
     * short date may lie.
     */
    public static final int MAX_YEARS_BACKWARDS = 100; //100 years
    public static final int MAX_YEARS_FORWARDS = 5;    //5 years

    private static final String WHITESPACE_CHAR = " ";
    /**
     * Matches tokens made only of Unicode letters and underscores, so "Müller" is a word but
     * "abc1" or "a-b" is not.
     */
    private static final Pattern WORD_REGEX = Pattern.compile("^([\\p{L}_])+$");

    private final String search;
    private final List<String> tokens = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    private final List<LocalDate> dates = new ArrayList<>();
    private final List<Long> numbers = new ArrayList<>();
    private final List<SearchTerm> terms = new ArrayList<>();

    public SearchString(final String search) {
        this.search = search;

        extractTokens();
        extractWords();
        extractLongs();
        extractDates();
        createTerms();
    }

    private void extractTokens() {
        // Splitting on a single space yields empty strings for runs of spaces, such as "a  b".
        // addTokens drops these, and other whitespace like tabs is removed only at the token's
        // ends.
        for (final String string : search.split(WHITESPACE_CHAR)) {
            addTokens(string);
        }
    }

    private void extractWords() {
        tokens.forEach(this::addIfWord);
    }

    private void extractLongs() {
        tokens.forEach(this::addIfLong);
    }

    private void extractDates() {
        tokens.forEach(this::addIfDate);
    }

    /**
     * Counts how often each exact token occurs, then maps every token in its original order.
     * Duplicates therefore stay as separate terms that share a count: "a b a" gives a(2), b(1),
     * a(2).
     */
    private void createTerms() {
        final Map<String, Long> termsToAmount = tokens.stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));

        final List<SearchTerm> newTerms = tokens.stream()
                .map(e -> toTermWithAmount(e, Math.toIntExact(termsToAmount.get(e))))
                .toList();
        terms.addAll(newTerms);
    }

    private void addTokens(final String word) {
        //Remove unnecessary whitespaces
        String strippedToken = word.strip();
        if (strippedToken.isBlank()) {
            return;
        }
        tokens.add(strippedToken);
    }

    private void addIfWord(String token) {
        if (token != null && WORD_REGEX.matcher(token).matches()) {
            words.add(token);
        }
    }

    /**
     * Long.valueOf accepts a sign and leading zeros, so "+7" gives 7 and "007" gives 7. Tokens
     * outside the long range fail and are skipped.
     */
    private void addIfLong(String token) {
        Long longVal = null;

        try {
            longVal = Long.valueOf(token);
        } catch (NumberFormatException ignored) {
            //We utilize it so that it doesn't fail the check below
        }

        if (longVal != null) {
            numbers.add(longVal);
        }
    }

    private void addIfDate(String token) {
        LocalDate date = tryParseDate(token);

        if (date != null) {
            dates.add(date);
        }
    }

    /**
     * Each parse is tried independently, so one token can carry several forms: "2024" has a long
     * form and may also parse as a date or phone number. Forms that fail to parse are null.
     */
    private SearchTerm toTermWithAmount(String token, int amount) {
        if (token == null) return null;

        String word = tryParseWord(token);
        Long longVal = tryParseLong(token);
        LocalDate date = tryParseDate(token);
        Long phoneNumber = tryParsePhone(token);

        return SearchTerm.builder()
                .term(token)
                .wordRep(word)
                .longRep(longVal)
                .dateRep(date)
                .phoneNumberRep(phoneNumber)
                .amount(amount)
                .build();
    }

    private LocalDate tryParseDate(final String token) {
        try {
            return new ShortDateParser(token, MAX_YEARS_BACKWARDS, MAX_YEARS_FORWARDS).parse();
        } catch (DateTimeParseException | IllegalArgumentException | IllegalStateException ignored) {
            return null;
        }
    }

    private String tryParseWord(String token) {
        if (WORD_REGEX.matcher(token).matches()) {
            // Lowercased here for matching, while getWords keeps the original case.
            return token.toLowerCase();
        }
        return null;
    }

    private Long tryParseLong(final String token) {
        try {
            return Long.valueOf(token);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private Long tryParsePhone(final String token) {
        try {
            return NumberUtils.phoneNumberAsLong(token);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * True only when no token parsed as a word, number or date. A query of only tokens like "a-b"
     * therefore counts as empty even though it has tokens and terms.
     */
    public boolean isWordsEmpty() {
        return words.isEmpty() && dates.isEmpty() && numbers.isEmpty();
    }

    /**
     * @return Unmodifiable list of words
     */
    public List<String> getWords() {
        return Collections.unmodifiableList(words);
    }

    /**
     * @return Unmodifiable list of numbers
     */
    public List<Long> getLongs() {
        return Collections.unmodifiableList(numbers);
    }

    /**
     * @return Unmodifiable list of terms
     */
    public List<SearchTerm> getTerms() {
        return Collections.unmodifiableList(terms);
    }

}
