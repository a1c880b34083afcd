package com.dalmeto.xtomedo.util;

import jakarta.validation.constraints.NotNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.PropertyAccessorFactory;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * Copies only fields declared on the runtime class itself, not inherited ones, through bean
     * getters and setters; values are shared, not cloned. Needs an accessible no-argument
     * constructor.
     */
    public static <E> E shallowCopyFields(@NotNull final E copyFrom,
                                          @NotNull final Set<String> fieldsToIgnore,
                                          @NotNull final Set<Integer> additionalIgnoredModifiers) {
        // getClass yields the runtime type of copyFrom, so the new instance has exactly the same
        // class.
        final var copyTo = createInstanceUsingEmptyConstructor((Class<E>) copyFrom.getClass());

        final var modifiersToIgnore = new HashSet<>(additionalIgnoredModifiers);
        // Final fields are always skipped, as they cannot be reassigned.
        modifiersToIgnore.add(Modifier.FINAL);

        final var sourceWrapper = PropertyAccessorFactory.forBeanPropertyAccess(copyFrom);
        final var targetWrapper = PropertyAccessorFactory.forBeanPropertyAccess(copyTo);
        // getDeclaredFields also lists private and static fields; each remaining name must be a
        // readable and writable bean property.
        var fields = Arrays.stream(copyFrom.getClass().getDeclaredFields())
                .filter(field -> !fieldsToIgnore.contains(field.getName()))
                .filter(field -> !fieldIsModifier(field, modifiersToIgnore))
                .toList();
        for (var declaredField : fields) {
            var fieldName = declaredField.getName();
            targetWrapper.setPropertyValue(fieldName, sourceWrapper.getPropertyValue(fieldName));
        }
        return copyTo;
    }

    public static <E> E createInstanceUsingEmptyConstructor(final Class<E> clazz) {
        try {
            // A private constructor fails with IllegalAccessException, wrapped like the other
            // failures.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not instantiate object of type " + clazz.getName(), e);
        }
    }

    /**
     * Checks whether {@code field} is a member of any of the given {@link Modifier}s, i.e. whether
     * any bit is set of the fields modifier Integer.
     *
     * @param field the field to check
     * @param modifiers set of {@link Modifier}s
     * @return {@code true} if the given field has any of the given {@link Modifier}s, {@code false} otherwise.
     */
    public static boolean fieldIsModifier(final Field field, final Set<Integer> modifiers) {
        final int fieldModifiers = field.getModifiers();
        for (Integer modifier : modifiers) {
            // An entry may combine several flag bits and any shared bit matches, so
            // Modifier.STATIC | Modifier.FINAL hits a field that is either.
            if ((fieldModifiers & modifier) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds all fields of a class including superclasses (but not interfaces).
     * The fields declared by the class come first, followed by those of its superclasses.
     *
     * @param clazz the class to extract the fields from
     * @return list of all fields of the class and all its superclasses
     */
    public static List<Field> findAllFields(Class<?> clazz) {
        ArgumentUtils.requireNonNull(clazz, "clazz");

        final var declaredFields = Arrays.stream(clazz.getDeclaredFields()).toList();
        final var allFields = new ArrayList<>(declaredFields);
        // Subclass fields come before superclass fields; a shadowed name appears once per
        // declaring class.
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            final var superClassFields = findAllFields(clazz.getSuperclass());
            allFields.addAll(superClassFields);
        }
        return allFields;
    }
}
