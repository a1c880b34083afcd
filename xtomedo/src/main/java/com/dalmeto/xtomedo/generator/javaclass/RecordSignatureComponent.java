/*
 * Renders only the opening of a record declaration. In order, it writes comment lines, annotation
 * lines, an optional "final ", the modifier, "record ", the name, the component list, an optional
 * implements clause, and " {" followed by a newline. No body or closing brace is produced.
 * requiredImports gathers imports from the implemented types, the annotations and the component
 * types; comments add none. The name must be non-null, and the component list is checked by
 * ArgumentUtils.requireNotEmpty.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;

import org.springframework.data.util.Pair;

public final class RecordSignatureComponent extends AbstractClassSignatureComponent {

    private final Modifier modifier;
    private final boolean isFinal;
    private final String name;
    private final Set<TypeComponent> implementsFrom;
    private final Set<AnnotationComponent> annotations;
    private final Set<CommentComponent> comments;
    private final List<Pair<TypeComponent, String>> attributes;

    @Builder
    private RecordSignatureComponent(Modifier modifier, Boolean isFinal,
                                    String name, Set<TypeComponent> implementsFrom,
                                    Set<AnnotationComponent> annotations, Set<CommentComponent> comments,
                                    List<Pair<TypeComponent, String>> attributes) {
        this.modifier = modifier == null ? Modifier.PUBLIC : modifier;
        // The null check runs first, so a null Boolean is never unboxed; null simply means not
        // final.
        this.isFinal = isFinal != null && isFinal;
        this.name = ArgumentUtils.requireNonNull(name, "Name");
        this.attributes = ArgumentUtils.requireNotEmpty(attributes, "Attributes");

        // Missing sets become empty sets, so rendering and import collection can iterate without
        // null checks.
        this.implementsFrom = implementsFrom == null ? Collections.emptySet() : implementsFrom;
        this.annotations = annotations == null ? Collections.emptySet() : annotations;
        this.comments = comments == null ? Collections.emptySet() : comments;
    }

    @Override
    public String getClassName() {
        return name;
    }

    @Override
    public String stringRepresentation() {
        final StringBuilder builder = new StringBuilder();
        builder.append(addComments());
        builder.append(addAnnotations());
        if (isFinal) {
            builder.append("final ");
        }
        builder.append(modifier);
        builder.append("record ");
        builder.append(name);
        builder.append("(");
        builder.append(addAttributes());
        builder.append(")");
        // The clause is added only when the set is non-empty, which keeps a bare "implements" out
        // of the output.
        if (!implementsFrom.isEmpty()) {
            builder.append(addImplementations());
        }
        builder.append(" {");
        builder.append(newLine());
        return builder.toString();
    }

    private String addComments() {
        if (comments.isEmpty()) {
            return "";
        } else {
            return comments.stream().map(CommentComponent::stringRepresentation).collect(Collectors.joining(newLine())) + newLine();
        }
    }

    private String addAnnotations() {
        if (annotations.isEmpty()) {
            return "";
        } else {
            return annotations.stream().map(ClassComponent::stringRepresentation).collect(Collectors.joining(newLine())) + newLine();
        }
    }

    private String addAttributes() {
        // Components keep list order and render as "type name", separated by commas. For example,
        // Pair(INT, "id") followed by Pair(LONG, "count") gives "int id, long count".
        final List<String> attributeList = attributes.stream().map(pair -> pair.getFirst().stringRepresentation() + " " + pair.getSecond()).toList();
        return String.join(", ", attributeList);
    }

    private String addImplementations() {
        return " implements "
                + implementsFrom.stream().map(ClassComponent::stringRepresentation).collect(Collectors.joining(", ")) + " ";
    }

    @Override
    public Set<ImportComponent> requiredImports() {
        // A fresh HashSet collapses equal imports coming from different parts into a single entry.
        final Set<ImportComponent> toImport = new HashSet<>();
        for (final TypeComponent typeComponent : implementsFrom) {
            toImport.addAll(typeComponent.requiredImports());
        }
        for (final AnnotationComponent annotation : annotations) {
            toImport.addAll(annotation.requiredImports());
        }
        for (final Pair<TypeComponent, String> pair : attributes) {
            toImport.addAll(pair.getFirst().requiredImports());
        }
        return toImport;
    }
}
