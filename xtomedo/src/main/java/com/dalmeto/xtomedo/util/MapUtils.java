package com.dalmeto.xtomedo.util;

import java.util.HashMap;
import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lombok generates the private no-argument constructor, so the class cannot be instantiated.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class MapUtils {

    /**
     * Construct a map with exactly one key-value pair, that has not {@code null} key or value.
     * If either is {@code null}, the resulting map is empty.
     *
     * @param k1 first key
     * @param v1 first value
     * @param <T> the type of the key
     * @return a map with the described key-value pair or an empty map
     */
    public static <T> Map<T, Object> mapOf(
            @NotNull final T k1,
            @Nullable final Object v1
    ) {
        // Always a mutable HashMap; the annotations are not checked here, a null key or value only
        // drops its pair.
        final Map<T, Object> map = new HashMap<>();
        return addToMap(map, k1, v1);
    }

    /**
     * Construct a map with exactly two key-value pairs, that have each not {@code null} key or value.
     * If a key or value is {@code null}, the resulting map will contain fewer entries.
     *
     * @param k1 first key
     * @param v1 first value
     * @param k2 second key
     * @param v2 second value
     * @param <T> the type of the keys
     * @return a map with the described key-value pairs or an empty map
     */
    public static <T> Map<T, Object> mapOf(
            @NotNull final T k1,
            @Nullable final Object v1,
            @NotNull final T k2,
            @Nullable final Object v2
    ){
        // Pairs are added in order, so a repeated key keeps the later non-null value: mapOf("a",
        // 1, "a", 2) gives {a=2}, while mapOf("a", 1, "a", null) keeps {a=1}.
        Map<T, Object> map = mapOf(k1, v1);
        return addToMap(map, k2, v2);
    }

    /**
     * Construct a map with exactly three key-value pairs, that have each not {@code null} key or value.
     * If a key or value is {@code null}, the resulting map will contain fewer entries.
     *
     * @param k1 first key
     * @param v1 first value
     * @param k2 second key
     * @param v2 second value
     * @param k3 third key
     * @param v3 third value
     * @param <T> the type of the keys
     * @return a map with the described key-value pairs or an empty map
     */
    public static <T> Map<T, Object> mapOf(
            @NotNull final T k1,
            @Nullable final Object v1,
            @NotNull final T k2,
            @Nullable final Object v2,
            @NotNull final T k3,
            @Nullable final Object v3
    ){
        Map<T, Object> map = mapOf(k1, v1, k2, v2);
        return addToMap(map, k3, v3);
    }

    /**
     * Skipping instead of putting keeps null keys and null values out of the map.
     */
    private static <T> Map<T, Object> addToMap(Map<T, Object> map, T k, Object v) {
        if (k != null && v != null) {
            map.put(k, v);
        }
        return map;
    }
}
