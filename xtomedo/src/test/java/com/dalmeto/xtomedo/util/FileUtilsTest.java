/*
 * Checks classpath resource reading and file-name and directory helpers. The resource checks rely
 * on the greeting.txt fixture under resource-utils. The directory checks use a JUnit temporary
 * directory that is filled step by step, so their order matters.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalmeto.xtomedo.exception.file.FileNotFoundException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Files and resources. */
class FileUtilsTest {

    @Test
    void readsClasspathResourcesAndNamesAMissingOne() throws Exception {
        // The content is returned exactly, including the trailing newline.
        assertEquals("Hallo Welt\n", ProjectResourceUtils.asString("resource-utils/greeting.txt"));
        assertTrue(ProjectResourceUtils.asSpringResource("resource-utils/greeting.txt").exists());
        // A glob pattern yields a map keyed by the bare file name.
        assertEquals(Map.of("greeting.txt", "Hallo Welt\n"), ProjectResourceUtils.asStrings("resource-utils/*.txt"));
        // The project's own FileNotFoundException is thrown, and its message names the missing
        // path.
        final var missing = assertThrows(FileNotFoundException.class, () -> ProjectResourceUtils.asString("resource-utils/missing.txt"));
        assertTrue(missing.getMessage().contains("resource-utils/missing.txt"), missing.getMessage());
    }

    @Test
    void fileNamesAndPaths(@TempDir final Path dir) throws Exception {
        // Only the last extension is stripped.
        assertEquals("archive.tar", FileUtils.getBaseFileName("archive.tar.gz"));
        assertEquals("README", FileUtils.getBaseFileName("README"));
        assertNull(FileUtils.getBaseFileName(null));
        // The extension match ignores case.
        assertTrue(FileUtils.fileNameIsOfOneOfTypes("Report.PDF", "txt", "pdf"));
        // A name without an extension matches no type.
        assertFalse(FileUtils.fileNameIsOfOneOfTypes("Report", "pdf"));

        Files.createDirectory(dir.resolve("sub"));
        // A directory that holds only an empty subdirectory still counts as empty.
        assertTrue(PathUtils.isDirectoryEmpty(dir));
        final Path file = Files.writeString(dir.resolve("a.txt"), "a");
        assertFalse(PathUtils.isDirectoryEmpty(dir));
        // A regular file is not accepted as a directory.
        assertThrows(IllegalArgumentException.class, () -> PathUtils.isDirectoryEmpty(file));
        assertEquals("a", FileUtils.findResourceAtPath(file).getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
        // The system path is the JVM working directory.
        assertEquals(Path.of(System.getProperty("user.dir")), PathUtils.findSystemPath());
    }
}
