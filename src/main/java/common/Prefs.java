/*
 * Reads and writes int settings in one private SharedPreferences file. putInt uses apply, so the
 * write reaches disk in the background, while a getInt right after it already sees the new value
 * in memory.
 */
package common;

import android.content.Context;

/**
 * Editor settings kept between sessions (the sticker eraser's "sizeEraserSticker" and
 * "hardnessEraser"), in the "setting" preferences file where the other erasers keep theirs.
 */
public class Prefs {
    public static final String PREFS_NAME = "setting";

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
