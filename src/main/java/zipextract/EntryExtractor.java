/*
 * Extracts the entries listed in a ZipArchiveModel's directory by reopening model.zipFile with
 * java.util.zip and streaming each entry to disk; IO failures become ZipArchiveException.
 */
package zipextract;

import app.progress.ProgressCounter;
import ziperror.ZipArchiveException;
import zipmodel.ZipArchiveModel;
import zipmodel.ZipEntryHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Writes the entries of a read archive under an output folder, keeping their relative paths.
 */
public class EntryExtractor {
    public ZipArchiveModel model;

    public EntryExtractor(ZipArchiveModel model) {
        this.model = model;
    }

    /**
     * Extracts the given headers in order into outDir. The progress goes back to ready (0) when
     * the extraction ends, whether it succeeded or not. parameters is not used.
     */
    public void extractAll(ArrayList headers, Object parameters, ProgressCounter progress, String outDir) {
        // One ZipFile and one 8 KB buffer serve every entry, and both live only for this call.
        try (ZipFile zip = new ZipFile(model.zipFile)) {
            byte[] buffer = new byte[8192];
            for (Object item : headers) {
                ZipEntryHeader header = (ZipEntryHeader) item;
                ZipEntry entry = zip.getEntry(header.name);
                File out = new File(outDir, header.name);
                // Canonical paths resolve ".." and links, so an entry named "../x" ends up outside
                // basePath and stops the whole extraction; entries written before it stay on disk.
                String basePath = new File(outDir).getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry is outside the output folder: " + header.name);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip can hold a file without an entry for its folder, so each file's parent
                // folders are made here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new FileOutputStream(out)) {
                    int count;
                    // read returns -1 at the end of the entry; only the count bytes from each read
                    // are written.
                    while ((count = in.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            throw new ZipArchiveException(e);
        } finally {
            progress.state = 0;
        }
    }
}
