/*
 * A raw list: ZipArchive fills it with ZipEntryHeader items, and EntryExtractor casts each one
 * back.
 */
package zipmodel;

import java.util.ArrayList;

/**
 * The central directory: the archive's entries in order, as ZipEntryHeader.
 */
public class ZipDirectory {
    public ArrayList headers;
}
