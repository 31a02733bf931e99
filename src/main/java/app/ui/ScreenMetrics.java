package app.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size in px, read once by the home screen, and the panel sizes worked out from it. The
 * editors show a square picture as wide as the screen; the panels share the height left below it.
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
        margin = Math.round(MARGIN_DP * metrics.density);
    }

    public static int getMargin() {
        return margin;
    }

    /** Side of a square preview with the margin on both sides. */
    public static int getContentWidth() {
        return screenWidth - 2 * margin;
    }

    /** Height left below a square picture as wide as the screen. */
    public static int getPanelHeight() {
        return screenHeight - screenWidth;
    }

    /** The top quarter of the panel: the strip of pack thumbnails. */
    public static int getRemainderSpace() {
        return getPanelHeight() / 4;
    }

    /** The rest of the panel below the strip: the sticker pages. */
    public static int getLargeSpace() {
        return getPanelHeight() - getRemainderSpace();
    }
}
