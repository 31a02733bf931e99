/*
 * A Robolectric test of EchoView, which draws a trail of fading copies of a sticker from the
 * view's centre towards the touch point and returns it as one bitmap; nextMode changes how the
 * copies are sized.
 */
package app.echo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.ui.LoadingDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EchoViewTest {

    /**
     * Dragging to 60 px right of the centre trails eight copies of a 20 px sticker up to there:
     * the result spans 80 px, the sticker itself is opaque and the last copy faint. The next mode
     * shrinks the copies, so the trail ends sooner.
     */
    @Test
    public void drawsFadingCopiesTowardsTheFinger() {
        Bitmap sticker = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        EchoView view = new EchoView(RuntimeEnvironment.getApplication(), sticker,
                new LoadingDialog(RuntimeEnvironment.getApplication()));
        // The centre is (200,200), so the DOWN at (260,200) is 60 px right of it.
        view.setViewSize(400, 400);
        long now = SystemClock.uptimeMillis();
        // A single DOWN builds the trail; no move follows.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 260, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();

        Bitmap echo = view.getBitmap();
        // Width is the 60 px of travel plus the 20 px sticker; height stays one sticker.
        assertEquals(80, echo.getWidth());
        assertEquals(20, echo.getHeight());
        assertEquals(Color.BLUE, echo.getPixel(5, 10));
        // only the farthest copy reaches x 76, at 15 % alpha
        assertEquals(38, Color.alpha(echo.getPixel(76, 10)), 1);
        // copies overlap in between, each adding to the alpha
        int middle = Color.alpha(echo.getPixel(40, 10));
        assertTrue(middle > 38 && middle < 255);

        view.nextMode();
        // Modes count from 0, so one step gives mode 1.
        assertEquals(1, view.getMode());
        // the farthest copy is half size: 10 px around x 70
        assertEquals(75, view.getBitmap().getWidth());
    }
}
