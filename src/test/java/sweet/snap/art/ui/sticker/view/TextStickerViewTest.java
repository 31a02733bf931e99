/*
 * Robolectric tests for the text sticker layer. The first test lays a TextStickerView out in a
 * 400x400 FrameLayout and composes it over white with the StickerViewTest helpers. It counts red
 * pixels in the text block before and after a one-finger drag, then checks that only a later tap
 * on the moved, selected layer reaches editListener. The second test round-trips a TextData
 * through Java serialization and compares text, paint, background colour and matrix. redPixels
 * does the counting for both placements of the block.
 */
package sweet.snap.art.ui.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.compose;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.layout;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TextStickerViewTest {

    /**
     * A text layer draws its text in its block, moves with the finger (the composed picture
     * follows), and a tap on it once selected asks for the editor.
     */
    @Test
    public void textLayerDrawsMovesAndAsksForTheEditor() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout layer = new FrameLayout(context);
        TextData data = new TextData(40.0f);
        data.text = "Hi";
        data.xPos = 20.0f;
        data.yPos = 80.0f;
        data.setTextColor(Color.RED);
        TextStickerView text = new TextStickerView(context, data);
        List<TextStickerView> edits = new ArrayList<>();
        text.editListener = edits::add;
        layer.addView(text);
        // Laying the layer out gives the view a size before its bounds are read and before touches
        // are routed to it.
        layout(layer, 400, 400);

        RectF block = text.getContentBounds();
        // The block starts exactly at xPos, while yPos (80) falls inside the block rather than at
        // its top.
        assertEquals(20.0f, block.left, 0.0f);
        assertTrue(block.top < 80.0f && block.bottom > 80.0f);
        Bitmap before = compose(solid(400, 400, Color.WHITE), layer);
        assertTrue(redPixels(before, block, 0, 0) > 20);
        // The same block shifted by the drag's (100, 50) holds no text yet, so the two counts
        // trade places after the move.
        assertEquals(0, redPixels(before, block, 100, 50));

        float x = block.centerX();
        float y = block.centerY();
        // The first gesture starts on the text and drags it by (100, 50); being a drag, it leaves
        // editListener uncalled.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 100, y + 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 100, y + 50));
        assertFalse(data.isUntransformed());
        Bitmap after = compose(solid(400, 400, Color.WHITE), layer);
        // block still holds the bounds read before the drag, so the original spot is now empty and
        // the shifted one holds the text.
        assertEquals(0, redPixels(after, block, 0, 0));
        assertTrue(redPixels(after, block, 100, 50) > 20);
        assertTrue(edits.isEmpty());

        // A tap at the moved block's centre on the now selected layer is what calls editListener,
        // exactly once.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 100, y + 50));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 100, y + 50));
        assertEquals(1, edits.size());
    }

    /** The layer survives serialization (the editor's arguments, the saved state) whole. */
    @Test
    public void textDataKeepsItsPlacementAndPaintWhenSerialized() throws Exception {
        TextData data = new TextData(30.0f);
        data.text = "Saved";
        data.setTextColor(Color.GREEN);
        // Alpha is set after the colour, so the expected colour is green at alpha 100, argb(100,
        // 0, 255, 0).
        data.textPaint.setAlpha(100);
        data.textPaint.setTextAlign(Paint.Align.RIGHT);
        data.setBackgroundColor(Color.BLUE);
        // Alpha 64 over blue gives argb(64, 0, 0, 255) from getBackgroundColor below.
        data.setBackgroundAlpha(64);
        // Rotating and then translating makes a matrix far from identity, so equality after the
        // round trip checks real values.
        data.getMatrix().setRotate(30.0f);
        data.getMatrix().postTranslate(5.0f, 6.0f);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(data);
        TextData copy = (TextData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("Saved", copy.text);
        assertEquals(Color.argb(100, 0, 255, 0), copy.textPaint.getColor());
        assertEquals(30.0f, copy.textPaint.getTextSize(), 0.0f);
        // MyPaint.getAlignment is expected to give 2 for Align.RIGHT.
        assertEquals(2, com.photo.frame.collageFunction.textsticker.MyPaint.getAlignment(copy.textPaint));
        assertEquals(Color.argb(64, 0, 0, 255), copy.getBackgroundColor());
        assertEquals(data.getMatrix(), copy.getMatrix());
    }

    /**
     * Counts strongly red pixels (red above 200, green below 80) in block shifted by dx, dy. White
     * background pixels have green 255 and never count. Each loop starts at the truncated edge and
     * runs while below the fractional edge, so a block from 20.0 to 35.5 scans x 20 to 35. The
     * shifted block must stay inside the bitmap, since getPixel throws outside it.
     */
    private static int redPixels(Bitmap bitmap, RectF block, int dx, int dy) {
        int count = 0;
        for (int y = (int) block.top + dy; y < block.bottom + dy; y++) {
            for (int x = (int) block.left + dx; x < block.right + dx; x++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 80) {
                    count++;
                }
            }
        }
        return count;
    }
}
