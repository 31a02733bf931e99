/*
 * Keeps one static map from asset path to Typeface, filled on the first request for each path and
 * shared by every caller for the life of the process.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces loaded from assets, each path loaded once. */
public class TypefaceCache {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /** The typeface of the font file at assetPath, or null when it can't be loaded. */
    public static Typeface loadTypeface(Context context, String assetPath) {
        // Locking the map makes the check and the load one step, so two threads asking for the
        // same path load it once.
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    cache.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (RuntimeException e) {
                    // A failed load is not stored, so a later call for the same path tries again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}
