/*
 * Test helper that opens the frame editor on a photo written to a folder the caller gives. The
 * photo is a 600x400 image, red on the left half and blue on the right. open reports OpenGL ES 2.0
 * itself, writes a lossless PNG, starts the activity with the intent extras the editor reads, and
 * idles the main looper before returning. idle, await and touch then drive the tool tests, which
 * need no other order of calls.
 */
package app.blur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.ui.frame.FrameEditorActivity;

/** Opens the frame editor on a photo file, as the home screen does, for the tool tests. */
final class FrameEditorHost {
    private FrameEditorHost() {
    }

    /** A 600x400 photo, red on the left half and blue on the right (wide enough not to be enlarged). */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // The rectangle covers x 300–599, so the halves meet between x 299 (red) and x 300 (blue).
        canvas.drawRect(300, 0, 600, 400, paint);
        return bitmap;
    }

    static FrameEditorActivity open(File folder, Bitmap photo) throws IOException {
        // the editor's hair-colour picker makes a GPUImage, which asks for OpenGL ES 2.0
        ConfigurationInfo info = new ConfigurationInfo();
        // 0x20000 is major version 2 in the upper 16 bits and minor version 0 in the lower 16.
        info.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // The file name is fixed; a fresh temporary folder per test keeps photos from mixing.
        File file = new File(folder, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 PNG is lossless, so exact RED and BLUE come back when the editor decodes
            // it.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, FrameEditorActivity.class)
                .putExtra("selectedImagePath", file.getAbsolutePath())
                .putExtra("fromFile", true)
                .putExtra("orientationImage", 0)
                .putExtra("shop", false);
        // The idle after setup runs the work the editor posted while it started.
        FrameEditorActivity editor = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work done on a background thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up after five seconds, and the final check turns a timeout into a test
        // failure.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal and the meta state is 0. The event goes straight to the
        // view.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
