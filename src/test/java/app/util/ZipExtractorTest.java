/*
 * Checks `ZipExtractor.unzipFile` on plain files; it runs under plain JUnit because no Android
 * classes are used. One test writes a two-entry zip named "pack.io" into the output folder itself.
 * It expects exactly the two entries back, renamed from .png to .bin, with their contents intact
 * and the archive not listed. The other feeds a text file and expects `ZipArchiveException`.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import ziperror.ZipArchiveException;

public class ZipExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one UTF-8 entry and closes it before the next one starts.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The pack's files are extracted, renamed to .bin and listed; the downloaded .io zip beside them is not. */
    @Test
    public void extractsAPackAndListsItsFilesRenamed() throws IOException {
        File out = folder.newFolder("pack");
        File zipFile = new File(out, "pack.io");
        // Try-with-resources closes the stream, which writes the zip's central directory; an
        // unclosed file would not be a complete zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            put(zip, "1.png", "first");
            put(zip, "2.png", "second");
        }

        // The zip sits inside the output folder, so the size check below also shows that "pack.io"
        // is not among the returned paths.
        List<String> paths = ZipExtractor.unzipFile(null, out.getPath(), zipFile, new AtomicBoolean(false),
                ".io", false, true);

        // Sorting removes any dependence on extraction order, so "1.bin" is at index 0.
        Collections.sort(paths);
        assertEquals(2, paths.size());
        assertEquals(new File(out, "1.bin").getPath(), paths.get(0));
        assertEquals("first", read(paths.get(0)));
        assertEquals("second", read(paths.get(1)));
    }

    /** A file that is not a zip fails with ZipArchiveException, which the download task turns into a failure. */
    @Test
    public void corruptZipThrowsZipArchiveException() throws IOException {
        File out = folder.newFolder("broken");
        File zipFile = new File(out, "pack.io");
        // Nine bytes of text with the archive's name and extension, so only the content makes it
        // invalid.
        Files.write(zipFile.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        // The test passes only when `ZipArchiveException` is thrown; any other exception escapes
        // and fails the test.
        try {
            ZipExtractor.unzipFile(null, out.getPath(), zipFile, new AtomicBoolean(false), ".io", false, true);
            fail("no exception");
        } catch (ZipArchiveException expected) {
            // FileDownloadTask catches this type
        }
    }
}
