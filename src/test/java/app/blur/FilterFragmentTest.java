/*
 * Tests the editor's filter and effects screen on the 600x400 striped photo. The adjust footer
 * button adds FilterFragment under tag FULL_FRAGMENT. Its EffectFragment options are reached by
 * tab index and list position, and apply writes the result into the editor's originalBitmap.
 * Effects render on a background thread, so the effects test waits with await. Both tests end in
 * saveBlurThenCrop, which checks that a blur save followed by a free crop keeps pixels unchanged.
 * The GL report runs before each test, ahead of open.
 */
package app.blur;

import static app.blur.EditorHost.A;
import static app.blur.EditorHost.B;
import static app.blur.EditorHost.await;
import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.adapter.FilterAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class FilterFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Filters (footer "adjust"): the editor shows its filter screen; the Beauty tab opens the
     * filter list under the title "Beauty", and "Warm" (third after "None") warms the photo.
     * Apply hands the editor the photo at its own size with red raised and blue lowered, tells it
     * the filter's index (2), and hides the screen; a tool's save then a crop filter it no more.
     */
    @Test
    public void warmFilterIsApplied() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_adj).performClick();
        idle();
        // The screen is found by the tag the editor adds it under, and its options panel is a
        // field of the screen.
        FilterFragment screen = (FilterFragment) editor.getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        EffectFragment panel = screen.optionsFragment;

        // Tab 2 is the Beauty tab, as the title check confirms.
        panel.tabLayout.getTabAt(2).view.performClick();
        idle();
        assertEquals("Beauty", screen.titleView.getText().toString());
        RecyclerView filters = panel.getView().findViewById(R.id.beauty_RecyclerView);
        ((FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(3)).thumbnail.performClick();
        screen.getView().findViewById(R.id.button_apply_filter).performClick();
        idle();

        Bitmap result = editor.originalBitmap;
        assertEquals(600, result.getWidth());
        // Each pair is a column and its source colour: x 5 lies in an A stripe (0–19) and x 25 in
        // a B stripe (20–39), both read on row 200.
        for (int[] pixel : new int[][]{{5, A}, {25, B}}) {
            int warm = result.getPixel(pixel[0], 200);
            // The hex message prints the actual pixel when the check fails.
            assertTrue(Integer.toHexString(warm), Color.red(warm) > Color.red(pixel[1]));
            assertTrue(Integer.toHexString(warm), Color.blue(warm) < Color.blue(pixel[1]));
        }
        assertEquals(2, editor.selectedFilterIndex);
        assertFalse(screen.isVisible());
        saveBlurThenCrop(editor);
    }

    /** Crop (footer button): the frame button given (button1 free, button2 1:1), then apply. */
    private static void crop(FrameEditorActivity editor, int button) {
        editor.findViewById(R.id.button_pip_crop).performClick();
        idle();
        View tool = editor.getSupportFragmentManager().findFragmentByTag("crop_fragment").getView();
        tool.findViewById(button).performClick();
        tool.findViewById(R.id.button_apply_action).performClick();
        idle();
    }

    /**
     * Effects: a tap on the Light tab, selected as the screen opens, shows the lights; the first
     * one (an orange disc) is blended over the photo with SCREEN on a background render, and the
     * second texture (a dark square) over that. Apply hands the editor that render, lighter in the
     * middle; a 1:1 crop keeps both on the middle square, a tool's save then a crop add no more.
     */
    @Test
    public void lightIsBlendedOver() throws Exception {
        FrameEditorActivity editor = open().get();
        editor.findViewById(R.id.button_pip_adj).performClick();
        idle();
        FilterFragment screen = (FilterFragment) editor.getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        EffectFragment panel = screen.optionsFragment;

        // Tab 0 is already selected when the screen opens, so this click re-selects it, and the
        // switcher should show child 0, the light list.
        panel.tabLayout.getTabAt(0).view.performClick();
        idle();
        assertEquals(0, panel.viewSwitcher.getDisplayedChild());
        RecyclerView lights = panel.getView().findViewById(R.id.overlay_RecyclerView);
        assertTrue(lights.isShown());
        lights.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Pixel 300 falls in stripe 15 (odd, so B), but A and B share green 64. The threshold is
        // therefore 124 in either case.
        await(() -> Color.green(screen.currentBitmap.getPixel(300, 200)) > Color.green(A) + 60);
        int lit = screen.currentBitmap.getPixel(300, 200);
        // The SCREEN blend of the orange light drives red to its maximum, 255.
        assertEquals(255, Color.red(lit));
        panel.tabLayout.getTabAt(1).view.performClick();
        idle();
        RecyclerView textures = panel.getView().findViewById(R.id.texture_RecyclerView);
        textures.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The texture render also runs in the background, so the test waits for the centre pixel
        // to move away from the lit value.
        await(() -> screen.currentBitmap.getPixel(300, 200) != lit);
        screen.getView().findViewById(R.id.button_apply_filter).performClick();
        idle();

        Bitmap result = editor.originalBitmap;
        // The editor keeps the very Bitmap object the screen rendered.
        assertSame(screen.currentBitmap, result);
        int shown = result.getPixel(300, 200);
        // The light still shows after the texture: green is above B's 64 + 30 = 94.
        assertTrue(Integer.toHexString(shown), Color.green(shown) > Color.green(B) + 30);
        crop(editor, R.id.button2);
        assertEquals(400, editor.originalBitmap.getWidth());
        // A 1:1 crop of 600x400 trims 100 px from each side, so the old centre (300, 200) becomes
        // (200, 200) with the same colour.
        assertEquals(Integer.toHexString(shown), shown, editor.originalBitmap.getPixel(200, 200));
        saveBlurThenCrop(editor);
    }

    /** A tool's save (blur) has the filter or effects in its picture: a crop doesn't add them again. */
    private static void saveBlurThenCrop(FrameEditorActivity editor) {
        editor.findViewById(R.id.button_pip_blur).performClick();
        idle();
        ((BlurEraserFragment) editor.getSupportFragmentManager().findFragmentByTag("blur_fragment")).saveButton.performClick();
        idle();
        // This is the pixel after the blur tool's save. The free crop (button1) that follows must
        // leave it as it is, which shows the filter is not applied a second time.
        int saved = editor.backgroundBitmap.getPixel(5, 100);
        crop(editor, R.id.button1);
        assertEquals(Integer.toHexString(saved), saved, editor.originalBitmap.getPixel(5, 100));
    }
}
