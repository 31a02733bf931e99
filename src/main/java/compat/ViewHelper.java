/*
 * Routes version-dependent View calls through ViewCompat so callers need no version checks; here
 * that is turning nested scrolling on or off.
 */
package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View calls that differ between platform versions.
 */
public class ViewHelper {

    /** A list inside a scrolling screen leaves the scrolling to the screen. */
    public static void setNestedScrolling(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }
}
