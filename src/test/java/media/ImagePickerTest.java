/*
 * Tests how ImagePicker handles a pick result. handleResult reports started at once, copies the
 * chosen content in the background, then posts finished, followed by picked only when the copy
 * succeeded. picker() builds a picker whose listener appends to the shared calls list, and
 * finish() waits until something beyond started arrives.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ImagePickerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private ImagePicker picker() {
        ImagePicker picker = new ImagePicker(context);
        picker.setListener(new ImagePicker.MediaPickerListener() {
            @Override
            public void onPicked() {
                calls.add("picked");
            }

            @Override
            public void onLoadFinished() {
                calls.add("finished");
            }

            @Override
            public void onLoadStarted() {
                calls.add("started");
            }
        });
        return picker;
    }

    private void finish() throws InterruptedException {
        // the copy runs on AsyncTask's pool; its result is posted to the main looper
        for (int i = 0; i < 250 && calls.size() == 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A picked content uri is copied into a local file, then the listener hears finished and picked. */
    @Test
    public void copiesThePickedImageToALocalFile() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri uri = Uri.parse("content://com.example.gallery/photos/7");
        // The shadow content resolver serves these bytes when the uri is opened.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        ImagePicker picker = picker();

        // The request code 3 ends up in the copy's file name, picked_3.jpg.
        picker.handleResult(new Intent().setData(uri), 3);
        // Only started is recorded before the looper runs, because the copy's result has not yet
        // been delivered.
        assertEquals(Arrays.asList("started"), calls);
        finish();

        assertEquals(Arrays.asList("started", "finished", "picked"), calls);
        assertEquals(new File(context.getCacheDir(), "picked_3.jpg").getAbsolutePath(), picker.path);
        // The bytes are copied unchanged, even though the file name ends in .jpg.
        assertArrayEquals(image, Files.readAllBytes(new File(picker.path).toPath()));
    }

    /** An unreadable pick ends the loading without a path and without onPicked. */
    @Test
    public void anUnreadablePickOnlyEndsTheLoading() throws Exception {
        ImagePicker picker = picker();
        // A stale path is set so the test can see that a failed pick clears it.
        picker.path = "old";

        // This file URI points at a file that was never written, so opening it fails.
        picker.handleResult(new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "missing.png"))), 0);
        finish();

        assertEquals(Arrays.asList("started", "finished"), calls);
        assertNull(picker.path);
    }
}
