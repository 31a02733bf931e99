/*
 * Drives CropView with synthetic touches on a 400x300 bitmap fitted into a 200x300 area, and
 * checks after each step the crop rectangle it reports in photo pixels. The drag helper sends
 * down, move and up as one gesture. assertRect reads the four position getters.
 */
package crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CropViewTest {

    /**
     * A 400x300 photo in a 200x300 area is shown at half size (200x150). Mode 1 (1:1) starts with
     * the middle 150 px square; dragging its top-left corner in keeps it square, and dragging its
     * inside moves it, stopping at the photo's edge. The rectangle comes back in photo pixels.
     */
    @Test
    public void fixedAspectFrameFollowsTheDragInPhotoPixels() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        CropView view = new CropView(RuntimeEnvironment.getApplication(), null, 200, 300, photo, 1);
        // Both specs are 0, which is UNSPECIFIED, so the view sizes itself from the fitted photo:
        // 200 wide at scale 0.5 gives 150 high.
        view.measure(0, 0);
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
        // Before any mode is set, the rectangle covers the whole photo.
        assertRect(view, 0, 0, 400, 300);

        view.setMode(1);
        // The square is as large as the photo's short side (300) and centred: (400 - 300) / 2 = 50
        // on the left.
        assertRect(view, 50, 0, 350, 300);

        // corner (25, 0) to (75, 40): 100 wide, 110 high, so a 100 px square at the fixed corner
        drag(view, 25, 0, 75, 40);
        // At scale 0.5 the 100 screen px become 200 photo px, so with the bottom-right fixed at
        // (350, 300) the left edge is 350 - 200 = 150 and the top is 300 - 200 = 100.
        assertRect(view, 150, 100, 350, 300);

        // moving left by 100 goes only the 75 px there is room for
        drag(view, 125, 100, 25, 100);
        // The 100 screen px move would be 200 photo px, but the left edge is only 150 photo px
        // from 0, so it stops at 0 and the right edge follows to 200.
        assertRect(view, 0, 100, 200, 300);
    }

    private static void assertRect(CropView view, int left, int top, int right, int bottom) {
        assertEquals(left, view.getLeftPos());
        assertEquals(top, view.getTopPos());
        assertEquals(right, view.getRightPos());
        assertEquals(bottom, view.getBottomPos());
    }

    private static void drag(CropView view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(CropView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // This is a single-pointer event with meta state 0, and it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
