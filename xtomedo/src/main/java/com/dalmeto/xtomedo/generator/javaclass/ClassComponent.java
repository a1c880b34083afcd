package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Set;

/**
 * A piece of a generated Java source file: its text and the imports that text needs.
 */
public interface ClassComponent {

  String stringRepresentation();

  Set<ImportComponent> requiredImports();
}
