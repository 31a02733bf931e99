/*
 * Tests the frame tool from the editor's frame button through to done. It opens the editor on the
 * red and blue photo and sets the screen metrics. It then picks the first frame and waits, because
 * the frame loads off the main thread, drags the photo, and checks the composed backgroundBitmap
 * and that the tool's fragment is gone. The order matters: metrics before the tool opens, and
 * selection before the drag.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.ScreenMetrics;
import app.ui.adapter.StickerAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class FrameImageFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The editor's frame button opens the tool on the photo; with one frame group its frames are
     * listed at once. The first (a red 240x320 border, clear inside) is picked, the photo is
     * dragged 40 px left under it, and done hands the editor the photo in the frame, 1024 px tall.
     */
    @Test
    public void photoIsFramedWhereItWasDragged() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        // the home screen reads the screen size before it opens the editor
        ScreenMetrics.initScreenSize(editor);
        editor.findViewById(R.id.button_frame_overlay).performClick();
        FrameEditorHost.idle();
        FrameImageFragment frames = (FrameImageFragment) editor.getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        RecyclerView list = frames.getView().findViewById(R.id.rcv_frame_overlay_list);
        // The adapter holds two items, and the size bar is shown from the start.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, frames.getView().findViewById(R.id.seekBarView).getVisibility());

        ((StickerAdapter.StickerViewHolder) list.findViewHolderForAdapterPosition(0)).thumbnail.performClick();
        // the frame is read off the main thread
        FrameEditorHost.await(() -> frames.selectedIndex == 0);
        View photo = frames.frameView;
        // The drag moves 40 px to the left in two 20 px steps, along y = 160.
        FrameEditorHost.touch(photo, MotionEvent.ACTION_DOWN, 160, 160);
        FrameEditorHost.touch(photo, MotionEvent.ACTION_MOVE, 140, 160);
        FrameEditorHost.touch(photo, MotionEvent.ACTION_MOVE, 120, 160);
        FrameEditorHost.touch(photo, MotionEvent.ACTION_UP, 120, 160);
        frames.getView().findViewById(R.id.buttonDone).performClick();
        FrameEditorHost.idle();

        Bitmap result = editor.backgroundBitmap;
        // The result keeps the frame's 240x320 shape at 3.2 times its size: 240 × 3.2 = 768 and
        // 320 × 3.2 = 1024.
        assertEquals(768, result.getWidth());
        assertEquals(1024, result.getHeight());
        // the frame's border all round
        assertEquals(0xFFE53935, result.getPixel(10, 10));
        assertEquals(0xFFE53935, result.getPixel(757, 1013));
        // inside, the photo covers the frame; its red and blue halves met at x 384 before the
        // drag, at 256 after it
        assertEquals(Color.RED, result.getPixel(230, 512));
        assertEquals(Color.BLUE, result.getPixel(290, 512));
        assertEquals(Color.BLUE, result.getPixel(600, 200));
        // Done removes the tool's fragment from the editor.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("frameImageFragment"));
    }
}
