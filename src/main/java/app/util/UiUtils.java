/*
 * Small stateless helpers that convert dp to pixels, check for empty strings, test network status
 * and size a view as a 16:9 box across the screen width.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class UiUtils {

    /**
     * Scales by densityDpi over 160. For example, 10 dp at 480 dpi gives 10 × 3 = 30 px. The
     * result is not rounded.
     */
    public static float dpToPx(float dp, Context context) {
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * A string of only whitespace counts as non-empty.
     */
    public static boolean isStringEmpty(String string) {
        return string == null || string.equals("");
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network this is null, and the resulting NullPointerException is
            // caught, so the method returns false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Height is (screen width − widthDecreaser) × 9/16, truncated: a 1080 px screen minus 40 gives
     * 1040 × 0.5625 = 585. The view must already have layout params, and only their height
     * changes.
     */
    public static void setViewHeightByAspectRatio(Activity activity, View view, float widthDecreaser) {

        if (view == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidthPixels = displayMetrics.widthPixels;
        float width = screenWidthPixels - widthDecreaser;
        float aspectRatio = 16f / 9f;
        float height = width * (1 / aspectRatio);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }
}
