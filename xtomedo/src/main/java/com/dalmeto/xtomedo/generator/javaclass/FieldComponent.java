/*
 * Renders a field declaration of generated source: optional comment lines, then annotations, then
 * modifier, static and final keywords, type, name and an optional initializer. Each comment and
 * annotation is placed on its own indented line above the declaration. requiredImports unions the
 * imports of the type, annotations, comments and initializer so the class generator can emit them
 * in the import block.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;

public final class FieldComponent extends AbstractClassComponent {

  private final Modifier modifier;
  private final boolean isStatic;
  private final boolean isFinal;
  private final TypeComponent type;
  private final String name;
  private final BodyComponent initialization;
  private final Set<AnnotationComponent> annotations;
  private final Set<CommentComponent> comments;

  /**
   * Defaults are a PRIVATE modifier, not static, not final, and empty annotation and comment sets.
   * Type and name must be non-null, and initialization may be null.
   */
  @Builder
  private FieldComponent(final Modifier modifier,
                         final Boolean isStatic,
                         final Boolean isFinal,
                         final TypeComponent type,
                         final String name,
                         final BodyComponent initialization,
                         final Set<AnnotationComponent> annotations,
                         final Set<CommentComponent> comments) {
    this.modifier = modifier == null ? Modifier.PRIVATE : modifier;
    this.isStatic = isStatic == null ? false : isStatic;
    this.isFinal = isFinal == null ? false : isFinal;
    this.type = ArgumentUtils.requireNonNull(type, "type");
    this.name = ArgumentUtils.requireNonNull(name, "name");
    this.initialization = initialization;
    this.annotations = annotations == null ? Collections.emptySet() : annotations;
    this.comments = comments == null ? Collections.emptySet() : comments;
  }

  @Override
  public String stringRepresentation() {
    // Keywords come in the order modifier, static, final. Modifier values carry their own trailing
    // space, so PACKAGE adds nothing.
    return addComments() + addAnnotations() +
           tab() + modifier + (isStatic ? "static " : "") + (isFinal ? "final " : "") + type.stringRepresentation() +
           " " + name + (initialization == null ? ";" :
      (" = " + initialization)) + newLine();
  }

  private String addComments() {
    if (comments.isEmpty()) {
      return "";
    }
    // The first comment gets its leading tab() here and the rest get it from the joining
    // separator, so two comments give tab+c1, newline, tab+c2, newline. Each CommentComponent also
    // adds its own tabs, and the order follows the set's iteration order.
    return tab() + comments.stream()
                           .map(CommentComponent::stringRepresentation)
                           .collect(Collectors.joining(newLine() + tab())) + newLine();
  }

  private String addAnnotations() {
    if (annotations.isEmpty()) {
      return "";
    }
    return tab() + annotations.stream()
                              .map(ClassComponent::stringRepresentation)
                              .collect(Collectors.joining(newLine() + tab())) + newLine();
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    // Copies the type's imports into a new set, so the additions below do not modify the set
    // returned by the type.
    final Set<ImportComponent> toImport = new HashSet<>(type.requiredImports());
    for (final AnnotationComponent annotation : annotations) {
      toImport.addAll(annotation.requiredImports());
    }
    for (final CommentComponent comment : comments) {
      toImport.addAll(comment.requiredImports());
    }
    if (initialization != null) {
      toImport.addAll(initialization.requiredImports());
    }
    return toImport;
  }
}
