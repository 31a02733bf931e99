/*
 * Stand-in for the photo-filter library's NativeImageProcessor (a JNI library that no registry
 * here serves): the same static calls, done in plain Java on the given ARGB pixel array. Each call
 * changes the array in place and returns it; alpha is kept.
 */
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    /** Maps red, green and blue of every pixel through one 256-entry lookup. */
    public static int[] applyRGBCurve(int[] pixels, int[] curve, int width, int height) {
        return applyChannelCurves(pixels, curve, curve, curve, width, height);
    }

    /** Maps each channel through its own lookup; a null lookup leaves that channel alone. */
    public static int[] applyChannelCurves(int[] pixels, int[] red, int[] green, int[] blue, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            pixels[i] = pack(p, red == null ? r : red[r], green == null ? g : green[g], blue == null ? b : blue[b]);
        }
        return pixels;
    }

    /** Adds value to red, green and blue. */
    public static int[] doBrightness(int[] pixels, int value, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            pixels[i] = pack(p, ((p >> 16) & 0xFF) + value, ((p >> 8) & 0xFF) + value, (p & 0xFF) + value);
        }
        return pixels;
    }

    /** Scales each channel's distance from mid-grey by value (1 leaves the image as it is). */
    public static int[] doContrast(int[] pixels, float value, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            pixels[i] = pack(p, contrast((p >> 16) & 0xFF, value), contrast((p >> 8) & 0xFF, value),
                    contrast(p & 0xFF, value));
        }
        return pixels;
    }

    /** Moves each pixel away from (level above 1) or towards (below 1) its grey value; 0 gives grey. */
    public static int[] doSaturation(int[] pixels, float level, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = pack(p, Math.round(grey + (r - grey) * level), Math.round(grey + (g - grey) * level),
                    Math.round(grey + (b - grey) * level));
        }
        return pixels;
    }

    /** Adds depth times each channel's factor to that channel (a negative factor takes away). */
    public static int[] doColorOverlay(int[] pixels, int depth, float red, float green, float blue, int width, int height) {
        for (int i = 0; i < width * height; i++) {
            int p = pixels[i];
            pixels[i] = pack(p, Math.round(((p >> 16) & 0xFF) + depth * red),
                    Math.round(((p >> 8) & 0xFF) + depth * green), Math.round((p & 0xFF) + depth * blue));
        }
        return pixels;
    }

    private static int contrast(int channel, float value) {
        return Math.round((channel - 127.5f) * value + 127.5f);
    }

    private static int pack(int original, int r, int g, int b) {
        return (original & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
