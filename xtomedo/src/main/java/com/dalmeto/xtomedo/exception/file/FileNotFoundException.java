package com.dalmeto.xtomedo.exception.file;

/**
 * Unchecked, so resource lookups can throw it without declaring it.
 */
public class FileNotFoundException extends RuntimeException {

    public FileNotFoundException(final String message, final String fileName) {
        super("File " + fileName + ": " + message);
    }
}
