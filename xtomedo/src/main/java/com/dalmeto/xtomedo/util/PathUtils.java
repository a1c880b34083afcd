package com.dalmeto.xtomedo.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class PathUtils {

    private PathUtils() {
    }


    /**
     * Returns the root directory of this project
     *
     * @return The path that represents the root directory of this project
     */
    public static Path findSystemPath() {
        String path = System.getProperty("user.dir");

        // when started from within the application module, go up to the project directory
        if (path.endsWith("application")) {
            // Drops the last segment, splitting on "/" only: /work/proj/application becomes
            // /work/proj.
            path = path.substring(0, path.lastIndexOf("/"));
        }

        return Path.of(path);
    }

    /*
     * If the {@code path} directory does not contain any non-directory files, it is considered empty.
     * For our purposes, a file system directory is empty, even if it has subdirectories.
     * This is different than Jdk's Directory empty definition.
     */
    public static boolean isDirectoryEmpty(final Path path) {
        // Any path that is not a directory is rejected before listing.
        ArgumentUtils.check(path, p -> Files.isDirectory(path))
                .orElseThrow(path + " is no directory");
        // Files.list is not recursive, so files inside subdirectories are never seen;
        // try-with-resources closes the directory stream.
        try(var entries = Files.list(path)) {
            return entries.filter(file -> !file.toFile().isDirectory()).findFirst().isEmpty();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
