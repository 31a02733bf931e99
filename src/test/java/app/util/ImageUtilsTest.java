/*
 * Writes real JPEG files into a temporary folder and decodes them with `ImageUtils`. One test
 * writes an EXIF orientation, reads it back, and passes it to `loadCorrectlyOrientedBitmap`. It
 * checks that the result is turned and that the colours are where the rotation puts them. The
 * other checks the size that `decodeSampledBitmapFromPath` returns for a requested size.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ImageUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A JPEG with red on the left and blue on the right half. */
    private File writeJpeg(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The EXIF orientation of the file turns the decoded picture: 90° puts the left half on top. */
    @Test
    public void exifOrientationRotatesTheDecodedJpeg() throws IOException {
        File file = writeJpeg(40, 20);
        // The orientation is saved into the file and then read back, because
        // `loadCorrectlyOrientedBitmap` takes the orientation as an argument rather than from the
        // path.
        ExifInterface writer = new ExifInterface(file.getAbsolutePath());
        writer.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        writer.saveAttributes();

        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Bitmap bitmap = ImageUtils.loadCorrectlyOrientedBitmap(file.getAbsolutePath(), orientation, 100);

        // Worked example: 40x20 turned 90° is 20x40. The red left half (x < 20) becomes the top
        // half (y < 20), so (10, 5) is red and (10, 35) is blue.
        assertEquals(20, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
        assertEquals(Color.RED, dominant(bitmap.getPixel(10, 5)));
        assertEquals(Color.BLUE, dominant(bitmap.getPixel(10, 35)));
    }

    /** The sample size is the larger rounded ratio: 400x300 asked at 100 decodes at 1/4, 100x75. */
    @Test
    public void sampledDecodeKeepsTheLargerRatio() throws IOException {
        File file = writeJpeg(400, 300);

        // 400 / 100 = 4 beats 300 / 100 = 3, so width is the limiting side and the height follows
        // as 300 / 4 = 75.
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromPath(file.getAbsolutePath(), 100);

        assertEquals(100, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
    }

    /** The pure colour nearest to a JPEG pixel. */
    private static int dominant(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        if (r > 200 && g < 60 && b < 60) return Color.RED;
        if (b > 200 && r < 60 && g < 60) return Color.BLUE;
        return pixel;
    }
}
