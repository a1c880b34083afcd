package com.dalmeto.xtomedo.util;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StringUtils {

    public static final String NEWLINE = System.lineSeparator();

    public static final String WHITESPACE_REGEX = "\\s+";

    public static final Pattern WHITESPACE_PATTERN = Pattern.compile(WHITESPACE_REGEX);

    private static final Pattern NON_EXISTENT_ASCII_REGEX = Pattern.compile("[^\\u0000-\\u00FF]");

    private static final Pattern GERMAN_AE_PATTERN = Pattern.compile("A\u0308(?=[a-zäöüß ])");
    private static final Pattern GERMAN_OE_PATTERN = Pattern.compile("O\u0308(?=[a-zäöüß ])");
    private static final Pattern GERMAN_UE_PATTERN = Pattern.compile("U\u0308(?=[a-zäöüß ])");

    private StringUtils() {
    }

    public static boolean containsWhitespace(final String str) {
        if (!hasLength(str)) {
            return false;
        }
        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLength(String str) {
        return str != null && !str.isEmpty();
    }

    public static String capitalize(final String string) {
        if (isBlank(string)) {
            return string;
        }
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }

    public static boolean isBlank(final String string) {
        return isNullOrEmpty(string) || string.isBlank();
    }

    public static boolean isNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    public static String decapitalize(final String string) {
        if (StringUtils.isBlank(string)) {
            return string;
        }
        return string.substring(0, 1).toLowerCase() + string.substring(1);
    }

    public static String lowercase(final String string) {
        return string == null ? null : string.toLowerCase();
    }

    public static Set<String> splitByComma(final String stringToSplit) {
        return splitByDelimiter(stringToSplit, ",");
    }

    public static Set<String> splitByDelimiter(final String stringToSplit, final String delimiter) {
        return Arrays.stream(stringToSplit.split(Pattern.quote(delimiter)))
                     .map(String::strip)
                     .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public static String replaceNonStandardChars(final String input) {
        String output = Normalizer.normalize(input, Normalizer.Form.NFD);
        output = output.replace("o" + "\u0308", "oe")
                       .replace("u" + "\u0308", "ue")
                       .replace("a" + "\u0308", "ae")
                       .replace("ß", "ss")
                       .replace("ẞ", "SS");
        output = GERMAN_UE_PATTERN.matcher(output)
                                  .replaceAll("Ue");
        output = GERMAN_OE_PATTERN.matcher(output)
                                  .replaceAll("Oe");
        output = GERMAN_AE_PATTERN.matcher(output)
                                  .replaceAll("Ae");
        output = output.replace("U" + "\u0308", "UE")
                       .replace("O" + "\u0308", "OE")
                       .replace("A" + "\u0308", "AE");
        output = NON_EXISTENT_ASCII_REGEX.matcher(output)
                                         .replaceAll("");
        return output;
    }

    public static String encodeToRTF(String string) {
        if (string == null) {
            return null;
        }
        //CodePoint representation of null not allowed in RTF, so we delete it
        string = string.replace("\u0000", "");
        final StringBuilder result = new StringBuilder(string.length() + 10);
        // RTF's unicode control word takes one UTF-16 unit as a signed 16-bit number, so a character
        // above U+FFFF goes as its two surrogates.
        for (int i = 0; i < string.length(); i++) {
            int codePoint = string.charAt(i);
            if (codePoint > 127) {
                result.append("\\u")
                      .append((short) codePoint)
                      .append("?");
            } else if (codePoint == 10 || codePoint == 13 || codePoint == '\\' || codePoint == '{' || codePoint == '}') { // 10: line feed; 13: carriage return
                result.append("\\")
                      .appendCodePoint(codePoint);
            } else {
                result.appendCodePoint(codePoint);
            }
        }
        return result.toString();
    }

    public static String trimToLength(final String str, final int maxLength) {
        if (str != null && str.length() > maxLength) {
            return str.substring(0, maxLength);
        }
        return str;
    }
}
