package common;

import android.app.Activity;

/**
 * The frame editor's helper object, made in its initLayout for the editor activity; nothing is
 * called on it.
 */
public class EditorHelper {
    public Activity activity;

    public EditorHelper(Activity activity) {
        this.activity = activity;
    }
}
