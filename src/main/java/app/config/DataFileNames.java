/*
 * Builds data file names by appending ".dat", so "cache" becomes "cache.dat".
 */
package app.config;

public class DataFileNames {

    public static String withDatSuffix(String name) {
        return name + ".dat";
    }

    public static final byte[] encodedBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
