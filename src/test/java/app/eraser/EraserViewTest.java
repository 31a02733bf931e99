/*
 * Robolectric tests of EraserView in its two setups, colour splash and blur, chosen by the
 * constructor's last argument. Touches go through stroke and touch: a DOWN, one MOVE at the
 * midpoint and an UP. The tests read the composed picture from getOriginalBitmap and the mask from
 * getMaskBitmap. Undo and redo availability arrives through the EraserCallback into undoRedo.
 */
package app.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import eraser.EraserCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EraserViewTest {

    /**
     * The last values the callback reported: undo at index 0, redo at 1.
     */
    private final boolean[] undoRedo = new boolean[2];

    /**
     * Colour splash: the photo shows grey; erasing a line brings its colour back there, undo and
     * redo take the line away and back, restoring paints grey again, and mode 2 swaps the layers.
     */
    @Test
    public void erasesAndRestoresWithUndoAndRedo() {
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        EraserView view = new EraserView(RuntimeEnvironment.getApplication(), photo, false);
        view.setOnUndoStateListener(new EraserCallback() {
            @Override
            public void setUndoEnabled(boolean enabled) {
                undoRedo[0] = enabled;
            }

            @Override
            public void setRedoEnabled(boolean enabled) {
                undoRedo[1] = enabled;
            }
        });
        // A 10 px stroke along y 30 covers about y 25 to 35, so y 10 stays untouched.
        view.setStrokeWidth(10);
        view.setBlurRadius(100);
        int grey = view.getOriginalBitmap().getPixel(30, 30);
        // The upper layer shows grey, red and blue equal.
        assertEquals(Color.red(grey), Color.blue(grey));

        stroke(view, 0, 30, 60, 30);
        assertEquals(Color.RED, view.getOriginalBitmap().getPixel(30, 30));
        assertEquals(grey, view.getOriginalBitmap().getPixel(30, 10));
        assertUndoRedo(true, false);

        // Undo removes the whole stroke and enables redo.
        view.getOnUndoClick().undo();
        assertEquals(grey, view.getOriginalBitmap().getPixel(30, 30));
        assertUndoRedo(false, true);
        view.getOnUndoClick().redo();
        assertEquals(Color.RED, view.getOriginalBitmap().getPixel(30, 30));
        assertUndoRedo(true, false);

        // Restore paints the grey back where the finger goes.
        view.setRestore(true);
        // A vertical stroke at x 20 crosses the first line at (20,30), which turns grey again;
        // (40,30) lies outside it and stays red.
        stroke(view, 20, 20, 20, 40);
        assertEquals(grey, view.getOriginalBitmap().getPixel(20, 30));
        assertEquals(Color.RED, view.getOriginalBitmap().getPixel(40, 30));

        // Mode 2 swaps the layers: the erased line now shows grey and the untouched area red.
        view.setMode(2);
        assertEquals(grey, view.getOriginalBitmap().getPixel(40, 30));
        assertEquals(Color.RED, view.getOriginalBitmap().getPixel(30, 10));
        // the mask in mode 2 is where the grey layer shows
        assertEquals(255, Color.alpha(view.getMaskBitmap().getPixel(40, 30)));
        assertEquals(0, Color.alpha(view.getMaskBitmap().getPixel(30, 10)));
    }

    /** Blur mode: the upper layer is blurred, and a stronger blur spreads an edge further. */
    @Test
    public void blurModeBlursTheUpperLayer() {
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Black left half, white from x 30; (26,30) is 4 px from the edge.
        photo.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(photo).drawRect(30, 0, 60, 60, white);
        EraserView view = new EraserView(RuntimeEnvironment.getApplication(), photo, true);
        // At 0 nothing spreads, so the pixel stays black.
        view.setBlurBitmap(0);
        assertEquals(Color.BLACK, view.getOriginalBitmap().getPixel(26, 30));
        // A radius of 30 reaches across the 4 px gap and lightens it.
        view.setBlurBitmap(30);
        assertNotEquals(Color.BLACK, view.getOriginalBitmap().getPixel(26, 30));
    }

    private void assertUndoRedo(boolean undo, boolean redo) {
        assertEquals(undo, undoRedo[0]);
        assertEquals(redo, undoRedo[1]);
    }

    private static void stroke(EraserView view, float x0, float y0, float x1, float y1) {
        // One MOVE at the midpoint between DOWN and UP.
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void touch(EraserView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; the event goes back to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
