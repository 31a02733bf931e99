/*
 * Tests the glitch tool, opened from the editor footer on the 600x400 red and blue photo. The
 * first test picks RGB, sets the bar and saves, then checks the editor's full-size
 * backgroundBitmap: black near the seam, the original colours far from it, and the fragment
 * removed. The second scrolls the menu to several positions and checks which mode the preview
 * takes and how the bar is set, then shows that None followed by save leaves the photo unchanged.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class GlitchFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The footer's glitch button opens the tool on the photo; "RGB" with the bar at 30 splits the
     * channels (36 px on a 600 px photo), and save hands the full-size result to the editor.
     */
    @Test
    public void rgbSplitIsAppliedToThePhoto() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_glitch).performClick();
        FrameEditorHost.idle();
        GlitchFragment glitch = (GlitchFragment) editor.getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        RecyclerView list = glitch.getView().findViewById(R.id.rcyGlitch);
        // Item 0's name, read through the tool's adapter callback, is RGB.
        assertEquals("RGB", glitch.adapterCallback.getItemName(0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((SeekBar) glitch.getView().findViewById(R.id.seekbarGlitch)).setProgress(30);
        glitch.getView().findViewById(R.id.btnSave_glitch).performClick();
        FrameEditorHost.idle();

        Bitmap result = editor.backgroundBitmap;
        assertEquals(600, result.getWidth());
        assertEquals(400, result.getHeight());
        // near the edge red reads from the blue side and blue from the red side: both gone
        assertEquals(Color.BLACK, result.getPixel(290, 200));
        assertEquals(Color.BLACK, result.getPixel(310, 200));
        // x 100 and x 500 are more than 36 px from the seam at 300, so each channel still reads
        // from its own half and keeps the colour.
        assertEquals(Color.RED, result.getPixel(100, 200));
        assertEquals(Color.BLUE, result.getPixel(500, 200));
        // Save removes the tool's fragment from the editor.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("glitch_fragment"));
    }

    private static void pick(RecyclerView list, int position) {
        // Only positions laid out on screen have view holders, so the list is scrolled and idled
        // first. Otherwise findViewHolderForAdapterPosition could return null for a far position.
        list.scrollToPosition(position);
        FrameEditorHost.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The menu lacks two of the view's effects, so items are matched to modes by name: past
     * "Bulge" the modes skip ahead. Negative hides the bar, Swirl starts it at 52, None clears.
     */
    @Test
    public void menuItemsReachTheirEffectsByName() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_glitch).performClick();
        FrameEditorHost.idle();
        GlitchFragment glitch = (GlitchFragment) editor.getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        RecyclerView list = glitch.getView().findViewById(R.id.rcyGlitch);
        SeekBar bar = glitch.getView().findViewById(R.id.seekbarGlitch);

        pick(list, 4);
        // Positions 4 and 5 reach modes 4 and 5, but positions 10 and 15 reach modes 13 and 19,
        // because items are matched by name.
        assertEquals(4, glitch.previewView.mode);
        assertEquals(View.GONE, bar.getVisibility());
        pick(list, 5);
        assertEquals(5, glitch.previewView.mode);
        // Each mode sets its own starting progress: 52 for position 5 and 15 for position 10.
        assertEquals(52, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        pick(list, 10);
        assertEquals(13, glitch.previewView.mode);
        assertEquals(15, bar.getProgress());
        pick(list, 15);
        assertEquals(19, glitch.previewView.mode);
        assertEquals("TV VHS", ((TextView) list.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.typeName)).getText());

        glitch.getView().findViewById(R.id.imvNone).performClick();
        glitch.getView().findViewById(R.id.btnSave_glitch).performClick();
        FrameEditorHost.idle();
        // x 290 would be black after an RGB split; red there shows None cleared the effect before
        // the save.
        assertEquals(Color.RED, editor.backgroundBitmap.getPixel(290, 200));
    }
}
