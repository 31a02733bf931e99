/*
 * A plain holder of an entry's two 64-bit byte counts.
 */
package zipmodel;

/**
 * Zip64 sizes of an entry: rawSize uncompressed, size compressed.
 */
public class ZipSizeInfo {
    public long rawSize;
    public long size;
}
