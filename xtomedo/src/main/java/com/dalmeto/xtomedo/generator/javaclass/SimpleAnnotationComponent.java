package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Set;

import lombok.Builder;

/**
 * Annotation given as ready text. Its imports are returned as supplied to the builder, or none
 * when none were supplied.
 */
@Builder
public class SimpleAnnotationComponent implements AnnotationComponent {

    private final String annotationString;
    private final Set<ImportComponent> requiredImports;

    @Override
    public String stringRepresentation() {
        return annotationString;
    }

    @Override
    public Set<ImportComponent> requiredImports() {
        return requiredImports == null ? Set.of() : requiredImports;
    }
}
