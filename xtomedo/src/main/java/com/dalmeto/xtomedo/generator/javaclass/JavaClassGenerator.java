/*
 * Assembles a complete Java source file from a class signature plus added fields, constructors,
 * methods, records and extra imports, and writes it to the target folder as the class name plus
 * ".java". The add methods return this, so calls can be chained before generate or content.
 * content appends the package, sorted imports, signature, fields, constructors, methods, records
 * and a closing brace into one shared StringBuilder. Imports come from every component's
 * requiredImports plus the extra imports, with duplicates dropped through set equality.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class JavaClassGenerator {

  private static final String NEW_LINE = "\n";
  private static final String NEW_LINE_AND_EMPTY_LINE = "\n\n";

  private final AbstractClassSignatureComponent classSignature;
  private final Path targetFolderPath;
  /**
   * Scratch buffer shared by the steps of content(), and it holds text only while content() runs.
   */
  private final StringBuilder sb = new StringBuilder();
  private final List<FieldComponent> fields = new ArrayList<>();
  private final List<ConstructorComponent> constructors = new ArrayList<>();
  private final List<MethodComponent> methods = new ArrayList<>();
  /**
   * Kept as a set, so an import added twice is emitted once.
   */
  private final Set<ImportComponent> extraImports = new HashSet<>();
  private final List<RecordComponent> records = new ArrayList<>();

  public JavaClassGenerator(final AbstractClassSignatureComponent classSignature, final Path pathToTargetFolder) {
    this.classSignature = ArgumentUtils.requireNonNull(classSignature, "classSignature");
    this.targetFolderPath = ArgumentUtils.requireNonNull(pathToTargetFolder, "pathToTargetFolder");
  }

  public void generate() {
    writeFile();
  }

  /**
   * Any exception, from rendering as well as from I/O, is logged and swallowed, so generate()
   * returns without signaling the failure to its caller.
   */
  private void writeFile() {
    // Files.newOutputStream creates the file or truncates an existing one by default, so a rerun
    // replaces the previous output.
    final Path path = targetFolderPath.resolve(classSignature.getClassName() + ".java");
    try (final OutputStream outputStream = Files.newOutputStream(path)) {
      final byte[] strToBytes = content().getBytes(StandardCharsets.UTF_8);
      outputStream.write(strToBytes);
      log.info("Finished writing file to {}", path);
    } catch (Exception e) {
      log.error("Generation of file {} did not work. Skipping", path);
      log.error("Problem: ", e);
    }
  }

  /**
   * The order of these steps fixes the order of sections in the file, and the brace is appended
   * after every member section.
   */
  public String content() {
    addPackage();
    addImports();
    addClassSignature();
    addFields();
    addConstructors();
    addMethods();
    addRecords();
    sb.append("}");
    final String content = sb.toString();
    // Clearing the buffer lets content() be called again, e.g. for a preview and then by
    // generate(), without doubling the output.
    sb.setLength(0);
    return content;
  }

  private void addPackage() {
    final String packageName = findPackageName();
    // A blank line follows the package statement, before the imports.
    sb.append("package ").append(packageName).append(";").append(NEW_LINE_AND_EMPTY_LINE);
  }

  private void addImports() {
    // Sorting by rendered text gives an alphabetical import block, whatever the set's iteration
    // order.
    final List<ImportComponent> importComponents = collectImports()
                                                                   .stream()
                                                                   .sorted(Comparator.comparing(ClassComponent::stringRepresentation))
                                                                   .toList();
    for (final ImportComponent component : importComponents) {
      sb.append(component.stringRepresentation());
    }
    // One newline separates the import block from the class signature.
    sb.append(NEW_LINE);
  }

  private void addClassSignature() {
    addComponent(classSignature);
  }

  private void addFields() {
    addComponents(fields);
  }

  private void addConstructors() {
    addComponents(constructors);
  }

  private void addMethods() {
    addComponents(methods);
  }

  private void addRecords() {
    addComponents(records);
  }

  /**
   * A path containing a dot is used verbatim as the package name. Otherwise a folder such as
   * project/src/main/java/com/acme/gen becomes com.acme.gen, and a path with four or fewer
   * segments makes subpath throw IllegalArgumentException. The replacement only handles "/"
   * separators.
   */
  private String findPackageName() {
    if (targetFolderPath.toString()
                        .contains(".")) {
      return targetFolderPath.toString();
    }
    // Skips the first four path segments (the source root) and turns the rest into a package name
    return targetFolderPath.subpath(4, targetFolderPath.getNameCount())
                           .toString()
                           .replace("/", ".");
  }

  private Set<ImportComponent> collectImports() {
    final Set<ImportComponent> components = new HashSet<>();

    components.addAll(findImports(classSignature));
    components.addAll(findImports(records));
    components.addAll(findImports(fields));
    components.addAll(findImports(constructors));
    components.addAll(findImports(methods));
    components.addAll(extraImports);

    return Collections.unmodifiableSet(components);
  }

  /**
   * Wraps a single component in a set so it is rendered like a group, including the trailing
   * newline.
   */
  private <T extends ClassComponent> void addComponent(final T component) {
    addComponents(Set.of(component));
  }

  private <T extends ClassComponent> void addComponents(final Collection<T> components) {
    // An empty group adds nothing, not even a blank line, so absent sections leave no gaps.
    if (components.isEmpty()) {
      return;
    }

    for (final ClassComponent component : components) {
      sb.append(component.stringRepresentation());
    }
    // Every non-empty group ends with an extra newline that separates it from the next section.
    sb.append(NEW_LINE);
  }

  private <T extends ClassComponent> Set<ImportComponent> findImports(final T component) {
    return findImports(Set.of(component));
  }

  /**
   * Flattens each component's requiredImports into one set, so an import needed by several members
   * appears once.
   */
  private Set<ImportComponent> findImports(final Collection<? extends ClassComponent> components) {
    return components.stream()
                     .flatMap(c -> c.requiredImports()
                                    .stream())
                     .collect(Collectors.toSet());
  }

  public JavaClassGenerator addField(final FieldComponent field) {
    this.fields.add(field);
    return this;
  }

  public JavaClassGenerator addConstructor(final ConstructorComponent constr) {
    this.constructors.add(constr);
    return this;
  }

  public JavaClassGenerator addMethod(final MethodComponent method) {
    this.methods.add(method);
    return this;
  }

  public JavaClassGenerator addImport(final ImportComponent importComponent) {
    this.extraImports.add(importComponent);
    return this;
  }

  public JavaClassGenerator addImports(final Set<ImportComponent> importComponents) {
    this.extraImports.addAll(importComponents);
    return this;
  }

  public JavaClassGenerator addRecord(final RecordComponent recordComponent) {
    this.records.add(recordComponent);
    return this;
  }
}
