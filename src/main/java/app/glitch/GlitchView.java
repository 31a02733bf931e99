/*
 * Keeps a source photo, an effect mode and an intensity, and renders the effect on the CPU: the
 * photo is read into an int array of ARGB pixels, one static routine writes a second array, and
 * that array fills a new bitmap. Every setter drops the cached preview, which getPreview rebuilds
 * lazily at screen scale and onDraw scales back into photo units before applying the matrix. The
 * full-size result is rendered afresh on request. Routines that need randomness reseed from one
 * constant, so repeated renders agree.
 */
package app.glitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

import app.collage2.AppUtils;

/**
 * Shows a photo with one effect, computed on the CPU. Modes: -1 none, 0 RGB split, 1 red/blue
 * split, 2 green/blue split, 3 red/green split, 4 negative, 5 swirl, 6 pixelate, 9 emboss,
 * 10 sepia, 11 bulge, 12 crosshatch, 13 glitch (shifted slices), 14 neon edges, 15 droste,
 * 16 scanlines, 17 red paper, 18 colour tint, 19 TV/VHS; 7 and 8 show the photo as it is. The
 * intensity sets the strength; offsets and sizes are taken relative to the picture, so the
 * screen preview (rendered at the size it is shown) and the full-size result look alike.
 */
public class GlitchView extends View {

    /**
     * Multiplied into the picture channel by channel in mode 18.
     */
    public static final int TINT_COLOR = 0xFF40A0FF;
    /**
     * Each routine that needs randomness makes its own generator from this value, so its pattern
     * is the same on every render.
     */
    public static final long SEED = 13;

    public Bitmap sourceBitmap;
    /**
     * Cached effect at preview scale; null means it must be rebuilt, and it is recycled whenever
     * it is dropped.
     */
    public Bitmap previewBitmap;
    public Matrix setUpMatrix = new Matrix();
    /**
     * Set by setTranslateValues; render derives each mode's own parameter from it.
     */
    public int intensity;
    /**
     * Any value render does not list, -1 included, shows the photo unchanged.
     */
    public int mode = -1;
    /**
     * Bilinear filtering smooths the preview when onDraw scales it up, and the shrunk copies in
     * droste.
     */
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GlitchView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
    }

    /**
     * The photo-to-screen matrix; the preview is rendered at the scale it gives.
     */
    public void setSetUpMatrix(Matrix matrix) {
        // The matrix object itself is kept, not a copy; the preview is dropped because its size
        // follows the matrix's scale.
        setUpMatrix = matrix;
        clearPreview();
    }

    public void setTranslateValues(int value) {
        intensity = value;
        clearPreview();
    }

    public void setMode(int mode) {
        this.mode = mode;
        clearPreview();
    }

    public final void clearPreview() {
        // Recycling before nulling frees the pixels at once, and invalidate makes onDraw call
        // getPreview, which builds a new one.
        AppUtils.recycleBitmap(previewBitmap);
        previewBitmap = null;
        invalidate();
    }

    /**
     * The current effect at the size the photo is shown (the photo's own size with no matrix).
     */
    public Bitmap getPreview() {
        if (previewBitmap == null) {
            // mapRadius gives the matrix's mean scale; at 0.4 a 2000 by 1500 photo is rendered at
            // 800 by 600.
            float scale = setUpMatrix.mapRadius(1f);
            Bitmap shown = sourceBitmap;
            // Only shrinking is done: at scale 1 or more the effect runs on the full photo, so the
            // preview is never larger than the source.
            if (scale < 1f) {
                shown = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, Math.round(sourceBitmap.getWidth() * scale)),
                        Math.max(1, Math.round(sourceBitmap.getHeight() * scale)), true);
            }
            // render always returns a new bitmap, so recycling the preview never touches the
            // source.
            previewBitmap = render(shown);
        }
        return previewBitmap;
    }

    /**
     * The current effect on the full-size photo, in a new bitmap.
     */
    public Bitmap getResultBitmap() {
        // Not cached: each call renders the full photo again, and the caller owns the new bitmap.
        return render(sourceBitmap);
    }

    public void release() {
        // Unlike clearPreview this does not request a redraw; a later draw would still rebuild the
        // preview.
        AppUtils.recycleBitmap(previewBitmap);
        previewBitmap = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap preview = getPreview();
        canvas.save();
        canvas.concat(setUpMatrix);
        // The preview is first scaled back up to photo units: a 2000 px photo with an 800 px
        // preview gives 2.5, and the matrix's 0.4 then brings it to 800 screen pixels.
        canvas.scale((float) sourceBitmap.getWidth() / preview.getWidth(), (float) sourceBitmap.getHeight() / preview.getHeight());
        canvas.drawBitmap(preview, 0, 0, bitmapPaint);
        canvas.restore();
    }

    public final Bitmap render(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        // Droste draws through a Canvas, so it returns before the pixel arrays are allocated.
        if (mode == 15) {
            return droste(input);
        }
        int[] src = new int[w * h];
        input.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // an offset in pixels: intensity 15 on a 1000 px wide picture gives 30
        int d = Math.round(intensity * w / 500f);
        // a strength from 0 to 1, full from 30 up
        float a = Math.min(1f, intensity / 30f);
        switch (mode) {
            // Red is read d to the right, green d below and blue d to the left, so the three
            // pictures part left, up and right.
            case 0:
                split(src, out, w, h, d, 0, 0, d, -d, 0);
                break;
            // Red and blue part sideways by d each while green stays in place.
            case 1:
                split(src, out, w, h, d, 0, 0, 0, -d, 0);
                break;
            case 2:
                split(src, out, w, h, 0, 0, d, 0, -d, 0);
                break;
            case 3:
                split(src, out, w, h, d, 0, -d, 0, 0, 0);
                break;
            case 4:
                for (int i = 0; i < src.length; i++) {
                    // The complement flips only the colour bytes and the mask restores the
                    // original alpha, so 0xFF102030 becomes 0xFFEFDFCF.
                    out[i] = (src[i] & 0xFF000000) | (~src[i] & 0x00FFFFFF);
                }
                break;
            case 5:
                // Intensity 50 gives angle 0.5, turning the centre by 4 radians.
                swirl(src, out, w, h, intensity / 100f);
                break;
            case 6:
                // Block size follows the shorter side, so intensity 10 on a 1000 px shorter side
                // gives 20 px blocks; size 1, the floor, averages each pixel with itself and
                // copies the picture.
                pixelate(src, out, w, h, Math.max(1, Math.round(intensity * Math.min(w, h) / 500f)));
                break;
            case 9:
                // Intensity 15 gives k = 1.
                emboss(src, out, w, h, intensity / 15f);
                break;
            case 10:
                for (int i = 0; i < src.length; i++) {
                    int r = Color.red(src[i]), g = Color.green(src[i]), b = Color.blue(src[i]);
                    // The sepia target is mixed in by a, so intensity 15 goes half way to sepia.
                    out[i] = mix(src[i], 0.393f * r + 0.769f * g + 0.189f * b, 0.349f * r + 0.686f * g + 0.168f * b,
                            0.272f * r + 0.534f * g + 0.131f * b, a);
                }
                break;
            case 11:
                // Full strength is reached at intensity 50.
                bulge(src, out, w, h, Math.min(1f, intensity / 50f));
                break;
            case 12:
                // Spacing stays at 3 or more, so the line sets leave gaps between them.
                crosshatch(src, out, w, h, Math.max(3, Math.round(intensity * Math.min(w, h) / 500f)));
                break;
            case 13:
                // Slices move up to twice the split offset.
                glitch(src, out, w, h, d * 2);
                break;
            case 14:
                // Intensity 10 gives gain 1.
                neon(src, out, w, h, intensity / 10f);
                break;
            case 16:
                // About 150 bands over the picture's height, and never under 2 rows, so each band
                // has a dark half.
                scanlines(src, out, w, h, Math.max(2, Math.round(h / 150f)), a);
                break;
            case 17:
                redPaper(src, out, a);
                break;
            case 18:
                for (int i = 0; i < src.length; i++) {
                    // Each channel is scaled by the tint's share of 255; the tint's red of 0x40
                    // brings red to about a quarter at full strength.
                    out[i] = mix(src[i], Color.red(src[i]) * Color.red(TINT_COLOR) / 255f,
                            Color.green(src[i]) * Color.green(TINT_COLOR) / 255f,
                            Color.blue(src[i]) * Color.blue(TINT_COLOR) / 255f, a);
                }
                break;
            case 19:
                // Scanlines reads one array and writes another, so the shifted picture needs its
                // own buffer; noise is then added to out in place.
                int[] shifted = new int[w * h];
                // Red and blue part by half the split offset, and by at least 1 pixel even at
                // intensity 0.
                split(src, shifted, w, h, Math.max(1, d / 2), 0, 0, 0, -Math.max(1, d / 2), 0);
                scanlines(shifted, out, w, h, 2, a * 0.4f);
                addNoise(out, a * 40);
                break;
            default:
                // The copy still goes into a new bitmap, so the caller always owns the result.
                System.arraycopy(src, 0, out, 0, src.length);
                break;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public static int at(int[] src, int w, int h, int x, int y) {
        // Coordinates outside the picture are clamped to the nearest edge pixel, so neighbourhood
        // reads at the border repeat the edge instead of going out of bounds.
        return src[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];
    }

    public static int clamp(float v) {
        // Rounds, then limits to a colour byte: 300.4 gives 255 and -3 gives 0.
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /**
     * The pixel moved a part a of the way to the colour (r, g, b), keeping its alpha.
     */
    public static int mix(int pixel, float r, float g, float b, float a) {
        // Each channel moves in a straight line: red 100 towards 200 with a = 0.25 gives 125; an a
        // above 1 overshoots and is clamped.
        return Color.argb(Color.alpha(pixel), clamp(Color.red(pixel) + (r - Color.red(pixel)) * a),
                clamp(Color.green(pixel) + (g - Color.green(pixel)) * a), clamp(Color.blue(pixel) + (b - Color.blue(pixel)) * a));
    }

    public static float luminance(int pixel) {
        // The weights sum to 1, so the result runs from 0 for black to 1 for white.
        return (0.2125f * Color.red(pixel) + 0.7154f * Color.green(pixel) + 0.0721f * Color.blue(pixel)) / 255f;
    }

    /**
     * Each channel is read from its own offset, so with red at +d the red picture moves d to the
     * left.
     */
    public static void split(int[] src, int[] out, int w, int h, int rdx, int rdy, int gdx, int gdy, int bdx, int bdy) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Alpha always comes from the unshifted pixel; reads past an edge repeat the edge
                // pixel.
                out[y * w + x] = Color.argb(Color.alpha(src[y * w + x]), Color.red(at(src, w, h, x + rdx, y + rdy)),
                        Color.green(at(src, w, h, x + gdx, y + gdy)), Color.blue(at(src, w, h, x + bdx, y + bdy)));
            }
        }
    }

    /**
     * Turns the disc of half the shorter side about the centre, most at the centre: a point at
     * the fraction p of the radius from the edge turns by p * p * angle * 8 radians.
     */
    public static void swirl(int[] src, int[] out, int w, int h, float angle) {
        float cx = w / 2f, cy = h / 2f, radius = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float dist = (float) Math.hypot(dx, dy);
                // Points on or outside the disc, the corners of a non-square picture among them,
                // are copied unchanged.
                if (dist >= radius) {
                    out[y * w + x] = src[y * w + x];
                    continue;
                }
                // percent is 1 at the centre and 0 at the rim, so the turn fades out and no seam
                // forms at the edge; with angle 0.5 a point half way out turns 1 radian.
                float percent = (radius - dist) / radius;
                double theta = percent * percent * angle * 8;
                // The output offset is rotated to find where to read, so every output pixel gets a
                // value with no holes.
                float sx = (float) (dx * Math.cos(theta) - dy * Math.sin(theta));
                float sy = (float) (dx * Math.sin(theta) + dy * Math.cos(theta));
                out[y * w + x] = at(src, w, h, Math.round(cx + sx), Math.round(cy + sy));
            }
        }
    }

    /**
     * Each block of size by size pixels takes its average colour.
     */
    public static void pixelate(int[] src, int[] out, int w, int h, int size) {
        // Blocks start at multiples of size, and the last row and column of blocks are cut off at
        // the picture's edge.
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int ey = Math.min(h, by + size), ex = Math.min(w, bx + size);
                // The sums are long, so a large block's totals do not overflow as an int would.
                long sa = 0, sr = 0, sg = 0, sb = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int p = src[y * w + x];
                        sa += Color.alpha(p);
                        sr += Color.red(p);
                        sg += Color.green(p);
                        sb += Color.blue(p);
                    }
                }
                // n counts only the pixels inside the picture, so the clipped edge blocks average
                // correctly; the division truncates.
                int n = (ey - by) * (ex - bx);
                int color = Color.argb((int) (sa / n), (int) (sr / n), (int) (sg / n), (int) (sb / n));
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        out[y * w + x] = color;
                    }
                }
            }
        }
    }

    /**
     * The 3x3 kernel (-2k -k 0 / -k 1 k / 0 k 2k): flat areas keep their colour, edges lit from
     * the lower right turn light and the others dark.
     */
    public static void emboss(int[] src, int[] out, int w, int h, float k) {
        // The weights add to 1, which is why flat areas keep their colour; k scales only the
        // response to edges.
        float[] kernel = {-2 * k, -k, 0, -k, 1, k, 0, k, 2 * k};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int i = 0; i < 9; i++) {
                    // i % 3 - 1 is the column offset and i / 3 - 1 the row offset: i = 0 is the
                    // upper-left neighbour, weighted -2k, and i = 8 the lower-right, weighted 2k.
                    int p = at(src, w, h, x + i % 3 - 1, y + i / 3 - 1);
                    r += Color.red(p) * kernel[i];
                    g += Color.green(p) * kernel[i];
                    b += Color.blue(p) * kernel[i];
                }
                out[y * w + x] = Color.argb(Color.alpha(src[y * w + x]), clamp(r), clamp(g), clamp(b));
            }
        }
    }

    /**
     * Pulls the disc of half the shorter side outwards from the centre, so its middle looks
     * magnified; strength 1 makes the centre four times as large.
     */
    public static void bulge(int[] src, int[] out, int w, int h, float strength) {
        float cx = w / 2f, cy = h / 2f, radius = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float dist = (float) Math.hypot(dx, dy);
                if (dist >= radius) {
                    out[y * w + x] = src[y * w + x];
                    continue;
                }
                // percent falls from 1 at the rim to 1 - strength / 2 at the centre and is then
                // squared; at strength 1 the centre reads from a quarter of the distance, and at
                // the rim the mapping meets the untouched outside.
                float percent = 1 - (radius - dist) / radius * strength / 2;
                percent *= percent;
                out[y * w + x] = at(src, w, h, Math.round(cx + dx * percent), Math.round(cy + dy * percent));
            }
        }
    }

    /**
     * Black diagonal lines on white, spacing apart: the darker the pixel, the more of the four
     * line sets cross it.
     */
    public static void crosshatch(int[] src, int[] out, int w, int h, int spacing) {
        // Lines are a tenth of the spacing thick, at least 1 pixel; half sets the third and fourth
        // sets midway between the first two.
        int line = Math.max(1, spacing / 10);
        int half = spacing / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float lum = luminance(src[y * w + x]);
                // floorMod keeps the negative differences and shifted sums in 0..spacing-1; each
                // darker band of luminance, below 1, 0.75, 0.5 and 0.3, adds one more set.
                boolean dark = lum < 1f && Math.floorMod(x + y, spacing) < line
                        || lum < 0.75f && Math.floorMod(x - y, spacing) < line
                        || lum < 0.5f && Math.floorMod(x + y - half, spacing) < line
                        || lum < 0.3f && Math.floorMod(x - y - half, spacing) < line;
                // Only the source alpha is kept; the colour is pure black on a line and white
                // elsewhere.
                out[y * w + x] = (src[y * w + x] & 0xFF000000) | (dark ? 0 : 0xFFFFFF);
            }
        }
    }

    /**
     * Cuts the picture into horizontal slices of 2 to 10 % of its height and moves one slice in
     * three sideways, up to shift pixels, wrapping round. The slices come from a fixed seed, so
     * the preview and the result match.
     */
    public static void glitch(int[] src, int[] out, int w, int h, int shift) {
        // Each call starts a new generator from the fixed seed, so the draws come out the same;
        // changing the order or the number of draws changes the pattern.
        Random random = new Random(SEED);
        int y = 0;
        while (y < h) {
            // At least one row, so the loop always advances even on a very short picture.
            int sliceHeight = Math.max(1, Math.round(h * (0.02f + 0.08f * random.nextFloat())));
            // One slice in three moves, by an amount uniform from -shift to +shift; the extra
            // nextFloat is drawn only for a moved slice.
            int dx = random.nextInt(3) == 0 ? Math.round(shift * (2 * random.nextFloat() - 1)) : 0;
            for (int row = y; row < Math.min(h, y + sliceHeight); row++) {
                for (int x = 0; x < w; x++) {
                    // floorMod wraps the read index within the row, so pixels pushed off one side
                    // come back on the other.
                    out[row * w + x] = src[row * w + Math.floorMod(x - dx, w)];
                }
            }
            y += sliceHeight;
        }
    }

    /**
     * The edges (Sobel on the brightness) glow in their own colour, doubled, on black; flat areas
     * go black. The gain scales the edge strength, which is capped at 1.
     */
    public static void neon(int[] src, int[] out, int w, int h, float gain) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // gx and gy are the horizontal and vertical Sobel sums on luminance; across a hard
                // black-to-white edge gx reaches 4.
                float gx = luminance(at(src, w, h, x + 1, y - 1)) + 2 * luminance(at(src, w, h, x + 1, y)) + luminance(at(src, w, h, x + 1, y + 1))
                        - luminance(at(src, w, h, x - 1, y - 1)) - 2 * luminance(at(src, w, h, x - 1, y)) - luminance(at(src, w, h, x - 1, y + 1));
                float gy = luminance(at(src, w, h, x - 1, y + 1)) + 2 * luminance(at(src, w, h, x, y + 1)) + luminance(at(src, w, h, x + 1, y + 1))
                        - luminance(at(src, w, h, x - 1, y - 1)) - 2 * luminance(at(src, w, h, x, y - 1)) - luminance(at(src, w, h, x + 1, y - 1));
                // With gain 1 a gradient of 2 or more already gives the full edge.
                float edge = Math.min(1f, (float) Math.hypot(gx, gy) * gain / 2);
                int p = src[y * w + x];
                // A full edge shows the pixel's colour at double brightness, clamped, with its
                // alpha kept.
                out[y * w + x] = Color.argb(Color.alpha(p), clamp(Color.red(p) * edge * 2), clamp(Color.green(p) * edge * 2),
                        clamp(Color.blue(p) * edge * 2));
            }
        }
    }

    /**
     * The lower half of every band of period rows is darkened by the part a.
     */
    public static void scanlines(int[] src, int[] out, int w, int h, int period, float a) {
        for (int y = 0; y < h; y++) {
            // Integer halving: with period 5, rows 2, 3 and 4 of each band are dark; with period
            // 2, every odd row.
            boolean dark = y % period >= period / 2;
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                // Mixing towards black darkens by the share a; a = 0 leaves the row as it is.
                out[y * w + x] = dark ? mix(p, 0, 0, 0, a) : p;
            }
        }
    }

    /**
     * The picture printed in red on a grainy paper.
     */
    public static void redPaper(int[] src, int[] out, float a) {
        Random random = new Random(SEED);
        for (int i = 0; i < src.length; i++) {
            // Luminance is scaled back to 0..255 here.
            float lum = luminance(src[i]) * 255;
            // The grain is uniform in -12..12, the same on all three channels, and comes from the
            // fixed seed, so a picture of a given size always gets the same grain.
            float grain = (random.nextFloat() - 0.5f) * 24;
            // The paper is a dark red lifted by the pixel's luminance: luminance 100 gives about
            // (149, 35, 30) before the grain.
            out[i] = mix(src[i], 80 + lum * 0.69f + grain, lum * 0.35f + grain, lum * 0.3f + grain, a);
        }
    }

    public static void addNoise(int[] pixels, float amount) {
        Random random = new Random(SEED);
        for (int i = 0; i < pixels.length; i++) {
            // n is uniform in -amount..amount and is added equally to every channel, so the noise
            // is grey; the array is changed in place.
            float n = (random.nextFloat() - 0.5f) * 2 * amount;
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + n), clamp(Color.green(p) + n), clamp(Color.blue(p) + n));
        }
    }

    /**
     * The picture inside itself: copies shrunk about the centre, each by the same factor (0.5 at
     * no intensity, up to 0.9), until they are under two pixels.
     */
    public final Bitmap droste(Bitmap input) {
        Bitmap result = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Intensity 0 gives 0.5, intensity 40 gives 0.7, and 80 or more gives 0.9.
        float factor = 0.5f + Math.min(80, intensity) / 200f;
        float scale = 1f;
        // Copies are drawn largest first, each over the last, and the first, at scale 1, covers
        // the whole bitmap; a 1000 by 1000 picture at factor 0.5 gets nine copies, the last about
        // 3.9 px wide.
        while (input.getWidth() * scale >= 2 && input.getHeight() * scale >= 2) {
            canvas.save();
            // Scaling about the centre keeps every copy centred.
            canvas.scale(scale, scale, input.getWidth() / 2f, input.getHeight() / 2f);
            canvas.drawBitmap(input, 0, 0, bitmapPaint);
            canvas.restore();
            scale *= factor;
        }
        return result;
    }
}
