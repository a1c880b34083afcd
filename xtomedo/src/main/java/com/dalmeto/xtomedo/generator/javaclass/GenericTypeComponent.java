/*
 * Renders a parameterized type as the main type followed by its type arguments, comma-separated
 * inside angle brackets, and merges the imports of the main type and every argument. An argument
 * can itself be a GenericTypeComponent, so nested generics render recursively.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class GenericTypeComponent implements TypeComponent {

  private final TypeComponent mainType;
  private final List<TypeComponent> genericTypes;

  /**
   * Both arguments are stored as given, without a null check or a copy.
   */
  GenericTypeComponent(final TypeComponent mainType, final List<TypeComponent> genericTypes) {
    this.mainType = mainType;
    this.genericTypes = genericTypes;
  }

  @Override
  public String stringRepresentation() {
    final String genericString = genericTypes.stream()
                                             .map(ClassComponent::stringRepresentation)
                                             .collect(Collectors.joining(", "));

    // With main type Map and arguments String and Integer this yields "Map<String, Integer>", and
    // an empty argument list yields "Map<>".
    return mainType.stringRepresentation() + "<" + genericString + ">";
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    final Set<ImportComponent> imports = new HashSet<>(mainType.requiredImports());
    final Set<ImportComponent> genericImports = genericTypes.stream()
                                                            .flatMap(typeComponent -> typeComponent.requiredImports()
                                                                                                   .stream())
                                                            .collect(Collectors.toSet());
    imports.addAll(genericImports);

    // The result is read-only, so callers that add to it copy it first, as FieldComponent and
    // MethodComponent do.
    return Collections.unmodifiableSet(imports);
  }
}
