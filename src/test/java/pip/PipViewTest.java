/*
 * Builds the layers for PipView: a yellow 100x100 frame with two cleared areas, a 50x50 mark whose
 * white square marks the window, a blue background and a red foreground. It reads the composite
 * from getBitmap before and after a drag on the view. The view's matrix scales by 2, so screen
 * distances are halved in picture pixels.
 */
package pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PipViewTest {

    /**
     * A yellow 100 px frame, open at the top band and in the window the half-size mark marks
     * (20..80): the red photo fills the window, the blue one shows through the open band, and a
     * drag on the view (shown at twice the size) moves the red photo 30 px right.
     */
    @Test
    public void composesThePhotoIntoTheFrameWindow() {
        Bitmap container = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        container.eraseColor(Color.YELLOW);
        Canvas frame = new Canvas(container);
        // The cleared top band, y 0 to 10, lets the background show through.
        frame.drawRect(0, 0, 100, 10, clear());
        // The cleared window, 20 to 80, is where the foreground photo is placed.
        frame.drawRect(20, 20, 80, 80, clear());
        Bitmap mark = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // At half the frame's size, the mark's white square from 10 to 40 lines up with the
        // frame's window from 20 to 80.
        new Canvas(mark).drawRect(10, 10, 40, 40, white);
        Bitmap background = solid(Color.BLUE, 30, 30);
        Bitmap foreground = solid(Color.RED, 40, 20);

        PipView view = new PipView(RuntimeEnvironment.getApplication(), background, foreground, container, mark);
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        view.setMatrix(matrix);
        boolean[] touched = {false};
        // The listener is PipView's own type, taking no arguments; the flag shows the drag reached
        // it.
        view.setOnTouchListener(() -> touched[0] = true);
        // Blur 0 keeps edge pixels at their exact colours for the checks.
        view.setBlur(0);
        // These are the white square's bounds in the mark's pixels, with 39 as the last white
        // pixel.
        view.setCoorOfRecthCover(new float[]{10, 10, 39, 39});

        Bitmap picture = view.getBitmap();
        // The 40x20 photo is scaled by 3 so that its 20 px height covers the 60 px window, giving
        // 120x60 centred on x 50, so it spans -10 to 110.
        assertEquals(Color.RED, picture.getPixel(50, 50));
        assertEquals(Color.RED, picture.getPixel(21, 21));
        // (10, 50) is in the yellow border to the left of the window.
        assertEquals(Color.YELLOW, picture.getPixel(10, 50));
        // (50, 5) is in the open top band, so the blue background shows.
        assertEquals(Color.BLUE, picture.getPixel(50, 5));

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The 80 px screen drag is 40 picture px at the view's scale of 2.
        touch(view, MotionEvent.ACTION_MOVE, 180, 100);
        touch(view, MotionEvent.ACTION_UP, 180, 100);
        assertTrue(touched[0]);
        picture = view.getBitmap();
        // the photo (120 px wide from x -10) now starts at x 30: the window's left part is open
        assertEquals(Color.BLUE, picture.getPixel(25, 50));
        assertEquals(Color.RED, picture.getPixel(35, 50));
        // (90, 50) is frame to the right of the window, still yellow.
        assertEquals(Color.YELLOW, picture.getPixel(90, 50));
    }

    private static Paint clear() {
        Paint paint = new Paint();
        // CLEAR sets the drawn pixels to fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    private static Bitmap solid(int color, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void touch(PipView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
