package com.dalmeto.xtomedo.util;

import com.dalmeto.xtomedo.exception.file.FileNotFoundException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public final class ProjectResourceUtils {


    private ProjectResourceUtils() {
    }


    /**
     * Returns the content of a classpath resource as String.
     *
     * @param resourceName The path of the resource, e.g. "sub/resource.txt"
     * @return The content of the resource as string
     * @throws FileNotFoundException if {@code resourceName} is wrong or does not correspond to a file
     */
    public static String asString(final String resourceName) {
        final var resource = asSpringResource(resourceName);
        try {
            return resourceToString(resource);
        } catch (IOException e) {
            // impossible to end up here, the existence of the file was checked before
            throw new RuntimeException("Should be impossible to end here, since file existence is checked before");
        }
    }

    /**
     * Returns a classpath resource as Spring {@link Resource}.
     *
     * @param resourceName The path of the resource, e.g. "sub/resource.txt"
     * @return The corresponding {@link Resource}
     * @throws FileNotFoundException if {@code resourceName} is wrong or does not correspond to a file
     */
    public static Resource asSpringResource(final String resourceName) {
        // Existence is checked first, so a missing name fails with FileNotFoundException here
        // rather than when the resource is first read.
        if (!doesFileExist(resourceName)) {
            throw new FileNotFoundException("does not exist", resourceName);
        }
        return new ClassPathResource(resourceName);
    }

    private static String resourceToString(final Resource resource) throws IOException {
        try (final var inputStream = resource.getInputStream()) {
            // Always decoded as UTF-8, whatever the file's encoding.
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }


    private static boolean doesFileExist(final String filename) {
        // The name is relative to the classpath root; ClassLoader.getResource finds nothing for a
        // leading "/".
        return ProjectResourceUtils.class.getClassLoader().getResource(filename) != null;
    }

    /**
     * Returns a map from all files, that match {@code fileNamePattern} (see {@link PathMatchingResourcePatternResolver}),
     * to their content.
     *
     * @param fileNamePattern the subfile pattern, e.g. "*.properties" or "xtomedo/../model/*.xtomedo"
     * @return a map from file names to the file content. May be empty.
     */
    public static Map<String, String> asStrings(final String fileNamePattern) {
        // classpath*: searches every classpath root, jars included, so one pattern can match files
        // in several locations.
        final var pattern = "classpath*:" + fileNamePattern;
        final var resolver = new PathMatchingResourcePatternResolver();
        try {
            final var resources = resolver.getResources(pattern);
            final var map = new HashMap<String, String>();
            for (final var resource : resources) {
                final var content = resourceToString(resource);
                // Keys are bare file names without directory, so equal names from different
                // locations overwrite each other and the last one read wins.
                map.put(resource.getFilename(), content);
            }
            return map;
        } catch (IOException e) {
            // Only the message is kept.
            throw new RuntimeException(e.getLocalizedMessage());
        }
    }
}
