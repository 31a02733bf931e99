/*
 * Robolectric test of the brush tool in FrameEditorActivity: it picks a colour, strokes across the
 * photo and saves, then checks the painted line and the untouched stripes in
 * editor.backgroundBitmap.
 */
package app.blur;

import static app.blur.EditorHost.A;
import static app.blur.EditorHost.B;
import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.open;
import static app.blur.EditorHost.stroke;
import static app.blur.EditorHost.tap;
import static app.blur.EditorHost.toBitmap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class BrushFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Brush (footer button): the colour tab, the fifth colour of the list (#FDD835, after
     * the picker entry and four others), a stroke across; save hands the editor the photo, fitted
     * to the screen, with a yellow line where the finger went.
     */
    @Test
    public void paintsAColourStroke() throws Exception {
        FrameEditorActivity editor = open().get();
        tap(editor.findViewById(R.id.button_pip_brush));
        BrushFragment tool = (BrushFragment) editor.getSupportFragmentManager().findFragmentByTag("brushFragment");

        tool.tabLayout.getTabAt(2).select();
        idle();
        // Adapter position 5 is the fifth colour, because position 0 is the picker entry.
        tool.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        stroke(tool.brushView, 0, 100, 320, 100);
        // Uses the brush's currentMatrix, not a view's matrix, to turn view row 100 into the photo
        // row.
        int line = (int) toBitmap(tool.currentMatrix, 0, 100)[1];
        tool.btnSave.performClick();
        idle();

        Bitmap result = editor.backgroundBitmap;
        assertEquals(320, result.getWidth());
        // The colour must match exactly, both at the stroke's start and at its middle (x = 160 of
        // 320).
        assertEquals(0xFFFDD835, result.getPixel(5, line));
        assertEquals(0xFFFDD835, result.getPixel(160, line));
        // 60 rows below the line, stripes A and B at x = 5 and 16 are unchanged.
        assertEquals(A, result.getPixel(5, line + 60));
        assertEquals(B, result.getPixel(16, line + 60));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("brushFragment"));
    }
}
