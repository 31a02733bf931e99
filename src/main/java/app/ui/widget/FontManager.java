/*
 * Loads the typeface named by the main_font string from the assets fonts folder once and caches it
 * in a static instance. Later getInstance calls return that same object, and their Context is used
 * only on the first call.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import sweet.snap.art.filters.selfies.R;

public class FontManager {
    public Typeface typeface;
    public static FontManager instance;

    public FontManager(Context context) {
        // A main_font value of a.ttf resolves to the asset path fonts/a.ttf.
        String fontPath = "fonts/" + context.getString(R.string.main_font);
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    /**
     * Loads the main font at app start, so a missing asset fails there.
     */
    public static void init(Context context) {
        getInstance(context);
    }
}
