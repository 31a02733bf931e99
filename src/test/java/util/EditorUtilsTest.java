/*
 * Checks three EditorUtils helpers against the application context.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import mathutil.MathUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EditorUtilsTest {

    /**
     * The downloaded stickers' folder is made under the app's files; asset entries with an
     * extension are files; a blur radius goes back to the progress it came from.
     */
    @Test
    public void storageFolderFileNamesAndBlurProgress() {
        Context context = RuntimeEnvironment.getApplication();
        // The slashes around "s" add no folder levels: the result is the single folder s under
        // getFilesDir().
        File dir = EditorUtils.getStorageDir(context, "/s/", "");
        assertEquals(new File(context.getFilesDir(), "s"), dir.getAbsoluteFile());
        // The folder is created, not just named.
        assertTrue(dir.isDirectory());
        assertTrue(EditorUtils.hasFileExtension("pack1.png"));
        assertFalse(EditorUtils.hasFileExtension("pack1"));
        // Progress 60 goes to a radius, is truncated to int and must come back as 60, so
        // blurToProgress has to absorb the lost fraction.
        assertEquals(60, EditorUtils.blurToProgress((int) MathUtils.toBlurRadius(60)));
    }
}
