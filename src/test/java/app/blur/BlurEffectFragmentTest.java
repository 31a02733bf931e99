/*
 * Robolectric tests of the blur effect tool inside FrameEditorActivity. EditorHost opens the
 * editor with a striped photo; the test clicks through the tool, waits for the background render
 * and saves. It then checks editor.backgroundBitmap and that the tool fragments are removed.
 * EditorHost.reportOpenGlEs2 runs before every test, ahead of open().
 */
package app.blur;

import static app.blur.EditorHost.dragToEnd;
import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.maxStep;
import static app.blur.EditorHost.open;
import static app.blur.EditorHost.stroke;
import static app.blur.EditorHost.toBitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class BlurEffectFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Blur effect (footer button): the motion thumbnail, then its bar dragged to the end, smears
     * the photo sideways; save hands the editor the photo at its own size with the stripes run
     * together.
     */
    @Test
    public void motionBlurSmearsThePhoto() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_blur_effect).performClick();
        idle();
        // Tools are found by the tag they were added with; a wrong tag gives null and a
        // NullPointerException on the next line.
        BlurEffectFragment tool = (BlurEffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effect_fragment");

        tool.imvMotion.performClick();
        idle();
        dragToEnd(tool.motionSeek);
        assertEquals("100", tool.textValueMotion.getText().toString());
        // Save hands on whatever has rendered so far, so the test waits for the task first.
        awaitRender(tool);
        tool.btnSave.performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        assertEquals(600, result.getWidth());
        assertEquals(400, result.getHeight());
        // Row 200 is the middle of the 400 px result; small steps along it mean the stripes are
        // smeared together.
        assertTrue(maxStep(result, 200) < 64);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("effect_fragment"));
    }

    /**
     * Its eraser button opens the eraser over the photo with the blurred copy on top; erasing a
     * line brings the sharp photo back there, and save hands the editor the mix.
     */
    @Test
    public void eraserBringsTheSharpPhotoBackAlongTheLine() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_blur_effect).performClick();
        idle();
        BlurEffectFragment effect = (BlurEffectFragment) editor.getSupportFragmentManager().findFragmentByTag("effect_fragment");
        effect.imvMotion.performClick();
        awaitRender(effect);
        effect.btnEraser.performClick();
        idle();
        BlurEraserFragment eraser = (BlurEraserFragment) editor.getSupportFragmentManager().findFragmentByTag("blur_fragment");
        assertEquals("effect", eraser.mode);

        stroke(eraser.eraserView, 0, 60, 320, 60);
        // toBitmap maps the stroke's view point through the eraser's matrix; index 1 is the photo
        // row the line crossed.
        int line = (int) toBitmap(eraser.eraserView.matrix, 0, 60)[1];
        eraser.saveButton.performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        // Along the erased row the sharp stripes return, giving big steps; 60 rows down the blur
        // remains.
        assertTrue(maxStep(result, line) > 100);
        assertTrue(maxStep(result, line + 60) < 64);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("blur_fragment"));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("effect_fragment"));
    }

    /** The blur renders on a background thread; the tool hands on what it has rendered. */
    private static void awaitRender(BlurEffectFragment tool) throws InterruptedException {
        // A null task means no render was started.
        EditorHost.await(() -> tool.blurView.blurTask == null
                || tool.blurView.blurTask.getStatus() == AsyncTask.Status.FINISHED);
    }
}
