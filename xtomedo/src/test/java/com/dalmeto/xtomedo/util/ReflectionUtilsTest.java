/*
 * Checks reflection helpers against small Lombok-annotated classes. Field lookup walks up the
 * superclass chain, and generic type helpers read type arguments of field types. The shallow copy
 * and modifier checks work on declared fields.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.junit.jupiter.api.Test;

/** Reflection. */
class ReflectionUtilsTest {

    @Getter
    @Setter
    public static class Base {
        private String baseName;
    }

    @Getter
    @Setter
    public static class Child extends Base {
        /**
         * Static constants are included in the field listing too.
         */
        private static final int LIMIT = 3;
        private List<String> tags;
        private Map<String, Integer> counts;
        private String note;
        private List<List<String>> nested;
    }

    /**
     * A record has no no-argument constructor, which the last check depends on.
     */
    public record NoEmptyConstructor(int value) {
    }

    public interface WithConstant {
        /**
         * Interface fields are implicitly public static final.
         */
        int LIMIT = 3;
    }

    @Test
    void findsFieldsUpTheClassHierarchy() throws Exception {
        // The lookup finds the field on the superclass when the subclass does not declare it.
        assertEquals(Base.class, ClassUtils.findField(Child.class, "baseName").getDeclaringClass());
        assertThrows(NoSuchFieldException.class, () -> ClassUtils.findField(Child.class, "missing"));
        // The subclass's own fields come first, then the superclass's.
        assertEquals(List.of("LIMIT", "tags", "counts", "note", "nested", "baseName"),
                ReflectionUtils.findAllFields(Child.class).stream().map(java.lang.reflect.Field::getName).toList());
        // Object declares no fields, so the walk yields nothing.
        assertEquals(List.of(), ReflectionUtils.findAllFields(Object.class));
        assertEquals(List.of("LIMIT"), ReflectionUtils.findAllFields(WithConstant.class).stream().map(java.lang.reflect.Field::getName).toList());
    }

    @Test
    void genericTypesOfFields() throws Exception {
        assertEquals(String.class, GenericTypeUtils.findGenericType(Child.class.getDeclaredField("tags")));
        // A non-generic field falls back to its own type.
        assertEquals(String.class, GenericTypeUtils.findGenericTypeOrElseReturnType(Child.class.getDeclaredField("note")));
        // Type arguments come back in declaration order.
        assertEquals(List.of(String.class, Integer.class),
                GenericTypeUtils.findGenericClasses((ParameterizedType) Child.class.getDeclaredField("counts").getGenericType()));
        // Without the fallback, a non-generic field is rejected.
        assertThrows(IllegalArgumentException.class, () -> GenericTypeUtils.findGenericType(Child.class.getDeclaredField("note")));
        // The type argument List<String> is itself parameterized, not a plain class, so it is
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> GenericTypeUtils.findGenericType(Child.class.getDeclaredField("nested")));
    }

    @Test
    void shallowCopySkipsIgnoredFinalAndInheritedFields() throws Exception {
        final Child original = new Child();
        original.setBaseName("base");
        original.setTags(List.of("a"));
        original.setNote("note");

        // "note" is named as ignored, so it is not copied.
        final Child copy = ReflectionUtils.shallowCopyFields(original, Set.of("note"), Set.of());

        assertEquals(original.getTags(), copy.getTags());
        assertNull(copy.getNote());
        // The inherited field is not copied, because the copy covers only fields the class
        // declares.
        assertNull(copy.getBaseName());
        assertTrue(ReflectionUtils.fieldIsModifier(Child.class.getDeclaredField("LIMIT"), Set.of(Modifier.STATIC)));
        // The combined STATIC | FINAL mask is one element, and note has neither modifier.
        assertFalse(ReflectionUtils.fieldIsModifier(Child.class.getDeclaredField("note"), Set.of(Modifier.STATIC | Modifier.FINAL)));
        // Without an empty constructor, instance creation fails with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ReflectionUtils.createInstanceUsingEmptyConstructor(NoEmptyConstructor.class));
    }
}
