/*
 * Creates type descriptions through static factories. of wraps a Class, generic pairs a main type
 * with its type arguments, and the three simple overloads wrap literal text. Each simple overload
 * passes either a given set, one import or none to the SimpleTypeComponent constructor. The void
 * and primitive constants are built with no imports.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import java.util.List;
import java.util.Set;

public interface TypeComponent extends ClassComponent {

    TypeComponent VOID = simple("void");
    TypeComponent INT = simple("int");
    TypeComponent LONG = simple("long");
    TypeComponent BOOLEAN = simple("boolean");
    TypeComponent FLOAT = simple("float");
    TypeComponent DOUBLE = simple("double");
    TypeComponent BYTE = simple("byte");
    TypeComponent SHORT = simple("short");

    static TypeComponent of(final Class<?> clazz) {
        return new ClassTypeComponent(clazz);
    }

    static TypeComponent generic(final TypeComponent mainType, final List<TypeComponent> genericTypes) {
        return new GenericTypeComponent(mainType, genericTypes);
    }

    static TypeComponent generic(final TypeComponent mainType, final TypeComponent genericType) {
        // The single argument is wrapped in an immutable one-element list; a null argument makes
        // List.of throw NullPointerException.
        return generic(mainType, List.of(genericType));
    }

    static TypeComponent simple(final String returnTypeString, final Set<ImportComponent> requiredImports) {
        return new SimpleTypeComponent(returnTypeString, requiredImports);
    }

    static TypeComponent simple(final String returnTypeString) {
        return simple(returnTypeString, Set.of());
    }

    static TypeComponent simple(final String returnTypeString, final ImportComponent importComponent) {
        return simple(returnTypeString, Set.of(importComponent));
    }
}
