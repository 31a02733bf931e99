/*
 * A static store that initScreenSize fills from the activity's display metrics. Until it runs,
 * every field is 0, so the getters return 0. The panel sizes depend only on screenWidth.
 */
package app.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in px, read once by the home screen, and the panel sizes worked out from it.
 */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    private static int margin;

    /** Margin around a square preview, in dp. */
    private static final int MARGIN_DP = 16;

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Rounded to whole px, e.g. 16 dp at density 3 gives a 48 px margin.
        margin = Math.round(MARGIN_DP * metrics.density);
    }

    public static int getMargin() {
        return margin;
    }

    /** Side of a square preview with the margin on both sides. */
    public static int getContentWidth() {
        // E.g. a 1080 px screen with a 48 px margin gives 984.
        return screenWidth - 2 * margin;
    }

    /** The sticker panel: the strip of pack thumbnails above the sticker pages. */
    public static int getPanelHeight() {
        // E.g. on a 720 px screen: 110 + 221 = 331 px.
        return getRemainderSpace() + getLargeSpace();
    }

    /** The strip of pack thumbnails, one row of stickers high. */
    public static int getRemainderSpace() {
        // Integer division, so 221 gives 110.
        return getLargeSpace() / 2;
    }

    /**
     * The sticker pages: two rows of items half this high and 1.3 times as wide, five across the
     * screen (5 x 1.3 / 2 = 3.25): 720 px gives 221, items 143 x 110.
     */
    public static int getLargeSpace() {
        return (int) (screenWidth / 3.25f);
    }
}
