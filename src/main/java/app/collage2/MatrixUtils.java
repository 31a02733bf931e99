/*
 * Static helpers for android.graphics.Matrix. One builds a fit-centre transform for a bitmap; the
 * other reads back the scale factor of a matrix that may also rotate.
 */
package app.collage2;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class MatrixUtils {

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio, and centres it.
     * Example: 200x100 into 100x100 gives scale 0.5 and a 25 px downward shift.
     */
    public static Matrix fitCenterMatrix(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2.0F, (height - bitmap.getHeight() * scale) / 2.0F);
        return matrix;
    }

    /** Uniform scale of a scale/rotate/translate matrix, whatever its rotation. */
    public static float getMatrixScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // This is the length of the matrix's first column. At scale 2 turned 30°, 1.732² + 1² = 4,
        // so the result is 2. A skewed or non-uniformly scaled matrix gives only the x-axis
        // factor.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }
}
