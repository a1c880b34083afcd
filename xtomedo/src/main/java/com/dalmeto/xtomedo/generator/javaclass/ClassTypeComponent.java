/*
 * Renders a class as its simple name and asks for that class's import; an array class prints with
 * brackets, such as LocalDate[], and imports its element class.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.Set;

/**
 * A class written by its simple name, importing the class.
 */
class ClassTypeComponent implements TypeComponent {

  private final Class<?> clazz;

  ClassTypeComponent(final Class<?> clazz) {
    this.clazz = ArgumentUtils.requireNonNull(clazz, "clazz");
  }

  @Override
  public String stringRepresentation() {
    return clazz.getSimpleName();
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    return Set.of(ClassImportComponent.from(clazz));
  }
}
