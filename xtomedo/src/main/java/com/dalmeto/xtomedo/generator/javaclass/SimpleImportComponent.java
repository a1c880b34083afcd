package com.dalmeto.xtomedo.generator.javaclass;

import com.dalmeto.xtomedo.util.ArgumentUtils;

import java.util.List;

final class SimpleImportComponent implements ImportComponent {

    private final String classPath;
    private final boolean isStatic;
    private final List<String> primitives = List.of(
        "boolean",
        "int",
        "float",
        "byte",
        "double",
        "long",
        "short",
        "char"
    );

    SimpleImportComponent(final String classPath, final Boolean isStatic) {
        this.classPath = ArgumentUtils.requireNonNull(classPath, "classPath");
        this.isStatic = isStatic != null && isStatic;
    }

    public static SimpleImportComponent from(final String classPath) {
        return new SimpleImportComponent(classPath, false);
    }

    /**
     * Equality and hash use the rendered line. So every import of a primitive or of a class
     * directly in java.lang renders "" and collapses into one set entry, and any ImportComponent
     * with the same text counts as equal.
     */
    @Override
    public int hashCode() {
        return stringRepresentation().hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ImportComponent)) {
            return false;
        }
        return stringRepresentation().equals(((ImportComponent) obj).stringRepresentation());
    }

    @Override
    public String stringRepresentation() {
        // Such imports render as empty text and add nothing to the import block.
        if (classPath.lastIndexOf('.') == "java.lang".length() && classPath.startsWith("java.lang.")) { //classes directly in java.lang are automatically available
            return "";
        }
        if (isPrimitive()) {
            return "";
        }
        // e.g. ("java.util.List", false) gives "import java.util.List;\n".
        return "import " + (isStatic ? "static " : "") + classPath + ";\n";
    }

    private boolean isPrimitive() {
        return primitives.contains(classPath);
    }
}
