/*
 * Wraps a type's literal source text together with the imports it needs, and returns both
 * unchanged. The text must not be blank, and a null import set becomes an empty one, so
 * requiredImports never returns null.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.Collections;
import java.util.Set;

class SimpleTypeComponent implements TypeComponent {

    private final String returnTypeString;

    private final Set<ImportComponent> requiredImports;

    SimpleTypeComponent(final String returnTypeString, final Set<ImportComponent> requiredImports) {
        this.returnTypeString = ArgumentUtils.requireNonBlank(returnTypeString, "returnTypeString");
        this.requiredImports = requiredImports == null ? Collections.emptySet() : requiredImports;
    }

    @Override
    public String stringRepresentation() {
        return returnTypeString;
    }

    @Override
    public Set<ImportComponent> requiredImports() {
        return requiredImports;
    }
}
