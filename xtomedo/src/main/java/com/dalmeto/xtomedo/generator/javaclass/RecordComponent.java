/*
 * Renders a record declaration as source text. The text is built from an annotation block, the
 * modifier, the name, a component list and a body. Lines are led by tab() and the declaration ends
 * with "}" and two newLine() calls. requiredImports merges the imports needed by the component
 * types, the body and the annotations into one set. The builder-backed constructor fills in
 * defaults, so rendering and import collection never meet a null field.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;

public final class RecordComponent extends AbstractClassComponent {

    private final Modifier modifier;
    private final String name;
    private final Map<String, TypeComponent> parameters;
    private final Set<AnnotationComponent> annotations;
    private final BodyComponent body;

    @Builder
    private RecordComponent(Modifier modifier, String name,Map<String, TypeComponent> parameters,Set<AnnotationComponent> annotations,
                           BodyComponent body) {
        // A missing modifier becomes PUBLIC, a missing annotation set becomes an empty set, a
        // missing map becomes a new HashMap and a missing body becomes a fresh BodyComponent. Only
        // the name is required, and it must not be blank.
        this.modifier = modifier == null ? Modifier.PUBLIC : modifier;
        this.name = ArgumentUtils.requireNonBlank(name, "name");

        this.annotations = annotations == null ? Collections.emptySet() : annotations;
        this.parameters = parameters == null ? new HashMap<>() : parameters;
        this.body = body == null ? BodyComponent.newInstance() : body;
    }

    @Override
    public String stringRepresentation() {
        return addAnnotations()
                + tab()
                + modifier + "record " + name + "(" + parametersString() + ") {" + newLine()
                + body
                + tab()
                + "}"
                + newLine()
                + newLine();
    }

    private String addAnnotations() {
        if (annotations.isEmpty()) {
            return "";
        } else {
            // Each annotation gets its own tab-indented line. An empty set yields "", so no blank
            // line comes before the declaration.
            return tab() + annotations.stream().map(ClassComponent::stringRepresentation).collect(Collectors.joining(newLine() + tab())) + newLine();
        }
    }

    /**
     * Keys are component names and values are their types, rendered as "type name" in the map's
     * iteration order. For example, {"id" -> INT} gives "int id", and an empty map gives "()".
     */
    private String parametersString() {
        return parameters.entrySet().stream()
                         .map(e -> e.getValue().stringRepresentation() + " " + e.getKey())
                         .collect(Collectors.joining(", "));
    }

    @Override
    public Set<ImportComponent> requiredImports() {
        final Set<ImportComponent> imports = new HashSet<>();

        for (final TypeComponent parameterType : parameters.values()) {
            imports.addAll(parameterType.requiredImports());
        }

        imports.addAll(body.requiredImports());
        for (final AnnotationComponent annotation : annotations) {
            imports.addAll(annotation.requiredImports());
        }

        return imports;
    }
}
