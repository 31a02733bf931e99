/*
 * Reads a zip file's entry names and compressed sizes into a ZipArchiveModel, the input
 * EntryExtractor works from.
 */
package zipfile;

import app.progress.ProgressCounter;
import ziperror.ZipArchiveException;
import zipmodel.ZipArchiveModel;
import zipmodel.ZipDirectory;
import zipmodel.ZipEntryHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file on disk, read with java.util.zip. model stays null until readModel runs. java.util.zip
 * reads no encrypted entries, so encrypted is never set here and such archives fail to read.
 */
public class ZipArchive {
    public File file;
    public ZipArchiveModel model;
    public boolean encrypted;
    public ProgressCounter progress = new ProgressCounter();

    public ZipArchive(File file) {
        this.file = file;
    }

    /**
     * Reads the central directory into model; a file that is not a readable zip throws.
     */
    public void readModel() {
        // Headers go into a local list and model is set only at the end, so a failed read leaves
        // the earlier model in place, which is null at first.
        ArrayList<ZipEntryHeader> headers = new ArrayList<>();
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                ZipEntryHeader header = new ZipEntryHeader();
                header.name = entry.getName();
                // Compressed size from the central directory, or -1 when the zip does not record
                // it; sizeInfo, encrypted and password are left unset.
                header.size = entry.getCompressedSize();
                headers.add(header);
            }
        } catch (IOException e) {
            // Any IOException, including one for a file that is not a zip, becomes an unchecked
            // ZipArchiveException.
            throw new ZipArchiveException(e);
        }
        ZipArchiveModel readModel = new ZipArchiveModel();
        readModel.zipFile = file;
        readModel.directory = new ZipDirectory();
        readModel.directory.headers = headers;
        model = readModel;
    }
}
