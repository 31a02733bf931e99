/*
 * Checks BackgroundTask's order of callbacks and its final status. The task records onPreExecute
 * and onPostExecute into calls, and doInBackground tags its result with whether it ran on the
 * test's main thread.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BackgroundTaskTest {

    /** onPreExecute, then doInBackground off the main thread, then onPostExecute with its result. */
    @Test
    public void runsInTheBackgroundThenPostsTheResult() throws Exception {
        final Thread main = Thread.currentThread();
        final List<String> calls = new ArrayList<>();
        BackgroundTask<String, Void, String> task = new BackgroundTask<String, Void, String>() {
            @Override
            public void onPreExecute() {
                calls.add("pre");
            }

            @Override
            public String doInBackground(String... params) {
                return params[0] + (Thread.currentThread() == main ? " on main" : " in background");
            }

            @Override
            public void onPostExecute(String result) {
                calls.add("post: " + result);
            }
        };

        task.execute("done");
        // Waits up to 5 s for the background result; a timeout throws and fails the test.
        task.get(5, TimeUnit.SECONDS);
        // Runs what the task left queued on the main looper, so onPostExecute has run before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("pre", "post: done in background"), calls);
        assertEquals(BackgroundTask.Status.FINISHED, task.getStatus());
    }
}
