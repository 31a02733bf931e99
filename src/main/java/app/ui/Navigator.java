/*
 * Static helpers with no state. They start a screen by class, with or without extras, and show
 * short toasts from a resource id or a string. They check whether a package is installed, convert
 * dp to px and hide the soft keyboard. prepareScreen only hands the activity to
 * ActivityHelper.setup. openFontLibrary and finishActivity only hide the keyboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Starting screens, toasts and small screen chores.
 */
public class Navigator {

    public static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void startWithExtras(Context context, Class<?> screen, Bundle extras) {
        context.startActivity(new Intent(context, screen).putExtras(extras));
    }

    public static void openActivity(Context context, Class<?> screen, Bundle extras) {
        // Same as startWithExtras; both names start the screen the same way.
        startWithExtras(context, screen, extras);
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 because only whether the lookup succeeds matters; an unknown package throws
            // NameNotFoundException, which becomes false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and rounds, e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A list screen without a toolbar: the status bar takes the theme's colour. */
    public static void prepareScreen(Activity activity) {
        ActivityHelper.setup(activity);
    }

    /** The font list takes the place of the keyboard, so the keyboard goes. */
    public static void openFontLibrary(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Leaving the sticker shop: its search field may have the keyboard open. The activity itself
     * stays; the caller's back listener closes the shop.
     */
    public static void finishActivity(Activity activity) {
        hideKeyboard(activity);
    }

    private static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window token the input method
        // manager needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was opened.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
