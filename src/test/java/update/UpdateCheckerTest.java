/*
 * Runs UpdateChecker against a local StaticFileServer and checks what it stores and broadcasts.
 * check registers a ProcessResponseReceiver for the app's PROCESS_RESPONSE action and points the
 * app.server system property at the server. It then starts checkLater and pumps the main looper
 * until the receiver records a result. results belongs to one test, since JUnit makes a new
 * instance for each.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Looper;
import app.config.ProcessResponseReceiver;
import app.ui.AppConfig;
import app.util.PrefsStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UpdateCheckerTest {
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        // The property is global to the JVM; clearing it keeps later tests from aiming at a server
        // that is already closed.
        System.clearProperty("app.server");
    }

    /** Runs the check against the server stand-in serving root and waits for its broadcast. */
    private Activity check(String root) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProcessResponseReceiver receiver = new ProcessResponseReceiver();
        receiver.setListener(new ProcessResponseReceiver.ProcessListener() {
            @Override
            public void onProcessed() {
                results.add("processed");
            }

            @Override
            public void onRejected() {
                results.add("rejected");
            }
        });
        IntentFilter filter = new IntentFilter("com.photo.frame.PROCESS_RESPONSE");
        // A broadcast that carries the DEFAULT category would not match a filter lacking it.
        filter.addCategory("android.intent.category.DEFAULT");
        activity.getApplicationContext().registerReceiver(receiver, filter);
        // Port 0 takes any free port; try-with-resources closes the server even when the wait ends
        // without a result.
        try (StaticFileServer server = StaticFileServer.start(0, Paths.get(root))) {
            System.setProperty("app.server", server.address());
            new UpdateChecker(activity).checkLater();
            // Up to 200 rounds of 25 ms, about 5 s, idling the main looper so the result broadcast
            // is delivered; the loop stops at the first result.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        }
        // One more idle after the server closes delivers anything still queued.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The served config is stored (ad order, interval, update status) and reported as processed. */
    @Test
    public void storesTheServedConfigAndBroadcastsIt() throws Exception {
        // A path relative to the working directory, holding the served config.
        Activity activity = check("stubs/server");

        assertEquals("processed", results.get(0));
        assertEquals(0, AppConfig.updateStatus);
        // The ad order is kept as the text of a JSON array.
        assertEquals("[\"am\"]", PrefsStore.getAdTypeList(activity));
        assertEquals(30000, PrefsStore.getPerInner(activity));
    }

    /** A failed download is reported to the app's receiver as rejected. */
    @Test
    public void failedDownloadIsBroadcastAsRejected() throws Exception {
        // An empty directory serves nothing, so the download fails.
        check(Files.createTempDirectory("empty-server").toString());

        assertEquals("rejected", results.get(0));
    }
}
