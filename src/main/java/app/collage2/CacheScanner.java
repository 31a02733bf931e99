/*
 * Walks the app's files folder recursively and logs each file's path and size in bytes at debug
 * level; nothing is changed on disk.
 */
package app.collage2;

import android.util.Log;

import java.io.File;

public class CacheScanner {

    /** The app's files folder, where the downloaded packs (/s/, /f/, /bg/) are kept. */
    public static final String FILES_DIR = "/data/data/sweet.snap.art.filters.selfies/files";

    /**
     * Logs every file under the downloaded-material folders with its size, after a download or
     * before the editor lists them.
     */
    public static void listCacheFiles() {
        listFiles(new File(FILES_DIR));
    }

    private static void listFiles(File dir) {
        File[] files = dir.listFiles();
        // A missing or unreadable folder lists as null and is skipped, which also ends the
        // recursion at plain files.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listFiles(file);
            } else {
                Log.d("CacheScanner", file.getAbsolutePath() + " " + file.length());
            }
        }
    }
}
