package com.dalmeto.xtomedo.generator.javaclass;

import lombok.Builder;

/**
 * Import of a Class. It renders, hashes and compares like the SimpleImportComponent of its
 * canonical name, so both kinds of import of one class collapse in a set.
 */
@Builder
final class ClassImportComponent implements ImportComponent {

  private final Class<?> type;
  private final boolean isStatic;

  static ImportComponent from(final Class<?> type) {
    return ImportComponent.from(type);
  }

  private SimpleImportComponent asSimpleImport() {
    // An array imports its element class, and nothing when that is primitive.
    var importedType = type;
    while (importedType.isArray()) {
      importedType = importedType.getComponentType();
    }
    return new SimpleImportComponent(importedType.getCanonicalName(), isStatic);
  }

  @Override
  public String stringRepresentation() {
    return asSimpleImport().stringRepresentation();
  }

  @Override
  public int hashCode() {
    return asSimpleImport().hashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    return asSimpleImport().equals(obj);
  }
}
