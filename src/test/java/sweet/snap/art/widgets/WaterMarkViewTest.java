/*
 * Checks WaterMarkView's placement, tap handling and hiding. The view gets a blue 200x100 picture
 * and a callback counting into taps, and is laid out at 600x500. drawn renders the view into a
 * fresh bitmap and looks for white in the text bounds, and touch builds single-pointer events that
 * go straight to onTouchEvent.
 */
package sweet.snap.art.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.layout;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class WaterMarkViewTest {

    /**
     * A 200x100 picture shown 400 px wide at (100, 50) in a 600 px wide view ends at (500, 250):
     * the text is drawn inside that corner. A tap on it calls back and turns on edit mode; a tap
     * elsewhere is left to the views below. Hidden for a panel it is not drawn; removed, showing
     * it again does not bring it back.
     */
    @Test
    public void drawnAtThePicturesCornerTappedAndHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger taps = new AtomicInteger();
        WaterMarkView view = new WaterMarkView(activity, solid(200, 100, Color.BLUE), 100.0f, 50.0f, 50.0f, true,
                taps::incrementAndGet);
        // The layout at 600x500 fixes the size that the text bounds read next are computed for.
        layout(view, 600, 500);

        RectF text = view.getTextBounds();
        // 400 px for 200 picture pixels is a scale of 2, so the picture's 100 px height ends at 50
        // + 200 = 250. The text must lie within 30 px inside that corner.
        assertTrue(text.right <= 500.0f && text.right > 470.0f);
        assertTrue(text.bottom <= 250.0f && text.bottom > 220.0f);
        assertTrue(drawn(view, text));

        // false means the touch is not consumed and goes on to the views below.
        assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50.0f, 50.0f)));
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, text.centerX(), text.centerY())));
        // The up completes the tap; the callback and edit mode are checked only after it.
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, text.centerX(), text.centerY()));
        assertEquals(1, taps.get());
        assertTrue(view.editMode);

        // Hidden and then shown again, the text comes back at the same bounds.
        view.hideWatermark();
        assertTrue(view.isHidden());
        assertFalse(drawn(view, text));
        view.setWatermarkShown(true);
        assertTrue(drawn(view, text));
        // After removal, setWatermarkShown(true) no longer brings the text back.
        view.removeWatermark();
        view.setWatermarkShown(true);
        assertTrue(view.isWatermarkHidden());
        assertFalse(drawn(view, text));
    }

    /**
     * A new ARGB_8888 bitmap starts transparent and the picture is blue, so any pure white pixel
     * in area comes from the text. The scan returns at the first hit.
     */
    static boolean drawn(WaterMarkView view, RectF area) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = (int) area.left; x < area.right; x++) {
            for (int y = (int) area.top; y < area.bottom; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Down time and event time are 0 and meta state is 0; these events are not recycled.
     */
    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0L, 0L, action, x, y, 0);
    }
}
