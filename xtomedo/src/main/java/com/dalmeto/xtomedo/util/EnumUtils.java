/*
 * Null-tolerant enum helpers: lookup by name, listing names, and comparing a string with a
 * constant's name.
 */
package com.dalmeto.xtomedo.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class EnumUtils {

    private EnumUtils() {
        // do nothing
    }

    /**
     * Scans the constants for an exact, case-sensitive name match. Unlike Enum.valueOf it returns
     * null instead of throwing for a null or unknown name.
     */
    public static <E extends Enum<E>> E valueOfOrNull(Class<E> enumClass, String name) {
        if (name == null) {
            return null;
        }

        return Arrays.stream(enumClass.getEnumConstants())
                     .filter(e -> e.name()
                                   .equals(name))
                     .findAny()
                     .orElse(null);
    }

    /**
     * Null elements are skipped, and names follow the collection's iteration order in an
     * unmodifiable list.
     */
    public static <E extends Enum<E>> List<String> namesOf(Collection<E> enums) {
        return CollectionUtils.emptyIfNull(enums)
                              .stream()
                              .filter(Objects::nonNull)
                              .map(Enum::name)
                              .toList();
    }

    /**
     * False for a null enum value; a null name never matches.
     */
    public static <E extends Enum<E>> boolean stringEqualsEnumName(String nameToCheck, @Nullable E enumValue) {
        return enumValue != null && enumValue.name()
                .equals(nameToCheck);
    }

    @Nullable
    public static String getNameOrNull(Enum<?> enumValue) {
        return enumValue == null ? null : enumValue.name();
    }
}
