/*
 * Reflection lookup of a declared field by name that walks up the superclass chain.
 */
package com.dalmeto.xtomedo.util;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ClassUtils {

    private ClassUtils() {
        // do nothing
    }

    /**
     * Checks the declared fields of clazz, of any visibility, then recurses into the superclass
     * but stops before Object. The nearest class wins, so a subclass field hides a superclass
     * field of the same name. The exception message names the last class searched.
     */
    @NotNull
    public static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        List<Field> fields = Arrays.stream(clazz.getDeclaredFields())
                .filter(field -> field.getName().equals(fieldName)).toList();

        if (fields.isEmpty()) {
            if (clazz.getSuperclass() != null && !clazz.getSuperclass()
                    .equals(Object.class)) {
                return findField(clazz.getSuperclass(), fieldName);
            }
            throw new NoSuchFieldException("Field " + fieldName + " in class " + clazz.getSimpleName()
                    + " unknown.");
        }

        // A class cannot declare two fields with the same name, so the filtered list holds exactly
        // one field here.
        return fields.getFirst();
    }
}
