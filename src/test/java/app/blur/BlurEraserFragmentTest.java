/*
 * Robolectric tests of the blur and colour splash tools, which are both BlurEraserFragment.
 * Strokes on its eraserView change the photo along one line, and the saved editor.backgroundBitmap
 * is checked on that line and 60 rows below it. The line's photo row comes from mapping the
 * stroke's view point through eraserView.matrix.
 */
package app.blur;

import static app.blur.EditorHost.A;
import static app.blur.EditorHost.B;
import static app.blur.EditorHost.dragToEnd;
import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.maxStep;
import static app.blur.EditorHost.open;
import static app.blur.EditorHost.stroke;
import static app.blur.EditorHost.tap;
import static app.blur.EditorHost.toBitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class BlurEraserFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Blur (footer button): the toggle shows the photo sharp, the redraw brush paints the blur in
     * along a line, and the blur tab's bar, dragged to the end, makes it strong. Save hands the
     * photo at the screen's width (320x213, stripes 10.7 px wide) to the editor: stripes mixed
     * along the line, sharp 60 px below it.
     */
    @Test
    public void paintsTheBlurAlongTheLine() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_blur).performClick();
        idle();
        BlurEraserFragment tool = (BlurEraserFragment) editor.getSupportFragmentManager().findFragmentByTag("blur_fragment");

        tool.toggleButton.performClick();
        idle();
        // The redraw brush is picked before the stroke, so the line paints the blur in rather than
        // erasing it.
        tool.editorView.redrawButton.performClick();
        stroke(tool.eraserView, 0, 60, 320, 60);
        // Tab 1 shows the blur tab, which holds blurTool.blurSeekBar.
        tool.tabLayout.getTabAt(1).select();
        idle();
        dragToEnd(tool.blurTool.blurSeekBar);
        int line = (int) toBitmap(tool.eraserView.matrix, 0, 60)[1];
        tool.saveButton.performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        // The width is 320, and 400 * 320 / 600 = 213.3, rounded down to 213 for the height.
        assertEquals(320, result.getWidth());
        assertEquals(213, result.getHeight());
        // Stripes are 10.7 px wide, so x = 5 lies in the first stripe (A) and x = 16 in the second
        // (B); 60 rows below the line both are still sharp.
        assertEquals(A, result.getPixel(5, line + 60));
        assertEquals(B, result.getPixel(16, line + 60));
        // A maxStep under 16 on the line's row means the stripes are blended there.
        assertTrue(maxStep(result, line) < 16);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("blur_fragment"));
    }

    /**
     * Colour splash (footer button): the photo shows grey, and erasing a line brings its
     * colours back there. The editor gets the photo in colour along the line, grey elsewhere.
     */
    @Test
    public void colourSplashKeepsColourWherePainted() throws Exception {
        FrameEditorActivity editor = open().get();
        tap(editor.findViewById(R.id.button_pip_color));
        BlurEraserFragment tool = (BlurEraserFragment) editor.getSupportFragmentManager().findFragmentByTag("blur_fragment");
        // The title tells the colour splash mode apart from plain blur in the same fragment.
        assertEquals("Color Splash", tool.titleView.getText().toString());

        stroke(tool.eraserView, 0, 60, 320, 60);
        int line = (int) toBitmap(tool.eraserView.matrix, 0, 60)[1];
        tool.saveButton.performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        int red = result.getPixel(5, line);
        // x = 5 and x = 16 lie in neighbouring stripes, one red and one blue; the hex colour is
        // the failure message.
        assertTrue(Integer.toHexString(red), Color.red(red) > Color.blue(red) + 100);
        int blue = result.getPixel(16, line);
        assertTrue(Integer.toHexString(blue), Color.blue(blue) > Color.red(blue) + 100);
        for (int x : new int[]{5, 16}) {
            int grey = result.getPixel(x, line + 60);
            // Equal red, green and blue means grey.
            assertEquals(Color.red(grey), Color.green(grey));
            assertEquals(Color.green(grey), Color.blue(grey));
        }
    }

    /**
     * A photo taller than the room between the header and the panels (200x400) is scaled into it
     * whole: its last row is on the eraser's view, in reach.
     */
    @Test
    public void colourSplashShowsATallPhotoToItsLastRow() throws Exception {
        // 200x400 is twice as tall as it is wide, so the height, not the width, limits the fit.
        FrameEditorActivity editor = open(200).get();
        tap(editor.findViewById(R.id.button_pip_color));
        BlurEraserFragment tool = (BlurEraserFragment) editor.getSupportFragmentManager().findFragmentByTag("blur_fragment");
        // The photo's bottom-left corner, in photo pixels, is mapped to view pixels.
        float[] bottom = {0, tool.sourceBitmap.getHeight()};
        tool.eraserView.matrix.mapPoints(bottom);
        // Half a pixel covers float rounding in the matrix.
        assertTrue(bottom[1] + " > " + tool.eraserView.getHeight(), bottom[1] <= tool.eraserView.getHeight() + 0.5f);
    }
}
