/*
 * Reflection helpers that read the type arguments of a field's declared generic type and return
 * them as Class objects. Arguments that are not plain classes, such as wildcards, type variables
 * or nested parameterized types, are rejected with IllegalArgumentException.
 */
package com.dalmeto.xtomedo.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.lang.NonNull;

public final class GenericTypeUtils {

    private GenericTypeUtils() {
        // do nothing
    }

    /**
     * For a List<String> field it returns String.class; a raw or non-generic field throws. Only
     * the first argument is used, so Map<String, Integer> gives String.class.
     */
    public static Class<?> findGenericType(Field field) {
        if (!hasGenericType(field)) {
            throw new IllegalArgumentException("Field " + field.getName() + " has no generic type");
        }
        Type type = findTypeArgumentOrThrow(field);

        return castToClassOrThrow(type);
    }

    public static boolean hasGenericType(Field field) {
        return field.getGenericType() instanceof ParameterizedType;
    }

    private static Type findTypeArgumentOrThrow(Field field) {
        var pType = (ParameterizedType) field.getGenericType();

        return findTypeArgumentOrThrow(pType);
    }

    @NonNull
    private static Class<?> castToClassOrThrow(Type type) {
        // Fails for arguments such as ? extends Entity, a type variable T, or Set<Long> inside
        // List<Set<Long>>.
        if (!(type instanceof Class)) {
            throw new IllegalArgumentException("Generic type is no instance of class");
        }
        return (Class<?>) type;
    }

    /**
     * orElseThrow only fires for a parameterized type that has no arguments.
     */
    private static Type findTypeArgumentOrThrow(ParameterizedType pType) {
        return Arrays.stream(pType.getActualTypeArguments())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Could not find a generic type for " + pType));
    }

    /**
     * Falls back to the declared type when the field is not generic: a String field gives
     * String.class, while a List<Long> field gives Long.class.
     */
    public static Class<?> findGenericTypeOrElseReturnType(Field field) {
        if (!hasGenericType(field)) {
            return field.getType();
        }

        Type type = findTypeArgumentOrThrow(field);
        return castToClassOrThrow(type);
    }

    /**
     * Converts every type argument in order and fails at the first one that is not a Class, e.g.
     * Map<String, Long> gives [String.class, Long.class].
     */
    public static List<Class<?>> findGenericClasses(ParameterizedType pType) {
        List<Class<?>> classes = new ArrayList<>();
        for (Type argument : pType.getActualTypeArguments()) {
            classes.add(castToClassOrThrow(argument));
        }

        return classes;
    }
}
