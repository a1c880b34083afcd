package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Collections;
import java.util.Set;

import lombok.Builder;

/**
 * Code given as ready text, with its own indentation and line breaks, and the imports it needs.
 * Its string form is that text, so the enclosing components concatenate it directly.
 */
public final class BodyComponent implements ClassComponent {

  private final String code;
  private final Set<ImportComponent> requiredImports;

  @Builder
  private BodyComponent(final String code, final Set<ImportComponent> requiredImports) {
    this.code = code == null ? "" : code;
    this.requiredImports = requiredImports == null ? Collections.emptySet() : requiredImports;
  }

  public static BodyComponent newInstance() {
    return builder().build();
  }

  public boolean isEmpty() {
    return code.isEmpty();
  }

  @Override
  public String stringRepresentation() {
    return code;
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    return requiredImports;
  }

  @Override
  public String toString() {
    return stringRepresentation();
  }
}
