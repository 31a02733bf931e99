/*
 * Places a 40x40 blue sticker at scale 2 and offset (100, 100), then opens an ImageProcessor over
 * the sticker's saved bitmap. It drags the top-right handle halfway in, checks the skewed source
 * bitmap pixel by pixel, and then checks that reset brings the plain picture back. Touches go
 * straight to onTouchEvent once the view has a 400x400 layout.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.layout;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.ui.sticker.view.StickerView;

@RunWith(AppTestRunner.class)
public class ImageProcessorTest {

    /**
     * A 40x40 sticker at (100, 100), twice its size on screen: its top right handle is at
     * (180, 100). Dragged to (140, 100), halfway in, the picture's top edge ends halfway across
     * and its bottom edge stays whole; reset gives the picture back as it was.
     */
    @Test
    public void draggedCornerSkewsThePictureAndResetUndoesIt() {
        Context context = RuntimeEnvironment.getApplication();
        StickerView sticker = new StickerView(context, solid(40, 40, Color.BLUE), null, null, null, "", null);
        Matrix placement = new Matrix();
        placement.setScale(2.0f, 2.0f);
        placement.postTranslate(100.0f, 100.0f);
        // The placement matrix puts the sticker's top-right corner at 100 + 40 * 2 = 180 on
        // screen, which is where the handle sits.
        sticker.setMatix(placement);
        ImageProcessor skew = new ImageProcessor(context, sticker, sticker.getSavedStickerBitmap());
        // The view needs a size before touches are handled, so the shared layout helper gives it
        // 400x400.
        layout(skew, 400, 400);

        // The down lands at (178, 102), close to but not exactly on the handle at (180, 100).
        skew.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 178.0f, 102.0f, 0));
        skew.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE, 140.0f, 100.0f, 0));
        skew.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 140.0f, 100.0f, 0));
        Bitmap skewed = skew.getSourceBitmap();
        // The skew changes pixels, not the bitmap's size, so the width stays 40.
        assertEquals(40, skewed.getWidth());
        assertEquals(Color.BLUE, skewed.getPixel(5, 1));
        // Near the top-right, (35, 1) lies past the point where the skewed top edge now ends, so
        // it is transparent.
        assertEquals(0, skewed.getPixel(35, 1));
        // The bottom edge is untouched, so (35, 38) keeps the picture's colour.
        assertEquals(Color.BLUE, skewed.getPixel(35, 38));

        skew.reset();
        assertEquals(Color.BLUE, skew.getSourceBitmap().getPixel(35, 1));
    }
}
