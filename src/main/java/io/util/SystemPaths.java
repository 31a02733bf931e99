/*
 * Holds the platform file separator, read once from the file.separator system property.
 */
package io.util;

public interface SystemPaths {
    String fileSeparator = resolveFileSeparator();

    static String resolveFileSeparator() {
        String encoding = System.getProperty("file.encoding");
        String fileSeperator = System.getProperty("file.separator");
        return fileSeperator;
    }

}
