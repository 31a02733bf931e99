/*
 * Small file helpers: decoding bytes as UTF-8 or code page 850, marking an existing file
 * read-only, and checking whether a non-blank path exists. Problems with the given path are
 * reported as FileAccessException.
 */
package io.util;

import errors.FileAccessException;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class FileUtils {

    /**
     * Uses UTF-8 when utf8 is true, else code page 850. If the JVM lacks the named charset, the
     * bytes are decoded with the platform default instead.
     */
    public static String decodeBytes(byte[] content, boolean utf8) {
        if (utf8) {
            try {
                return new String(content, "UTF8");
            } catch (UnsupportedEncodingException ex) {
                return new String(content);
            }
        } else {
            try {
                return new String(content, "Cp850");
            } catch (UnsupportedEncodingException ex) {
                return new String(content);
            }
        }
    }

    public static void setReadOnly(File file) throws FileAccessException {
        if (file == null) {
            throw new FileAccessException("input file is null. cannot set read only file attribute");
        }
        if (file.exists()) {
            file.setReadOnly();
        }
    }

    public static boolean fileExists(String file) throws FileAccessException {
        // Null, empty and whitespace-only paths all throw instead of returning false.
        if (isNotBlank(file)) {
            return new File(file).exists();
        } else {
            throw new FileAccessException("path is null");
        }
    }

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;

    }
}
