/*
 * Defines import lines of generated source as a sealed interface with two implementations, one
 * built from a Class and one from a class path string, plus factory methods for each kind, static
 * or not.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Set;

public sealed interface ImportComponent extends ClassComponent permits SimpleImportComponent,ClassImportComponent {

  static ImportComponent from(final Class<?> type) {
    return of(type, false);
  }

  static ImportComponent of(final Class<?> type, final boolean isStatic) {
    return ClassImportComponent.builder()
                               .type(type)
                               .isStatic(isStatic)
                               .build();
  }

  static ImportComponent simple(final String classPath) {
    return simple(classPath, false);
  }

  static ImportComponent simple(final String classPath, final boolean isStatic) {
    return new SimpleImportComponent(classPath, isStatic);
  }

  /**
   * An import line needs no imports of its own, so import collection stops at import components.
   */
  @Override
  default Set<ImportComponent> requiredImports() {
    return Set.of();
  }

}
