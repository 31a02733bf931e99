/*
 * Switches the window's status bar between the theme's colour and black; refresh and
 * onGalleryClosed both reapply the theme value, while restore and onGalleryShown both set black.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Status bar colour of the screens: the theme's colour normally, black while the photo picker
 * covers the screen.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, resource references are followed, so value.data holds the colour
        // itself rather than a resource id.
        activity.getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true);
        activity.getWindow().setStatusBarColor(value.data);
    }

    /** Back on the screen itself, after an overlay or another screen closed. */
    public static void refresh(Activity activity) {
        setup(activity);
    }

    /** Back on the screen while the photo picker still covers it. */
    public static void restore(Activity activity) {
        onGalleryShown(activity);
    }

    public static void onGalleryShown(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    public static void onGalleryClosed(Activity activity) {
        setup(activity);
    }
}
