package com.dalmeto.xtomedo.util;

import com.dalmeto.xtomedo.exception.file.FileNotFoundException;

import java.net.MalformedURLException;
import java.nio.file.Path;

import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;

public final class FileUtils {

    private FileUtils() {
        // do nothing
    }

    /**
     * Only wraps the path; nothing here checks that the file exists. A malformed URL becomes
     * FileNotFoundException.
     */
    public static Resource findResourceAtPath(Path path) {
        try {
            return new UrlResource(path.toUri());
        } catch (MalformedURLException e) {
            throw new FileNotFoundException("Url malformed", path.toString());
        }
    }

    /**
     * @return the given file name without file extension, i.e. the rest of the string before the last "."-character.
     * If there is no "." or the given file name is null, the given name is return.
     */
    public static String getBaseFileName(String fileNameWithExtension) {
        if (fileNameWithExtension == null) {
            return null;
        }

        // Only the last dot counts: "archive.tar.gz" gives "archive.tar", and ".bashrc" gives "".
        int dotIndex = fileNameWithExtension.lastIndexOf('.');
        if (dotIndex == -1) {
            return fileNameWithExtension;
        }

        return fileNameWithExtension.substring(0, dotIndex);
    }

    /**
     * @return whether the file has a file extension matching at least one of the given types.
     * Type is always compared case-insensitive.
     * Each type should be just the type without dot!
     */
    public static boolean fileNameIsOfOneOfTypes(String fileName, String... acceptedTypes) {
        if (fileName == null) {
            return false;
        }

        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return false;
        }

        // Everything after the last dot is taken, so "Report.PDF" matches "pdf"; a name ending in
        // "." yields "".
        String extension = fileName.substring(dotIndex + 1);
        // With no accepted types, the method returns false.
        for (String acceptedType : acceptedTypes) {
            if (extension.equalsIgnoreCase(acceptedType)) {
                return true;
            }
        }

        return false;
    }

}
