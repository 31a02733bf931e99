/*
 * Runs EraserController over an unscaled 40x40 blue sticker placed at (100, 100), so until the
 * zoom step, screen point (x, y) is bitmap point (x - 100, y - 100). A listener records each undo
 * and redo enable event. Strokes are down, move and up events sent through dispatchTouchEvent. The
 * test walks through erase, undo, redo, restore, a zoom drag, a second erase and applyChanges,
 * reading pixels from getSourceBitmap after each step.
 */
package eraser;

import static org.junit.Assert.assertEquals;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.layout;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.touch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.ui.sticker.view.StickerView;

@RunWith(AppTestRunner.class)
public class EraserControllerTest {

    /**
     * A stroke across the sticker on screen erases its picture under the brush; undo and redo
     * take it back and forth; restore paints the first picture back; zoom moves the view, and
     * strokes then land where the finger is on the zoomed sticker.
     */
    @Test
    public void eraseUndoRedoRestoreAndZoom() {
        Context context = RuntimeEnvironment.getApplication();
        StickerView sticker = new StickerView(context, solid(40, 40, Color.BLUE), null, null, null, "", null);
        Matrix placement = new Matrix();
        placement.setTranslate(100.0f, 100.0f);
        sticker.setMatix(placement);
        EraserController eraser = new EraserController(context, sticker);
        // Only the enable callbacks add entries, so the final string lists enable events in the
        // order they fired.
        List<String> states = new ArrayList<>();
        eraser.setUndoRedoStageChangeListener(new EraserController.UndoRedoListener() {
            @Override
            public void onRedoEnabled() {
                states.add("redo");
            }

            @Override
            public void onRedoDisabled() {
            }

            @Override
            public void onUndoEnabled() {
                states.add("undo");
            }

            @Override
            public void onUndoDisabled() {
            }
        });
        layout(eraser, 400, 400);
        // A 10 px brush at full hardness clears the pixels under the stroke completely, while (20,
        // 5), 15 px from the stroke's row, stays blue.
        eraser.setSizeEraser(10);
        eraser.setHardnessEraser(100);

        // Screen (105, 120) to (135, 120) is bitmap row 20 from x 5 to 35.
        stroke(eraser, 105, 120, 135, 120);
        assertEquals(0, eraser.getSourceBitmap().getPixel(20, 20));
        assertEquals(Color.BLUE, eraser.getSourceBitmap().getPixel(20, 5));
        eraser.undo();
        assertEquals(Color.BLUE, eraser.getSourceBitmap().getPixel(20, 20));
        eraser.redo();
        assertEquals(0, eraser.getSourceBitmap().getPixel(20, 20));

        eraser.setMode(EraserController.MODE_RESTORE);
        // Screen x 118 to 122 on row 120 is bitmap x 18 to 22, so (20, 20) gets its colour back
        // while (10, 20), erased earlier, stays clear.
        stroke(eraser, 118, 120, 122, 120);
        assertEquals(Color.BLUE, eraser.getSourceBitmap().getPixel(20, 20));
        assertEquals(0, eraser.getSourceBitmap().getPixel(10, 20));

        eraser.setMode(EraserController.MODE_ZOOM);
        // In zoom mode this 50 px drag moves the view instead of erasing.
        stroke(eraser, 0, 0, 50, 0);
        eraser.setMode(EraserController.MODE_ERASE);
        // A down and an up at one point erase a dot; (10, 30) is the bitmap point under (160, 130)
        // once the drag has moved the sticker 50 px right.
        stroke(eraser, 160, 130, 160, 130);
        assertEquals(0, eraser.getSourceBitmap().getPixel(10, 30));
        // The events are: undo after the first stroke, redo after undo(), undo after redo(), undo
        // after the restore stroke, and undo after the last erase; the zoom drag adds none.
        assertEquals("[undo, redo, undo, undo, undo]", states.toString());
        eraser.applyChanges();
        eraser.undo();
        // After applyChanges, undo no longer brings the erased dot back.
        assertEquals(0, eraser.getSourceBitmap().getPixel(10, 30));
    }

    private static void stroke(EraserController eraser, float x1, float y1, float x2, float y2) {
        eraser.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x1, y1));
        eraser.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x2, y2));
        eraser.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x2, y2));
    }
}
