/*
 * Test helper that writes a 400 px high striped PNG into the app's files directory, opens the
 * frame editor on it through Robolectric, and then works its tools the way a hand would: taps,
 * finger strokes, seek bar drags. Every action ends by draining the paused main looper, and await
 * also waits on renders finished on other threads. maxStep measures how blurred a row is, and
 * toBitmap carries a view point back into the bitmap a matrix draws. Call reportOpenGlEs2 before
 * open, because the editor needs the GL version during setup.
 */
package app.blur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import sweet.snap.art.ui.frame.FrameEditorActivity;

/**
 * The frame editor as the home screen opens it, on a photo 400 px high of 20 px wide vertical
 * stripes, reddish (A) from x = 0 and bluish (B) from x = 20; and the user's hand on its tools.
 */
final class EditorHost {
    /**
     * A and B both have green 0x40, and their reds are 0xC0 and 0x40, so an unblurred stripe edge
     * changes red by 192 − 64 = 128.
     */
    static final int A = 0xFFC04040;
    static final int B = 0xFF4040C0;

    private EditorHost() {
    }

    /** The editor's hair-colour tool builds a GPUImage, whose constructor wants OpenGL ES 2.0. */
    static void reportOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower
        // 16, so 0x20000 reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the shadowed ActivityManager of the current test application sees this, so each
        // test must call it before the editor starts.
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /** A photo this wide and 400 high, in stripes. */
    static Bitmap stripes(int width) {
        Bitmap photo = Bitmap.createBitmap(width, 400, Bitmap.Config.ARGB_8888);
        // The stripes are vertical, so one row is built once and copied into all 400 rows.
        int[] row = new int[width];
        for (int x = 0; x < width; x++) {
            // x / 20 % 2 gives 0 for x 0–19 (A), 1 for 20–39 (B) and 0 again from 40, so the
            // stripes change every 20 px.
            row[x] = x / 20 % 2 == 0 ? A : B;
        }
        for (int y = 0; y < 400; y++) {
            photo.setPixels(row, 0, width, 0, y, width, 1);
        }
        return photo;
    }

    /** The editor on the 600x400 striped photo. */
    static ActivityController<FrameEditorActivity> open() throws IOException {
        return open(600);
    }

    /**
     * The file name is fixed, so each call overwrites the previous photo and the editor only ever
     * reads the newest one.
     */
    static ActivityController<FrameEditorActivity> open(int width) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the editor decodes exactly A and B.
            stripes(width).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class)
                .putExtra("selectedImagePath", file.getAbsolutePath()).putExtra("fromFile", true);
        // setup() takes the activity through create, start and resume to a visible state. The idle
        // after it runs whatever those steps posted to the main looper.
        ActivityController<FrameEditorActivity> controller = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Taps a view the user sees (a hidden one can't be tapped). */
    static void tap(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // the test fails before a hidden control can be clicked from code.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted work runs only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: renders run on a background thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The five-second limit bounds the loop. The condition is checked once more afterwards, so
        // a timeout fails the test instead of passing silently.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives the background thread time to work, and the idle then runs any
            // results it posted to the main thread.
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with meta state 0. The event is dispatched
        // straight to the view, with no window involved.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event comes from a pool, so it is handed back only after dispatch has finished with
        // it.
        event.recycle();
    }

    /** A finger from one point to another, in the view's coordinates. */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // The midpoint move means the view sees a path of two moves instead of a single jump.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The thumb dragged from the start of the bar to its end. */
    static void dragToEnd(SeekBar bar) {
        // The drag runs along the bar's vertical centre. It starts at the left padding, where the
        // track begins, and ends at the full width, past the right padding, so the thumb reaches
        // the maximum.
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth(), y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), y);
    }

    /**
     * The largest change of red from one pixel to the next along the row: 128 at the photo's
     * stripe edges, small where they are blurred together.
     */
    static int maxStep(Bitmap bitmap, int y) {
        int max = 0;
        // Each pixel is compared with its left neighbour, so a bitmap 1 px wide returns 0.
        for (int x = 1; x < bitmap.getWidth(); x++) {
            // For example, on an unblurred row at x = 20 the red goes from 192 to 64, so the step
            // is 128.
            max = Math.max(max, Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x - 1, y))));
        }
        return max;
    }

    /** Where a point of the view lands in the bitmap the matrix draws. */
    static float[] toBitmap(Matrix matrix, float x, float y) {
        // The matrix maps bitmap points to view points, so its inverse maps a view point back.
        // With a scale of 0.5, view point (100, 50) becomes bitmap point (200, 100).
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }
}
