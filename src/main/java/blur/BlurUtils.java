/*
 * blur draws the source, scaled, into a new bitmap and copies its pixels into an int array. It
 * then runs boxBlur three times per direction, switching between two arrays. Each pass goes
 * horizontal from pixels into buffer, then vertical back into pixels, so the finished image always
 * ends in pixels before it is written back. boxBlur keeps a running sum over a sliding window, and
 * clamp makes the edge pixels repeat.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A plain Java blur on the pixel array: three box blurs in a row, each horizontal then vertical,
 * which together come close to a Gaussian blur.
 */
public final class BlurUtils {
    /**
     * Each extra box pass brings the result closer to a Gaussian; three is the count both
     * directions use.
     */
    private static final int PASSES = 3;

    private BlurUtils() {
    }

    /**
     * Returns a new bitmap: source scaled to params.width x params.height and blurred by
     * params.radius pixels. The source is left as it is. A radius below 1 gives the scaled copy.
     */
    public static Bitmap blur(Context context, Bitmap source, BlurParams params) {
        Bitmap result = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        // A null source rect means the whole source; the filter flag smooths the scaling.
        new Canvas(result).drawBitmap(source, null, new Rect(0, 0, params.width, params.height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        if (params.radius < 1) {
            return result;
        }
        int w = params.width;
        int h = params.height;
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(pixels, buffer, w, h, params.radius, 1, w);
            // The axes are swapped: each line is a column h pixels long, neighbours are w apart,
            // and lineStep 1 moves to the next column.
            boxBlur(buffer, pixels, h, w, params.radius, w, 1);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with radius neighbours on both sides along one direction, edges
     * repeated. Lines are count pixels long with step between neighbours; lineStep goes from one
     * line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        // E.g. radius 2 averages 5 pixels.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // The first window reaches before the line start; clamping counts pixel 0 radius + 1
            // times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, count) * step];
                // The unsigned shift keeps alpha in 0..255; the other channels are shifted and
                // masked.
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                // Integer division truncates each channel average.
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Sliding the window one step drops the pixel at i - radius and adds the one at i
                // + radius + 1, so output i + 1 covers i + 1 - radius to i + 1 + radius.
                int leaving = in[start + clamp(i - radius, count) * step];
                int entering = in[start + clamp(i + radius + 1, count) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int count) {
        // E.g. with count 100, -3 gives 0 and 102 gives 99.
        return i < 0 ? 0 : Math.min(i, count - 1);
    }
}
