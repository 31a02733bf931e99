/*
 * Robolectric tests of the crop tool in FrameEditorActivity: each one opens the tool, sets or
 * keeps a frame, applies, and checks the size and stripes of editor.backgroundBitmap. open(640)
 * gives a 640x400 photo shown at half size, so one view pixel covers two photo pixels.
 */
package app.blur;

import static app.blur.EditorHost.A;
import static app.blur.EditorHost.B;
import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.open;
import static app.blur.EditorHost.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class CropFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Crop (footer button): the 640x400 photo is shown at half size; 1:1 puts a 400 px square in
     * its middle, the frame dragged left stops at the photo's edge, and apply crops the editor's
     * photo to that square, its left 400 px.
     */
    @Test
    public void cropsToTheSquareDraggedLeft() throws Exception {
        FrameEditorActivity editor = open(640).get();
        editor.findViewById(R.id.button_pip_crop).performClick();
        idle();
        CropFragment tool = (CropFragment) editor.getSupportFragmentManager().findFragmentByTag("crop_fragment");

        // button2 is the 1:1 ratio: a 400 px square from x = (640 - 400) / 2 = 120 to 520.
        tool.getView().findViewById(R.id.button2).performClick();
        // A 100 view px drag to the left is 200 photo px, but the frame can move only 120, so it
        // stops at x = 0.
        stroke(tool.cropView, 160, 100, 60, 100);
        tool.getView().findViewById(R.id.button_apply_action).performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        assertEquals(400, result.getWidth());
        assertEquals(400, result.getHeight());
        // Stripe A at crop x = 5 and B at crop x = 399 show that the crop starts at photo x 0.
        assertEquals(A, result.getPixel(5, 399));
        assertEquals(B, result.getPixel(399, 0));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("crop_fragment"));
    }

    /**
     * Apply on the free frame as it opens keeps the whole photo, also where the view's size is
     * rounded (600x400 shown at 320x213): no last row or column is lost.
     */
    @Test
    public void freeFrameKeepsTheWholePhoto() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_crop).performClick();
        idle();
        CropFragment tool = (CropFragment) editor.getSupportFragmentManager().findFragmentByTag("crop_fragment");
        // button_ok applies without touching the frame, which opens over the whole photo.
        tool.getView().findViewById(R.id.button_ok).performClick();
        idle();

        // Mapping the 213 px view height back gives 213 * 600 / 320 = 399.4 rows, yet the full 400
        // must still come out.
        assertEquals(600, editor.backgroundBitmap.getWidth());
        assertEquals(400, editor.backgroundBitmap.getHeight());
    }

    /**
     * The editor sent to the background and back starts the fragment again: it keeps its one crop
     * view and the frame set before, so apply still gives the middle square (from x = 120).
     */
    @Test
    public void restartKeepsTheFrame() throws Exception {
        ActivityController<FrameEditorActivity> controller = open(640);
        FrameEditorActivity editor = controller.get();
        editor.findViewById(R.id.button_pip_crop).performClick();
        idle();
        CropFragment tool = (CropFragment) editor.getSupportFragmentManager().findFragmentByTag("crop_fragment");
        tool.getView().findViewById(R.id.button2).performClick();

        // Sends the editor to the background and back; restarting the fragment must not add a
        // second crop view.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ((ViewGroup) tool.getView().findViewById(R.id.crop_view_container)).getChildCount());
        tool.getView().findViewById(R.id.button_apply_action).performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        assertEquals(400, result.getWidth());
        assertEquals(400, result.getHeight());
        // Photo x 120, now at crop x 0, is A, and photo x 519, at crop x 399, is B, so the middle
        // square survived.
        assertEquals(A, result.getPixel(0, 0));
        assertEquals(B, result.getPixel(399, 0));
    }
}
