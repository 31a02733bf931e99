/*
 * Drives `BrushView` with real touch events over a 100x100 white photo shown at scale 2 through a
 * host matrix. Screen points halve into photo pixels, so the test checks pixels at half the screen
 * coordinates. Three phases share the view and build on each other: a solid red stroke in mode 2,
 * an eraser stroke across it, then a bitmap stamp in mode 1. Each phase reads the result through
 * `getSourceBitmap`.
 */
package brush;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BrushViewTest {

    /**
     * The view shows the photo at twice its size: a line drawn across the screen lands on the
     * photo's pixels under the finger, the eraser brings the photo back under its own line, and a
     * tap in mode 1 stamps the brush bitmap there.
     */
    @Test
    public void strokesPaintWhereTheFingerMovedAndTheEraserClearsThem() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        BrushView view = new BrushView(RuntimeEnvironment.getApplication(), photo);
        Matrix matrix = new Matrix();
        view.setMatrix(matrix);
        // the host fits the photo after the view has it, into the same matrix
        matrix.setScale(2, 2);

        // Mode 2 is the solid stroke here; colour and width are set before the first touch.
        view.setMode(2);
        view.setColor(Color.RED);
        view.setStrokeWidthSolid(10);
        // Screen (20, 100) to (180, 100) is photo y = 50, x from 10 to 90.
        touch(view, MotionEvent.ACTION_DOWN, 20, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 180, 100);
        Bitmap painted = view.getSourceBitmap();
        // (50, 54) is 4 pixels from the line's centre, beyond half of the 5-pixel width. (95, 50)
        // lies past the end at x = 90.
        assertEquals(Color.RED, painted.getPixel(50, 50));
        // 10 screen pixels wide is 5 photo pixels
        assertEquals(Color.WHITE, painted.getPixel(50, 54));
        assertEquals(Color.WHITE, painted.getPixel(95, 50));

        view.setEraserMode(true);
        // The eraser width goes through `setStrokeWidth`, not `setStrokeWidthSolid`.
        view.setStrokeWidth(10);
        // The vertical screen line maps to photo x = 50, from y = 10 to 90. It crosses the red
        // line at (50, 50), while (30, 50) lies outside it and stays red.
        touch(view, MotionEvent.ACTION_DOWN, 100, 20);
        touch(view, MotionEvent.ACTION_UP, 100, 180);
        Bitmap erased = view.getSourceBitmap();
        assertEquals(Color.WHITE, erased.getPixel(50, 50));
        assertEquals(Color.RED, erased.getPixel(30, 50));

        Bitmap stamp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        stamp.eraseColor(Color.GREEN);
        view.setEraserMode(false);
        view.setMode(1);
        view.setBitmaps(Collections.singletonList(stamp));
        view.setSizeBitmap(20);
        // Screen (40, 160) maps to photo (20, 80). A 10-pixel stamp there spans about 15 to 24 in
        // x, so (17, 77) is green and (27, 80) is not.
        touch(view, MotionEvent.ACTION_DOWN, 40, 160);
        touch(view, MotionEvent.ACTION_UP, 40, 160);
        Bitmap stamped = view.getSourceBitmap();
        // a 20 screen pixel stamp is 10 photo pixels, centred on (20, 80)
        assertEquals(Color.GREEN, stamped.getPixel(17, 77));
        assertEquals(Color.WHITE, stamped.getPixel(27, 80));
    }

    /**
     * Down time and event time are the same. The event is dispatched synchronously, then recycled
     * back to the `MotionEvent` pool.
     */
    private static void touch(BrushView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
