/*
 * Builds a Person record with a comment, an annotation, two static fields, a constructor, a method
 * and a nested Tags record. It writes the record under target and compiles the written file with
 * the system Java compiler to prove the output is valid Java. A second test checks that imports of
 * one class collapse to a single entry in a set. It also checks that a method with an empty body
 * and a record signature without components are refused.
 */
package com.dalmeto.xtomedo.generator.javaclass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.time.LocalDate;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.data.util.Pair;

/** Java source generation. */
class JavaClassGeneratorTest {

    /**
     * Written files land here; the expected output declares package com.example, matching the last
     * two path segments.
     */
    private static final Path TARGET = Path.of("target", "generated-test", "java", "src", "com", "example");

    /**
     * Returns a new generator on each call, so content() can be compared with the file another
     * instance wrote.
     */
    private static JavaClassGenerator personGenerator() {
        final TypeComponent listOfStrings = TypeComponent.generic(TypeComponent.of(List.class), TypeComponent.of(String.class));
        // Body code carries its own tabs and newline, the constructor body names Objects and so
        // lists that import itself, and the LocalDate[] field and Method component bring in their
        // imports.
        return new JavaClassGenerator(RecordSignatureComponent.builder()
                .name("Person")
                .comments(Set.of(CommentComponent.builder().comment("// generated").build()))
                .annotations(Set.of(SimpleAnnotationComponent.builder().annotationString("@SuppressWarnings(\"unused\")")
                        .requiredImports(Set.of()).build()))
                .attributes(List.of(Pair.of(TypeComponent.of(String.class), "name"), Pair.of(TypeComponent.INT, "age")))
                .build(), TARGET)
                .addField(FieldComponent.builder().isStatic(true).isFinal(true).type(TypeComponent.INT).name("ADULT")
                        .initialization(BodyComponent.builder().code("18;").build()).build())
                .addField(FieldComponent.builder().isStatic(true).isFinal(true).type(TypeComponent.of(LocalDate[].class)).name("HOLIDAYS")
                        .initialization(BodyComponent.builder().code("{};").build()).build())
                .addConstructor(ConstructorComponent.builder().name("Person")
                        .parameters(new LinkedHashMap<>(Map.of("name", TypeComponent.of(String.class))))
                        .body(BodyComponent.builder().code("\t\tthis(Objects.requireNonNull(name), 0);\n")
                                .requiredImports(Set.of(ImportComponent.from(Objects.class))).build()).build())
                .addMethod(MethodComponent.builder().returnType(TypeComponent.BOOLEAN).name("isAdult")
                        .body(BodyComponent.builder().code("\t\treturn age >= ADULT;\n").build()).build())
                .addRecord(RecordComponent.builder().name("Tags").annotations(Set.of(SimpleAnnotationComponent.builder().annotationString("@Deprecated").build()))
                        .parameters(Map.of("values", listOfStrings, "source", TypeComponent.of(Method.class))).build());
    }

    @Test
    void generatedRecordCompiles(@TempDir final Path classes) throws Exception {
        // Ensures the target directory exists before the file is written.
        Files.createDirectories(TARGET);
        personGenerator().generate();
        final Path source = TARGET.resolve("Person.java");

        final String content = Files.readString(source);
        // The file holds exactly what content() returns for an equal generator.
        assertEquals(personGenerator().content(), content);
        // Imports follow the package line sorted by name, with one blank line before and after
        // them, and the comment comes before the type.
        assertTrue(content.startsWith("package com.example;\n\nimport java.lang.reflect.Method;\nimport java.time.LocalDate;\n"
                + "import java.util.List;\nimport java.util.Objects;\n\n// generated\n"), content);
        // Exit code 0 means the source compiled; the class files go to a temporary directory.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), source.toString()));
        // A nested record compiles to its own file Person$Tags.class, which shows Tags was emitted
        // inside Person.
        assertTrue(Files.exists(classes.resolve("com/example/Person$Tags.class")));
    }

    @Test
    void importsCollapseAndMandatoryPartsAreChecked() {
        // Five imports: List by class and by name, String, the primitive int, and byte[].
        final Set<ImportComponent> imports = new HashSet<>(List.of(ImportComponent.from(List.class),
                ImportComponent.simple("java.util.List"), ImportComponent.from(String.class), ImportComponent.simple("int"), ImportComponent.from(byte[].class)));
        // They reduce to two entries: the List line once, and one empty string shared by String,
        // int and byte[], whose imports render as nothing.
        assertEquals(List.of("", "import java.util.List;\n"),
                imports.stream().map(ClassComponent::stringRepresentation).sorted().toList());
        // The static flag puts static right after import.
        assertEquals("import static java.util.List;\n", ImportComponent.of(List.class, true).stringRepresentation());
        // A method whose body is empty is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MethodComponent.builder().name("empty").body(BodyComponent.newInstance()).build());
        // A record signature needs at least one component.
        assertThrows(IllegalArgumentException.class, () -> RecordSignatureComponent.builder().name("NoAttributes").build());
    }
}
