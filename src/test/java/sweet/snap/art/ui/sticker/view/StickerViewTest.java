/*
 * Drives StickerView and StickerController through synthetic touch events sent into a FrameLayout
 * laid out at 400x400. The static helpers build solid bitmaps, place stickers at a translation,
 * lay views out, and make multi-pointer events. Other helpers read scale and rotation back from
 * the sticker's matrix. The tests cover dragging, pinching, turning and deleting a sticker,
 * selecting one sticker at a time and clearing the selection with back, and how blur and opacity
 * change the bitmap that compose() draws.
 */
package sweet.snap.art.ui.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StickerViewTest {

    /**
     * A sticker given no matrix is centred at half the container; a touch beside it is left to
     * the views below; one finger moves it, two fingers scale and turn it; its delete handle
     * takes it out of the container.
     */
    @Test
    public void moveScaleRotateAndDeleteWithTheFingers() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout layer = new FrameLayout(context);
        List<String> calls = new ArrayList<>();
        // A 40x40 blue sticker with two 10x10 handle bitmaps; with no matrix given, the first
        // layout centres it and scales it.
        StickerView sticker = new StickerView(context, solid(40, 40, Color.BLUE), null,
                solid(10, 10, Color.RED), solid(10, 10, Color.GREEN), "square", null);
        sticker.setStickerViewEditModeListener(new StickerView.StickerEditListener() {
            @Override
            public void onStickerDeleted(StickerView s) {
                calls.add("deleted");
            }

            @Override
            public void onStickerDuplicated(Bitmap bitmap, Matrix matrix) {
                calls.add("duplicated");
            }

            @Override
            public void onStickerEdit(StickerView s) {
                calls.add("edit");
            }
        });
        // Records "up" only when the callback receives this sticker's own data.
        sticker.setOnDecorateViewTouchUp(data -> calls.add(data == sticker.getStickerData() ? "up" : "other"));
        layer.addView(sticker);
        layout(layer, 400, 400);
        assertPoint(200, 200, sticker.getCentre());
        // At scale 5 the 40 px sticker covers 200 px centred at (200, 200), so it spans 100 to 300
        // on both axes.
        assertEquals(5.0f, scale(sticker), 0.01f);

        // (50, 50) lies outside 100 to 300, so the touch is not consumed and the sticker stays
        // unselected.
        assertFalse(layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50)));
        assertFalse(sticker.isStickerSelected());

        assertTrue(layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150)));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 170, 190));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 170, 190));
        assertTrue(sticker.isStickerSelected());
        // The drag moves the finger by (20, 40), which moves the centre from (200, 200) to (220,
        // 240).
        assertPoint(220, 240, sticker.getCentre());

        // Two fingers 40 px apart spread to 60 px, their midpoint going 10 px right, then turn a
        // quarter clockwise about it.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 240));
        layer.dispatchTouchEvent(touch(pointerDown(1), 200, 240, 240, 240));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 240, 260, 240));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 230, 210, 230, 270));
        layer.dispatchTouchEvent(touch(pointerUp(1), 230, 210, 230, 270));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 230, 210));
        // Finger distance goes from 40 to 60, so scale 5 becomes 7.5; the midpoint moves from
        // (220, 240) to (230, 240). Then the finger pair turns from horizontal to vertical with
        // the first finger above, which is +90 degrees in y-down screen coordinates.
        assertEquals(7.5f, scale(sticker), 0.05f);
        assertEquals(90.0f, rotation(sticker), 0.5f);
        assertPoint(230, 240, sticker.getCentre());

        float[] corners = sticker.getCorners();
        // A touch on the first corner reaches the delete handle, which removes the sticker from
        // the layer.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, corners[0], corners[1]));
        assertEquals(0, layer.getChildCount());
        // Each of the two gestures gives "edit" then "up"; the missed touch adds nothing, and the
        // corner touch ends with "deleted".
        assertEquals("[edit, up, edit, up, deleted]", calls.toString());
    }

    /** Touching one layer unselects the container's others; back then clears the selection. */
    @Test
    public void oneLayerIsSelectedAtATimeAndBackClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // the editor makes its controller when it starts
        StickerController controller = new StickerController();
        FrameLayout layer = new FrameLayout(context);
        StickerView left = placed(context, layer, 0, 0);
        StickerView right = placed(context, layer, 200, 0);
        layout(layer, 400, 400);

        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 20));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 220, 20));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 220, 20));
        assertFalse(left.isStickerSelected());
        assertTrue(right.isStickerSelected());

        // True while a sticker is selected and back clears it; a second back finds nothing to
        // clear and returns false.
        assertTrue(controller.handleBackPressed());
        assertFalse(right.isStickerSelected());
        assertFalse(controller.handleBackPressed());
    }

    /**
     * With a blur, the saved bitmap grows by a margin and is drawn at minus that margin, so the
     * composed picture keeps the sticker where it was placed, at the sticker's opacity.
     */
    @Test
    public void effectsSpreadPastTheStickerButKeepItInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout layer = new FrameLayout(context);
        StickerView sticker = placed(context, layer, 100, 100);
        sticker.setBlurSticker(3);
        sticker.setBitmapAlpha(128);

        Bitmap saved = sticker.getSavedStickerBitmap();
        // With blur 3 the margin is 6 px on each side, so the 40 px sticker becomes 52 px and is
        // drawn at left -6 to stay in place.
        assertEquals(40 + 2 * 6, saved.getWidth());
        assertEquals(-6.0f, sticker.getStickerData().left, 0.0f);
        Bitmap composed = compose(solid(400, 400, Color.WHITE), layer);
        // Alpha 128 blue over white gives about 127 in red and green and 255 in blue; (120, 120)
        // lies inside the sticker at 100 to 140.
        assertColor(Color.rgb(127, 127, 255), composed.getPixel(120, 120));
        // x 90 lies left of the blurred bitmap, which starts at 100 - 6 = 94, so the photo shows
        // through.
        assertEquals(Color.WHITE, composed.getPixel(90, 120));
        sticker.setBlurSticker(0);
        // Without blur the saved bitmap is the sticker's own bitmap, and no offset is needed.
        assertSame(sticker.bitmap, sticker.getSavedStickerBitmap());
        assertEquals(0.0f, sticker.getStickerData().left, 0.0f);
    }

    /**
     * The editor's export: the photo, then each sticker's saved bitmap at (left, top) through its
     * matrix and paint, and each text through its matrix.
     */
    public static Bitmap compose(Bitmap photo, FrameLayout layer) {
        // Copied as mutable so the Canvas can draw into it, leaving the caller's photo untouched.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                StickerData data = sticker.getStickerData();
                // setMatrix replaces the canvas matrix rather than adding to it, so each child is
                // drawn with its own matrix alone.
                canvas.setMatrix(data.getMatrix());
                canvas.drawBitmap(sticker.getSavedStickerBitmap(), data.left, data.top, sticker.stickerPaint);
            } else if (child instanceof TextStickerView) {
                TextData data = ((TextStickerView) child).getTextData();
                canvas.setMatrix(data.getMatrix());
                TextStickerView.drawText(canvas, data, photo.getWidth());
            }
        }
        return result;
    }

    public static StickerView placed(Context context, FrameLayout layer, float x, float y) {
        StickerView sticker = new StickerView(context, solid(40, 40, Color.BLUE), null, null, null, "", null);
        Matrix matrix = new Matrix();
        matrix.setTranslate(x, y);
        // A translation only, so the sticker keeps scale 1 and covers x to x + 40.
        sticker.setMatix(matrix);
        sticker.setTextAndStickerSelectedListner(StickerController.create(layer));
        layer.addView(sticker);
        return sticker;
    }

    public static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    public static int pointerDown(int index) {
        // Puts the pointer index above the action bits; index 1 gives ACTION_POINTER_DOWN with 1
        // << 8 added.
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    public static int pointerUp(int index) {
        return MotionEvent.ACTION_POINTER_UP | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** A touch with one pointer per (x, y) pair, pointer ids 0, 1, … */
    public static MotionEvent touch(int action, float... xy) {
        // An odd trailing coordinate is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1.0f;
            coords[i].size = 1.0f;
        }
        // Event and down times are 0 and the source is a touchscreen, which the views' touch
        // handling reads as finger input.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1.0f, 1.0f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    public static void assertPoint(float x, float y, float[] point) {
        // Half a pixel of tolerance absorbs float rounding in the matrix.
        assertEquals(x, point[0], 0.5f);
        assertEquals(y, point[1], 0.5f);
    }

    /** Each channel within 3. */
    public static void assertColor(int expected, int actual) {
        // Shifts of 0, 8, 16 and 24 compare blue, green, red and alpha in turn.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 3.0);
        }
    }

    public static float scale(StickerView sticker) {
        float[] v = new float[9];
        sticker.getStickerData().getMatrix().getValues(v);
        // For scale s at angle t the matrix holds s·cos t and s·sin t here, so their hypotenuse is
        // s whatever the rotation; at 90 degrees 7.5 sits almost entirely in MSKEW_Y.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public static float rotation(StickerView sticker) {
        float[] v = new float[9];
        sticker.getStickerData().getMatrix().getValues(v);
        // atan2 of the sine and cosine terms gives the angle; it is positive when the sticker
        // turns clockwise on screen, as in the pinch test.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }
}
