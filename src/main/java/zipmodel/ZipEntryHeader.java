/*
 * Per-entry data: ZipArchive sets only name and size, and EntryExtractor looks entries up by name.
 */
package zipmodel;

/**
 * One central directory entry. size is the compressed size; sizeInfo is set for zip64 entries
 * only.
 */
public class ZipEntryHeader {
    public String name;
    public boolean encrypted;
    public char[] password;
    public ZipSizeInfo sizeInfo;
    public long size;
}
