/*
 * Holds what ZipArchive.readModel read, so EntryExtractor can reopen the file and extract it.
 */
package zipmodel;

import java.io.File;

/**
 * What was read from a zip file: the file itself and its central directory.
 */
public class ZipArchiveModel {
    public File zipFile;
    public ZipDirectory directory;
}
