/*
 * Access modifiers for generated declarations. Each one renders with a trailing space so it can be
 * concatenated directly before the next keyword, and PACKAGE renders as nothing.
 */
package com.dalmeto.xtomedo.generator.javaclass;

public enum Modifier {
  PRIVATE("private "),
  PACKAGE(""),
  PROTECTED("protected "),
  PUBLIC("public ");

  final String representation;

  Modifier(final String representation) {
    this.representation = representation;
  }

  @Override
  public String toString() {
    return representation;
  }
}
