/*
 * Robolectric tests of AppUtils' file and image helpers against the application context. They
 * cover the camera temp file and its two URI forms, EXIF orientation read as degrees and applied
 * to a bitmap, and the size cap derived from the memory class. Each test writes its own files in
 * the app's files directory and reads them back through the helpers.
 */
package app.collage2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AppUtilsTest {

    /**
     * The Robolectric application, fresh for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The camera's temp file lies in the FileProvider's files-path: its content URI (handed to
     * the camera) resolves to that file, and the file:// form (used after the capture) gives the
     * file's path.
     */
    @Test
    public void cameraTempFileIsServedByTheFileProvider() throws Exception {
        // The file lands directly in getFilesDir under the given name.
        File file = AppUtils.createTempFile("tmppic141218.jpg", context, "", "");
        assertEquals(new File(context.getFilesDir(), "tmppic141218.jpg"), file);
        FileOutputStream out = new FileOutputStream(file);
        // Three bytes, so the provider's SIZE column can be checked as 3.
        out.write(new byte[]{1, 2, 3});
        out.close();

        // The provider answers OpenableColumns queries on this URI with the file's name and
        // length.
        Uri uri = AppUtils.toContentUri(context, file, false);
        assertEquals("content", uri.getScheme());
        assertEquals("sweet.snap.art.filters.selfies.fileprovider", uri.getAuthority());
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // Moves onto the single row before reading.
        cursor.moveToFirst();
        assertEquals("tmppic141218.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();

        assertEquals(file.getAbsolutePath(), AppUtils.getFileUri(context, file, true).getPath());
    }

    /** A JPEG tagged "rotate 90" reads as 90 degrees, and the cut screen's pair turns it upright. */
    @Test
    public void exifOrientationOfAJpegInDegrees() throws Exception {
        File file = new File(context.getFilesDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // A plain JPEG with no orientation tag reads as 0.
        assertEquals(0, AppUtils.getOrientation(file.getPath()));

        ExifInterface exif = new ExifInterface(file.getPath());
        // Writes the tag into the same file; saveAttributes rewrites it in place.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        int degrees = AppUtils.readRotation(file.getPath());
        assertEquals(90, degrees);

        // A quarter turn swaps width and height: 40x20 comes back 20x40.
        Bitmap upright = AppUtils.applyRotation(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), file.getPath(), degrees);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    /** The editor gets the asked size unless a quarter of the heap cannot hold it. */
    @Test
    public void maxImageSizeIsCappedByMemory() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory class is in MB; a quarter of 256 is 64 MB, far more than 1500 x 1500 x 4 bytes,
        // about 9 MB, so the asked size stands.
        shadowOf(manager).setMemoryClass(256);
        assertEquals(1500, AppUtils.getMaxSize(context, 1, 1500.0F));
        // 16 MB / 4 = 4 MB for the photo: 1024 x 1024 pixels of 4 bytes
        shadowOf(manager).setMemoryClass(16);
        assertEquals(1024, AppUtils.getMaxSize(context, 1, 1500.0F));
    }
}
