/*
 * Builds and shows an AlertDialog from the given texts; showDialog passes its arguments straight
 * to showFontDialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation dialogs.
 */
public class DialogUtils {

    /**
     * Shows message with a positive button that runs onPositive. A null title shows none;
     * withCancel adds a Cancel button that only closes the dialog.
     */
    public static void showFontDialog(Context context, String title, String message, String positive,
                                      boolean cancelable, boolean withCancel,
                                      DialogInterface.OnClickListener onPositive) {
        // Needs a context that can show a window, such as an activity; with cancelable false,
        // neither the back key nor a tap outside closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, onPositive);
        if (title != null) {
            builder.setTitle(title);
        }
        if (withCancel) {
            // A null listener still closes the dialog when Cancel is tapped.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    public static void showDialog(Context context, String title, String message, String positive,
                                  boolean cancelable, boolean withCancel,
                                  DialogInterface.OnClickListener onPositive) {
        showFontDialog(context, title, message, positive, cancelable, withCancel, onPositive);
    }
}
