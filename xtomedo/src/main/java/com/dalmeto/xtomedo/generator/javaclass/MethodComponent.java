/*
 * Renders a method declaration of generated source: annotations, modifier, optional static
 * keyword, return type, name, parameter list and body, and gathers the imports those parts need.
 * The builder constructor fills in defaults and requires a non-blank name and a non-empty body.
 * requiredImports unions the imports of the return type, parameters, body and annotations.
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

public class MethodComponent extends AbstractClassComponent {

  private final Modifier modifier;
  private final boolean isStatic;
  private final TypeComponent returnType;
  private final String name;
  private final Map<String, TypeComponent> parameters;
  private final Set<AnnotationComponent> annotations;
  private final BodyComponent body;

  /**
   * Defaults are a PUBLIC modifier, not static, TypeComponent.VOID as the return type, empty
   * annotations and an empty parameter map. "isStatic != null && isStatic" turns a null Boolean
   * into false without unboxing null.
   */
  @Builder
  private MethodComponent(Modifier modifier,
                          Boolean isStatic,
                          TypeComponent returnType,
                          String name,
                          Map<String, TypeComponent> parameters,
                          Set<AnnotationComponent> annotations,
                          BodyComponent body) {
    this.modifier = modifier == null ? Modifier.PUBLIC : modifier;
    this.isStatic = isStatic != null && isStatic;
    this.returnType = returnType == null ? TypeComponent.VOID : returnType;
    this.name = ArgumentUtils.requireNonBlank(name, "name");
    this.annotations = annotations == null ? Collections.emptySet() : annotations;
    this.parameters = parameters == null ? new HashMap<>() : parameters;
    // A null or empty body is rejected here, so requiredImports can call body.requiredImports()
    // without a null check.
    if (body == null || body.isEmpty()) {
      throw new IllegalArgumentException("Constructor body may not be empty");
    }
    this.body = body;
  }

  public MethodComponent() {
    this.modifier = null;
    this.isStatic = false;
    this.returnType = null;
    this.name = null;
    this.parameters = null;
    this.annotations = null;
    this.body = null;
  }

  @Override
  public String stringRepresentation() {
    // The two trailing newLine() calls leave a blank line between consecutive methods.
    return addAnnotations() + tab() + modifier + (isStatic ? "static " : "") + returnType.stringRepresentation() + " " + name + "(" + parametersString() + ") {" + newLine() +
           body + tab() +
           "}" + newLine() + newLine();
  }

  private String addAnnotations() {
    if (annotations.isEmpty()) {
      return "";
    }
    // Annotations go one per line above the signature, each indented by tab(), in the set's
    // iteration order.
    return tab() + annotations.stream()
                              .map(ClassComponent::stringRepresentation)
                              .collect(Collectors.joining(newLine() + tab())) + newLine();
  }

  /**
   * Builds the same "type name" comma list as ConstructorComponent, e.g. "int a, String b", in the
   * map's iteration order.
   */
  private String parametersString() {
    return parameters.entrySet()
                     .stream()
                     .map(e -> e.getValue()
                                .stringRepresentation() + " " + e.getKey())
                     .collect(Collectors.joining(", "));
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    final Set<ImportComponent> imports = new HashSet<>(returnType.requiredImports());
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
