/*
 * Thin static wrappers: folder lookup and name checks go to AppUtils, the frame-change event goes
 * to ActivityLauncher, and two small value conversions are done inline.
 */
package util;

import android.content.Context;

import java.io.File;

import app.collage2.AppUtils;
import app.ui.ActivityLauncher;

/**
 * The frame editor's file and value helpers.
 */
public class EditorUtils {
    /** filesDir + folder + subFolder, created when missing (as AppUtils.getFolder). */
    public static File getStorageDir(Context context, String folder, String subFolder) {
        return AppUtils.getFolder(context, folder, subFolder);
    }

    /** A downloaded sticker pack folder: not empty and not hidden. */
    public static boolean isValidStickerFolder(String name) {
        return AppUtils.isValidFolderName(name);
    }

    /** Reports that a frame was put on the photo (a usage event). */
    public static void onFrameChanged(Context context) {
        ActivityLauncher.logEvent(context, "Frame-ChangeFrame");
    }

    /** Sticker blur radius 0..25 px back to its progress 0..100: the inverse of MathUtils.toBlurRadius. */
    public static int blurToProgress(int blur) {
        // Linear scale by 4, so 25 px gives 100 and 0 gives 0; a radius above 25 gives more than
        // 100.
        return blur * 4;
    }

    /** An asset entry with an extension is a file ("pack1.png"); one without is a pack folder. */
    public static boolean hasFileExtension(String name) {
        // Any dot counts, even a leading one, so ".nomedia" reads as a file.
        return name.contains(".");
    }
}
