/*
 * Static pixel operations that copy a bitmap's ARGB pixels into an int array, run a
 * NativeImageProcessor routine on them, and write the result back into the same bitmap, which is
 * then returned. The source bitmap must therefore be mutable. Each call allocates width×height
 * ints, so a 2000×2000 image needs 4,000,000 ints, about 16 MB.
 */
package app.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public final class BitmapOps {


    /**
     * The composite curve runs first, then the per-channel curves; a null argument skips its pass,
     * and with all four null the pixels are written back unchanged. If the bitmap is immutable,
     * setPixels throws IllegalStateException, which is ignored here, so the unmodified bitmap is
     * returned instead of an exception.
     */
    public static Bitmap applyCurves(int[] compositCurve, int[] redCurve, int[] greenCurve, int[] blueCurve, Bitmap srcBmp) {
        int x = srcBmp.getWidth();
        int y = srcBmp.getHeight();

        int[] pixel = new int[x * y];
        srcBmp.getPixels(pixel, 0, x, 0, 0, x, y);
        if (compositCurve != null) {
            pixel = NativeImageProcessor.applyRGBCurve(pixel, compositCurve, x, y);
        }
        if (redCurve != null || greenCurve != null || blueCurve != null) {
            pixel = NativeImageProcessor.applyChannelCurves(pixel, redCurve, greenCurve, blueCurve, x, y);
        }
        try {
            srcBmp.setPixels(pixel, 0, x, 0, 0, x, y);
        } catch (IllegalStateException ex) {
        }
        return srcBmp;
    }

    public static Bitmap applyBrightness(int brightness, Bitmap srcBmp) {

        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        int[] pixel = new int[width * height];

        srcBmp.getPixels(pixel, 0, width, 0, 0, width, height);

        // The array is changed in place, since the returned value is not used and the same array
        // is written back.
        NativeImageProcessor.doBrightness(pixel, brightness, width, height);
        // Unlike applyCurves, an IllegalStateException from an immutable bitmap propagates to the
        // caller here.
        srcBmp.setPixels(pixel, 0, width, 0, 0, width, height);
        return srcBmp;

    }

    public static Bitmap applyColorOverlay(int degree, float r, float g, float b, Bitmap srcBmp) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        int[] pixel = new int[width * height];
        srcBmp.getPixels(pixel, 0, width, 0, 0, width, height);
        NativeImageProcessor.doColorOverlay(pixel, degree, r, g, b, width, height);
        srcBmp.setPixels(pixel, 0, width, 0, 0, width, height);

        return srcBmp;
    }

    public static Bitmap applyContrast(float degree, Bitmap srcBmp) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        int[] pixel = new int[width * height];

        srcBmp.getPixels(pixel, 0, width, 0, 0, width, height);

        NativeImageProcessor.doContrast(pixel, degree, width, height);
        srcBmp.setPixels(pixel, 0, width, 0, 0, width, height);
        return srcBmp;
    }

    /**
     * The bitmap comes first here, the reverse of the other methods' argument order.
     */
    public static Bitmap applySaturation(Bitmap source, float saturation) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixel = new int[width * height];

        source.getPixels(pixel, 0, width, 0, 0, width, height);

        NativeImageProcessor.doSaturation(pixel, saturation, width, height);
        source.setPixels(pixel, 0, width, 0, 0, width, height);

        return source;
    }
}
