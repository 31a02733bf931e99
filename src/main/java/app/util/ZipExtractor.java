/*
 * Extracts a whole zip archive into a folder and returns the absolute paths of the files found
 * there afterwards. The archive model is read on demand, the password is attached to every
 * encrypted entry, and the destination folder is created or checked. The entries' sizes are then
 * summed into the archive's progress counter before EntryExtractor writes all entries. Files
 * directly in the output folder, or in its data subfolder, are collected and may be renamed to a
 * .bin extension. Each failure is rethrown unwrapped through sneakyThrow.
 */
package app.util;

import io.util.FileUtils;
import app.progress.ProgressCounter;
import zipextract.EntryExtractor;
import ziperror.ZipArchiveException;
import zipfile.ZipArchive;
import zipmodel.ZipArchiveModel;
import zipmodel.ZipDirectory;
import zipmodel.ZipEntryHeader;
import zipmodel.ZipSizeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZipExtractor {

    /**
     * Returns null when zipFile does not exist or when cancelCheck is set at one of its checks.
     * Any listed file whose name ends with skipFile is left out of the result.
     */
    public static List<String> unzipFile(
            String password, String extractPath, File zipFile,
            AtomicBoolean cancelCheck, String skipFile,
            boolean isDataSubFolder, boolean renameFile) {
        try {

            List<String> paths = new ArrayList<>();

            if (!zipFile.exists()) return null;

            ZipArchive archive = new ZipArchive(zipFile);

            if (archive.model == null) {
                archive.readModel();
                if (archive.model == null) throw new ZipArchiveException("Zip Model is null");
            }
            ZipDirectory directory = archive.model.directory;
            if (directory == null || directory.headers == null) throw new ZipArchiveException("invalid zip file");

            ArrayList headers = directory.headers;

            // Stops at the first encrypted header; one is enough to mark the whole archive as
            // needing the password.
            for (int i = 0; i < headers.size(); i++) {

                ZipEntryHeader header = (ZipEntryHeader) headers.get(i);
                if (header != null && header.encrypted) {
                    archive.encrypted = true;
                    break;
                }
            }

            if (archive.encrypted) {

                // A blank password reaches throw null, which raises a NullPointerException that
                // the outer catch rethrows.
                if (!FileUtils.isNotBlank(password))
                    throw null;

                char[] passwordChars = password.toCharArray();

                if (archive.model == null) {
                    archive.readModel();
                    if (archive.model == null) throw new ZipArchiveException("Zip Model is null");
                }
                ZipDirectory encryptedDirectory = archive.model.directory;
                if (encryptedDirectory == null || encryptedDirectory.headers == null) throw new ZipArchiveException("invalid zip file");

                // Every encrypted entry gets the same char array, so one password has to open all
                // of them.
                for (int i = 0; i < archive.model.directory.headers.size(); i++) {

                    if (archive.model.directory.headers.get(i) != null && ((ZipEntryHeader) archive.model.directory.headers.get(i)).encrypted)
                        ((ZipEntryHeader) archive.model.directory.headers.get(i)).password = passwordChars;
                }
            }

            File file = new File(extractPath);
            if (!file.exists()) file.mkdirs();

            // Checked once here, before any entry is written, and again for each listed file
            // afterwards.
            if (cancelCheck.get()) return null;

            if (!FileUtils.isNotBlank(extractPath)) {
                throw new ZipArchiveException("output path is null or invalid");
            }

            if (!FileUtils.isNotBlank(extractPath)) {
                throw new ZipArchiveException(new NullPointerException("output path is null"));
            }

            File outputFolder = new File(extractPath);

            if (!outputFolder.exists()) {

                // When the folder did not exist, any failure while creating or checking it,
                // including the two specific ones below, is replaced by the Cannot create
                // destination folder error.
                try {
                    outputFolder.mkdirs();

                    if (!outputFolder.isDirectory()) {
                        throw new ZipArchiveException("output folder is not valid");
                    }

                    if (!outputFolder.canWrite()) {
                        throw new ZipArchiveException("no write access to destination folder");
                    }

                } catch (Exception e) {
                    throw new ZipArchiveException("Cannot create destination folder");
                }

            } else {

                if (!outputFolder.isDirectory()) {
                    throw new ZipArchiveException("output folder is not valid");
                }

                if (!outputFolder.canWrite()) {
                    throw new ZipArchiveException("no write access to output folder");
                }
            }

            if (archive.model == null)
                archive.readModel();

            ZipArchiveModel model = archive.model;
            if (model == null) {
                throw new ZipArchiveException("Internal error occurred when extracting zip file");
            }

            // state 1 marks the archive as busy
            if (archive.progress.state == 1) {
                throw new ZipArchiveException("invalid operation - Zip4j is in busy state");
            }

            EntryExtractor extractor = new EntryExtractor(model);

            ProgressCounter progressCounter = archive.progress;

            ZipDirectory modelDirectory = model.directory;

            if (modelDirectory == null || modelDirectory.headers == null) {
                throw new ZipArchiveException("invalid central directory in zipModel");
            }

            ArrayList list = modelDirectory.headers;

            long totalWork = 0L;

            for (int i = 0; i < list.size(); ++i) {
                ZipEntryHeader entry = (ZipEntryHeader) list.get(i);
                ZipSizeInfo sizeInfo = entry.sizeInfo;

                // An entry adds sizeInfo.size when it has a sizeInfo with a positive rawSize, and
                // its own size otherwise. For example, 100 from one sizeInfo plus 40 from a plain
                // entry gives totalWork 140.
                totalWork += sizeInfo != null && sizeInfo.rawSize > 0L ? sizeInfo.size : entry.size;
            }

            progressCounter.totalWork = totalWork;

            // The counter is switched to the busy state just before extractAll runs.
            progressCounter.state = 1;
            extractor.extractAll(list, null, progressCounter, extractPath);

            File[] files = null;

            // Only direct children are listed, so subdirectories come back as paths too and deeper
            // files are not visited.
            if (isDataSubFolder) {
                File dataDir = new File(file, "data");
                files = dataDir.listFiles();
            } else {
                files = file.listFiles();
            }

            for (File bin : files) {

                if (bin.getName().endsWith(".DS_Store")) {
                    continue;
                }

                if (cancelCheck.get()) {
                    return null;
                }

                // Matches on the end of the name only, so one skipFile value can drop several
                // files.
                if (bin.getName().endsWith(skipFile)) {
                    continue;
                }

                if (renameFile) {
                    // Only a dot in the file name itself counts. For example, /x/a.png
                    // becomes /x/a.bin, and /x/a becomes /x/a.bin.
                    int dotPos = bin.getAbsolutePath().lastIndexOf('.');
                    String desName;
                    if (dotPos > bin.getAbsolutePath().lastIndexOf(File.separatorChar)) {
                        desName = bin.getAbsolutePath().substring(0, dotPos) + ".bin";
                    } else {
                        desName = bin.getAbsolutePath() + ".bin";
                    }

                    File des = new File(desName);
                    bin.renameTo(des);
                    paths.add(desName);

                } else {
                    paths.add(bin.getAbsolutePath());
                }

            }

            return paths;
        } catch (Throwable throwable) {
            // Any failure, including ZipArchiveException and the NullPointerException from a blank
            // password, leaves with its original type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown unchanged. The throw at the call site only satisfies the compiler, because this
        // method never returns.
        throw (T) thrown;
    }
}
