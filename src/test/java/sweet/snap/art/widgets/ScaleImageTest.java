/*
 * Checks that ScaleImage maps screen touches to image pixels and applies a pinch zoom. The touch
 * helper builds multi-pointer MotionEvents from x, y pairs, the view's listener appends each
 * callback to reports, and assertReport checks one entry by its order. With a 100x50 image fit
 * into 200x200 at twice its size and centred vertically, screen (100, 100) is image (50, 25).
 */
package sweet.snap.art.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ScaleImageTest {

    /**
     * One array per callback, in arrival order: the view's action code, image x, image y and zoom
     * scale.
     */
    private final List<float[]> reports = new ArrayList<>();

    /**
     * A 100x50 image fills a 200x200 view at twice its size. One finger reports image pixels;
     * two fingers moving apart from 40 to 80 px zoom in twice about their midpoint (the centre),
     * so the same screen offset then covers half as many image pixels; a second finger ends the
     * stroke with an up.
     */
    @Test
    public void reportsImagePixelsAndZoomsWithTwoFingers() {
        ScaleImage view = new ScaleImage(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        view.setOnTouchInterface((action, x, y, scale) -> reports.add(new float[]{action, x, y, scale}));

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 140, 100);
        // The action codes here are the view's own: 0 for the down, 1 for the move, 2 for the
        // second finger.
        assertReport(0, 0, 50, 25, 1);
        // 140 / 2 = 70; y stays (100 - 50) / 2 = 25, since the 100 px tall image sits 50 px from
        // the top.
        assertReport(1, 1, 70, 25, 1);

        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 100, 120, 100);
        // The first finger at 80 gives 80 / 2 = 40.
        assertReport(2, 2, 40, 25, 1);
        // The fingers go from 40 to 80 px apart around x = 100, a 2x zoom; this move, the pointer
        // up and the up add no reports, so the next down becomes entry 3.
        touch(view, MotionEvent.ACTION_MOVE, 60, 100, 140, 100);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 100, 140, 100);
        touch(view, MotionEvent.ACTION_UP, 60, 100);

        touch(view, MotionEvent.ACTION_DOWN, 140, 100);
        // At a total scale of 2 x 2 = 4 about the centre (image x 50), 40 px right of it is 40 / 4
        // = 10 image pixels: 60.
        assertReport(3, 0, 60, 25, 2);
    }

    private void assertReport(int index, int action, float x, float y, float scale) {
        float[] report = reports.get(index);
        assertEquals(action, report[0], 0);
        assertEquals(x, report[1], 0.01);
        assertEquals(y, report[2], 0.01);
        assertEquals(scale, report[3], 0.01);
    }

    /**
     * Pointer ids run 0..n-1 in pair order; xPrecision and yPrecision are 1 and the other fields
     * are 0. The event is recycled after dispatch, so the view must not keep it.
     */
    private static void touch(ScaleImage view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
