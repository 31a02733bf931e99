/*
 * Static tables and one flag shared by the effect panel's adapters. blendModes is read by a
 * texture's index, so it must stay as long as textureIds and in the same order. preloaded starts
 * false, loadResources sets it, and nothing here clears it, so getLabels returns false from then
 * on.
 */
package app.collage2;

import android.content.Context;

import sweet.snap.art.filters.selfies.R;

/**
 * The drawables of the effect panel: light overlays, blended over the photo with SCREEN, and
 * textures, blended with the mode in blendModes. Index 0 of each list is "none".
 */
public final class FilterResources {
    /**
     * Values stored in blendModes; 0 has no constant and takes the SCREEN default.
     */
    public static final int MULTIPLY_MODE = 1;
    public static final int OVERLAY_MODE = 2;

    public static int[] overlayIds = {R.drawable.no_pattern_frame, R.drawable.light_1,
            R.drawable.light_2, R.drawable.light_3};
    public static int[] textureIds = {R.drawable.no_pattern_frame, R.drawable.texture_1,
            R.drawable.texture_2, R.drawable.texture_3};
    /** The blend mode of each texture, by the texture's index; any other value blends with SCREEN. */
    public static int[] blendModes = {0, MULTIPLY_MODE, OVERLAY_MODE, 0};

    /** Set once every overlay and texture is at hand; until then rows past a preview limit are locked. */
    public static boolean preloaded;

    private FilterResources() {
    }

    /** Heap bytes still free for decoding: the maximum less what is in use. */
    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        // totalMemory less freeMemory is the heap in use, and the heap can grow up to maxMemory.
        // For example, max 256 MB, total 100 MB and free 40 MB give 60 MB in use and 196 MB
        // returned.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /** Whether the adapters mark rows past their preview limit as locked. */
    public static boolean getLabels(Context context) {
        // context is not read; the result depends only on preloaded.
        return !preloaded;
    }

    /** The overlays and textures ship with the app, so loading them only marks them at hand. */
    public static void loadResources(Context context) {
        preloaded = true;
    }

    public interface LoadCallback {
        void onLoaded();
    }

    public interface ResetCallback {
        void onReset();
    }

    public interface FilterCallback {
        void onFilterUpdated();
    }
}
