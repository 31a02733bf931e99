/*
 * Forwards the task to runOnUiThread; called from another thread, the task is queued and run
 * returns before it executes.
 */
package helpers;

import android.app.Activity;

/**
 * Runs a task of an activity on its UI thread (at once when called there).
 */
public class ActivityTasks {
    public static void run(Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }
}
