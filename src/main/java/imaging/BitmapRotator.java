/*
 * A static-only helper with a private constructor, so it is never instantiated.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns a picture by a multiple of 90 degrees. */
public final class BitmapRotator {

    private BitmapRotator() {
    }

    /**
     * Returns a new bitmap turned clockwise by degrees, or the same bitmap for 0. Null when there
     * is no memory for the turned copy; the caller then keeps the bitmap as it is.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // For 0, no copy is made; the caller gets its own bitmap back.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // createBitmap sizes the result to the turned bounds, so 90 or 270 swaps the sides
            // (800 x 600 comes back as 600 x 800), and filtering smooths the edges. The source
            // bitmap is never recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
