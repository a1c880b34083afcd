/*
 * Renders one comment line of generated source, prefixed with a configurable number of tab()
 * indents, and reports the classes it references as class imports. The builder turns a null import
 * set into an empty set and null tabs into zero.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;

public class CommentComponent extends AbstractClassComponent {

  private final String comment;
  private final Set<Class<?>> requiredImports;
  private final Integer tabs;

  @Builder
  public CommentComponent(final String comment, final Set<Class<?>> requiredImports, final Integer tabs) {
    this.comment = comment;
    this.requiredImports = requiredImports == null ? Collections.emptySet() : requiredImports;
    this.tabs = tabs == null ? 0 : tabs;
  }

  @Override
  public String stringRepresentation() {
    return addTabs() + comment;
  }

  /**
   * Appends tab() once per indent level, so tabs 2 gives two tab strings and tabs 0 gives an empty
   * prefix.
   */
  private String addTabs() {
    final StringBuilder result = new StringBuilder();
    for (int i = 0; i < tabs; i++) {
      result.append(tab());
    }
    return result.toString();
  }

  @Override
  public Set<ImportComponent> requiredImports() {
    return requiredImports.stream()
                          .map(ClassImportComponent::from)
                          .collect(Collectors.toSet());
  }
}
