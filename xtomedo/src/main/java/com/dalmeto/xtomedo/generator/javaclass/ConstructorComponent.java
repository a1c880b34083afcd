/*
 * Renders a constructor declaration of generated source from a modifier, a name, named parameters,
 * and either a supplied body or generated field assignments. stringRepresentation builds the
 * signature from parametersString and the block from createBody. requiredImports gathers the
 * imports of the parameter types and the body so the class generator can place them in the import
 * block.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;

public final class ConstructorComponent extends AbstractClassComponent {

  private final Modifier modifier;
  private final String name;
  private final Map<String, TypeComponent> parameters;
  private final BodyComponent body;
  /**
   * When true, createBody ignores body and writes one "this.x = x;" line per parameter name, so
   * parameter names must equal field names.
   */
  private final boolean justSetFields;

  /**
   * A null modifier becomes PUBLIC, null parameters an empty map and a null justSetFields false,
   * while a blank name is rejected; body may stay null and then renders as nothing.
   */
  @Builder
  private ConstructorComponent(final Modifier modifier,
                               final String name,
                               final Map<String, TypeComponent> parameters,
                               final BodyComponent body,
                               final Boolean justSetFields) {
    this.modifier = modifier == null ? Modifier.PUBLIC : modifier;
    this.name = ArgumentUtils.requireNonBlank(name, "name");
    this.parameters = parameters == null ? new HashMap<>() : parameters;
    this.body = body;
    this.justSetFields = justSetFields == null ? false : justSetFields;
  }

  @Override
  public String stringRepresentation() {
    return tab() + modifier + name +
           "(" + parametersString() + ") {" + newLine() +
           createBody() + tab() +
           "}" + newLine() + newLine();
  }

  /**
   * Joins the entries as "type name" pairs separated by commas, e.g. key id with a type rendering
   * as Long gives "Long id". The order follows the map's iteration order.
   */
  private String parametersString() {
    return parameters.entrySet()
                     .stream()
                     .map(e -> e.getValue()
                                .stringRepresentation() + " " + e.getKey())
                     .collect(Collectors.joining(", "));
  }

  private String createBody() {
    final String res;
    if (!justSetFields) {
      res = body == null ? "" : body.stringRepresentation();
    } else {
      // Each assignment is indented by two tabs, and the lines are joined by newLine().
      res = parameters.keySet()
                      .stream()
                      .map(field -> tab() + tab() + "this." + field + " = " + field + ";")
                      .collect(Collectors.joining(newLine()));
    }
    return res;
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    final Set<ImportComponent> imports = new HashSet<>();
    for (final TypeComponent parameterType : parameters.values()) {
      imports.addAll(parameterType.requiredImports());
    }
    // The body's imports are gathered even when justSetFields keeps the body from being rendered.
    if (body != null) {
      imports.addAll(body.requiredImports());
    }
    return imports;
  }
}
