package com.dalmeto.xtomedo.generator.javaclass;

/**
 * Gives every component the same indentation unit and line ending.
 */
public abstract class AbstractClassComponent implements ClassComponent {

  protected String tab() {
    return "\t";
  }

  protected String newLine() {
    return "\n";
  }
}
