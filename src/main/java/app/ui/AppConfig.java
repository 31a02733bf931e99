/*
 * Process-wide static fields that screens read and assign directly, with no locking; every value
 * starts over when the process restarts. The colour arrays are public and not final, so a slot
 * written by one screen is seen by every other reader.
 */
package app.ui;

/**
 * App-wide settings and state shared by the screens.
 */
public class AppConfig {
    /** Result of the update check: -1 not known yet, 0 none, 1 optional update, 2 forced update. */
    public static int updateStatus = -1;
    /** Downloaded update info; cleared before each check. */
    public static Object downloadInfo;

    /** The shop's materials catalogue once it is loaded (ColorPalette.load); palette is the same. */
    public static ColorPalette colorPalette;
    /**
     * ColorPalette.load assigns this field and colorPalette together on the main thread; both are
     * null until the first successful load.
     */
    public static ColorPalette palette;
    /** The packs kept on the device. */
    public static AppSettings settings = new AppSettings();
    /**
     * Nothing here creates a DialogDefaults; its numbers come from static methods, so this field
     * is not needed to read them.
     */
    public static DialogDefaults dialogDefaults;

    /** Width of the sticker preview pager in px; 0 until a preview has been laid out. */
    public static int screenWidth;
    /** Width of the downloaded-materials preview in px; 0 means it is worked out from the screen. */
    public static float previewWidth;

    /** Tint swatches of the frame editor's sticker colours; slot 0 is the colour picker. */
    public static int[] colors = {0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800,
            0xFF795548};
    /** Skin tones; slot 0 is the colour picker and also the first colour painted. */
    public static int[] skinColors = {0xFFF1C27D, 0xFFFFE0BD, 0xFFFFCD94, 0xFFEAC086, 0xFFF1C27D,
            0xFFE0AC69, 0xFFC68642, 0xFF8D5524};
    /** Hair colours; slot 0 is the colour picker and also the first colour applied. */
    public static int[] hairColors = {0xFF4E3B31, 0xFF090806, 0xFF3B3024, 0xFF4E3B31, 0xFF6A4E42,
            0xFFA7856A, 0xFFE6CEA8, 0xFFB55239, 0xFF8D4A43, 0xFFD6C4C2};
    /** Topic tag colours by tag position (0 sticker, 1 background, 2 frame, 3 filter, then others). */
    public static int[] tagColors = {0xFFFF7043, 0xFF42A5F5, 0xFF66BB6A, 0xFFAB47BC, 0xFFFFCA28,
            0xFF26C6DA, 0xFFEC407A, 0xFF8D6E63};
    /** Tag colour of ad items in the shop list. */
    public static int[] adTagColors = {0xFFFFA000};
    /** Colour of a selected topic tag. */
    public static int[] selectedTagColors = {0xFFFFFFFF};
}
