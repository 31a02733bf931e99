/*
 * Robolectric tests of the picture-in-picture tool: the frame editor's footer button opens
 * PipFragment, whose PipView places the photo both in the frame's window and round the card. The
 * window is found by scanning the frame's mark off the main thread, so each test waits on
 * windowRect before reading pixels, and again whenever the view is rebuilt. Tabs switch between
 * background and foreground controls; save draws the composite into the editor's backgroundBitmap
 * and closes the tool.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.adapter.FilterAdapter;
import com.google.android.material.tabs.TabLayout;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import pip.PipView;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class PipFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The footer's picture-in-picture button opens the tool on the photo with the first frame
     * (a 240x320 card, clear round it; its mark's window is x 60..179, y 80..239). The photo
     * fills the window and, blurred as the background tab's bar sets it, the clear surround;
     * save hands the picture to the editor.
     */
    @Test
    public void photoFillsTheFrameWindowOverItself() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_pip).performClick();
        FrameEditorHost.idle();
        PipFragment pip = (PipFragment) editor.getSupportFragmentManager().findFragmentByTag("pip_fragment");
        View root = pip.getView();
        // the window is found in the mark off the main thread
        FrameEditorHost.await(() -> pip.pipView.windowRect.width() < 240);

        TabLayout tabs = root.findViewById(R.id.tablayout_pip);
        // Tab 2 holds the background controls; its blur button shows the blur bar.
        tabs.getTabAt(2).select();
        root.findViewById(R.id.blur_foreground).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layoutBlur).getVisibility());
        // the surround starts blurred (the bar at 50): red and blue run into each other
        assertEquals(0xFF7F007F, pip.pipView.getBitmap().getPixel(120, 20));
        ((SeekBar) root.findViewById(R.id.seekbarBlur_pip)).setProgress(0);
        root.findViewById(R.id.btnSave_pip).performClick();
        FrameEditorHost.idle();

        Bitmap result = editor.backgroundBitmap;
        // The saved picture takes the card's size, 240x320, not the photo's 320x213.
        assertEquals(240, result.getWidth());
        assertEquals(320, result.getHeight());
        // the window: the photo sharp, red and blue meeting in the middle, to its last pixel
        assertEquals(Color.RED, result.getPixel(60, 80));
        assertEquals(Color.RED, result.getPixel(110, 150));
        assertEquals(Color.BLUE, result.getPixel(130, 150));
        assertEquals(Color.BLUE, result.getPixel(179, 239));
        // the card round the window
        assertEquals(0xFF3399FF, result.getPixel(59, 150));
        assertEquals(0xFF3399FF, result.getPixel(120, 250));
        // outside the card the photo shows as the bar sets it: at 0, sharp
        assertEquals(Color.RED, result.getPixel(119, 20));
        // The surround's seam falls between x 119 and 120, so the photo's middle sits on the
        // card's middle.
        assertEquals(Color.BLUE, result.getPixel(120, 20));
        // Saving closes the tool.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("pip_fragment"));
    }

    /**
     * The foreground tab works on the window only: its photo button asks the gallery for a
     * picture, and the one picked (green) goes in the window; its filters (Mono) grey it there.
     * The photo stays round the card.
     */
    @Test
    public void foregroundTabChangesTheWindowOnly() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_pip).performClick();
        FrameEditorHost.idle();
        PipFragment pip = (PipFragment) editor.getSupportFragmentManager().findFragmentByTag("pip_fragment");
        View root = pip.getView();
        ((TabLayout) root.findViewById(R.id.tablayout_pip)).getTabAt(1).select();
        root.findViewById(R.id.imvChose_foreground).performClick();
        // The gallery request is recorded, not launched.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        // the gallery app's part: a green picture
        Bitmap green = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.example.gallery/photos/7");
        // The shadow resolver serves the registered PNG stream when this URI is opened.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Kept to notice the rebuild: a new PipView replaces this one once the picked picture is
        // in.
        PipView before = pip.pipView;
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // the picture is copied off the main thread, then the view is made again
        FrameEditorHost.await(() -> pip.pipView != before);
        // The rebuilt view scans the frame again, so the window must be awaited anew.
        FrameEditorHost.await(() -> pip.pipView.windowRect.width() < 240);
        // (179,239) is the window's bottom-right pixel, now green.
        assertEquals(Color.GREEN, pip.pipView.getBitmap().getPixel(179, 239));

        // then the tab's "Mono" filter, worked off the main thread too
        RecyclerView filters = root.findViewById(R.id.rcyPip_foreground);
        // RecyclerView binds only items near the visible range, so position 5 is scrolled to
        // before its holder is looked up.
        filters.scrollToPosition(5);
        FrameEditorHost.idle();
        FilterAdapter.FilterViewHolder mono = (FilterAdapter.FilterViewHolder) filters.findViewHolderForAdapterPosition(5);
        assertEquals("Mono", mono.nameView.getText().toString());
        mono.thumbnail.performClick();
        // Filtering is done when the view's foreground is no longer the fragment's unfiltered
        // foreGround bitmap.
        FrameEditorHost.await(() -> pip.pipView.getForegroundBitmap() != pip.foreGround);
        root.findViewById(R.id.btnSave_pip).performClick();
        FrameEditorHost.idle();

        Bitmap result = editor.backgroundBitmap;
        int grey = result.getPixel(120, 160);
        // Mono leaves red, green and blue equal; a green value between 100 and 250 rules out black
        // and white.
        assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.blue(grey) == Color.green(grey)
                && Color.green(grey) > 100 && Color.green(grey) < 250);
        // The window is uniform: its centre and its corner agree.
        assertEquals(grey, result.getPixel(179, 239));
        assertEquals(0xFF3399FF, result.getPixel(59, 150));
        // Even at the default blur the surround stays red at x 10 and blue at x 230, far from the
        // seam at 120.
        assertEquals(Color.RED, result.getPixel(10, 20));
        assertEquals(Color.BLUE, result.getPixel(230, 20));
    }
}
