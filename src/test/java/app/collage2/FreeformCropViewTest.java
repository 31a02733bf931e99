/*
 * A Robolectric test that drives FreeformCropView with raw touch events. A traced outline closes
 * into a cut of the source and the callback reports it. A later move places a faded copy that
 * exportBitmap draws. The private touch helper builds each MotionEvent and returns it to the pool
 * after dispatch.
 */
package app.collage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FreeformCropViewTest {

    /**
     * A diamond traced around the middle of a blue square cuts out just the diamond; after the
     * finger moves right, the export holds the faded copy there, still diamond-shaped.
     */
    @Test
    public void tracedOutlineCutsOutOnlyItsInside() {
        // The source is transparent, 300x200, with a blue square from (50,50) to (150,150).
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(source).drawRect(50, 50, 150, 150, blue);
        // A one-element array, so the lambda can set it.
        final boolean[] cropped = {false};
        FreeformCropView view = new FreeformCropView(RuntimeEnvironment.getApplication(), source,
                () -> cropped[0] = true);
        // Lays the view out at the source's own size; the test then reads touch points as source
        // pixels.
        view.layout(0, 0, 300, 200);

        // diamond (100,40) (160,100) (100,160) (40,100), 10 px steps, back to the start
        touch(view, MotionEvent.ACTION_DOWN, 100, 40);
        int[][] corners = {{160, 100}, {100, 160}, {40, 100}, {100, 40}};
        int x = 100, y = 40;
        for (int[] corner : corners) {
            // Steps are worked out once per leg; each leg runs 60 px in both x and y, six moves of
            // 10, 24 in all.
            int dx = Integer.signum(corner[0] - x) * 10, dy = Integer.signum(corner[1] - y) * 10;
            while (x != corner[0]) {
                x += dx;
                y += dy;
                // The closing move, back at (100,40), is sent at x 101, 1 px beside the first
                // point.
                touch(view, MotionEvent.ACTION_MOVE, x == 100 && y == 40 ? 101 : x, y);
            }
        }
        // The callback has run once the outline closed.
        assertTrue(cropped[0]);

        Bitmap cut = view.getCroppedBitmap();
        int left = view.getBoundLeft(), top = view.getBoundTop();
        // the cut-out starts at the diamond, not at the view's corner
        assertTrue(left >= 40 && left <= 41 && top >= 40 && top <= 41);
        // (100,100) is the diamond's centre, crop (60,60) for a bound of 40.
        assertEquals(Color.BLUE, cut.getPixel(100 - left, 100 - top));
        // source (55,55) is blue but outside the diamond
        assertEquals(0, Color.alpha(cut.getPixel(55 - left, 55 - top)));

        // Still the same gesture, no UP: the finger moves to (230,100), 130 px right of the
        // centre.
        touch(view, MotionEvent.ACTION_MOVE, 230, 100);
        view.setImageCount(1);
        Bitmap export = view.exportBitmap();
        assertEquals(300, export.getWidth());
        assertEquals(200, export.getHeight());
        assertEquals(Color.BLUE, export.getPixel(100, 100));
        // the copy at the finger, centred on (230,100), is blue inside the diamond only
        assertTrue(Color.alpha(export.getPixel(230, 100)) > 0);
        // (185,55) is 45 px left of and above the copy's centre, 90 px by the diamond's measure
        // against its 60 px reach, so it stays clear.
        assertEquals(0, Color.alpha(export.getPixel(185, 55)));
    }

    private static void touch(FreeformCropView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool that obtain draws from.
        event.recycle();
    }
}
