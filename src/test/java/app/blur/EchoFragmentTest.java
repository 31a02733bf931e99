/*
 * Robolectric test of the echo tool. The editor is started as if returning from the cut-out tool,
 * and the cut-out becomes a sticker. The echo tool then replaces it with a wider sticker carrying
 * a fading trail of copies.
 */
package app.blur;

import static app.blur.EditorHost.idle;
import static app.blur.EditorHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.sticker.view.StickerView;

@RunWith(AppTestRunner.class)
public class EchoFragmentTest {

    @Before
    public void reportOpenGlEs2() {
        EditorHost.reportOpenGlEs2();
    }

    /**
     * Echo: the cut-out tool hands the editor its 80x60 green cut-out (private file tmp191119,
     * fromFrame -3), which stands on the photo as a sticker. A tap selects it and the sticker
     * tools' echo button opens the echo over it; a finger 100 px right of the middle sets where
     * the trail ends and the mode button makes the copies shrink. Save puts the sticker with its
     * trail in place of the sticker: 160x60, opaque at the sticker, the farthest copy faint.
     */
    @Test
    public void echoTrailReplacesTheSticker() throws Exception {
        Bitmap cutOut = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.GREEN);
        // Mode 0 is Context.MODE_PRIVATE; this file name and fromFrame -3 below are how the editor
        // finds the cut-out.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("tmp191119", 0)) {
            cutOut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // These are the extras the editor reads on start; fromFrame -3 makes it load the cut-out
        // file.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class)
                .putExtra("selectedImagePath", "").putExtra("selectedFrameRes", 0).putExtra("selectedFrameType", 0)
                .putExtra("fromFrame", -3).putExtra("hideBlur", true).putExtra("hideEffect", true)
                .putExtra("hideGlitch", true).putExtra("shop", false);
        FrameEditorActivity editor = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        idle();
        // The cut-out is the first StickerView in stickerContainer2.
        View sticker = stickers(editor).get(0);
        // A down and an up at one point make a tap, which selects the sticker and shows its tools
        // once idle runs.
        touch(sticker, MotionEvent.ACTION_DOWN, 160, 235);
        touch(sticker, MotionEvent.ACTION_UP, 160, 235);
        idle();

        editor.findViewById(R.id.btn_sticker_echo).performClick();
        idle();
        EchoFragment tool = (EchoFragment) editor.getSupportFragmentManager().findFragmentByTag("echoFragment");
        View echo = tool.stickerLayer;
        // The point is set relative to the layer's own size, so it does not depend on where the
        // layer sits.
        touch(echo, MotionEvent.ACTION_DOWN, echo.getWidth() / 2f + 100, echo.getHeight() / 2f);
        touch(echo, MotionEvent.ACTION_UP, echo.getWidth() / 2f + 100, echo.getHeight() / 2f);
        tool.getView().findViewById(R.id.button1).performClick();
        // The mode button reports its new mode in a toast; 1 is the shrinking mode.
        assertEquals("mode : 1", ShadowToast.getTextOfLatestToast());
        tool.saveButton.performClick();
        idle();

        List<StickerView> stickers = stickers(editor);
        // There is still one sticker: the echo replaces the original rather than adding one beside
        // it.
        assertEquals(1, stickers.size());
        Bitmap result = stickers.get(0).getSavedStickerBitmap();
        assertEquals(160, result.getWidth());
        // The 80 px sticker plus an 80 px trail to its right; the height stays at 60.
        assertEquals(60, result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(5, 30));
        int far = result.getPixel(155, 30);
        assertEquals(255, Color.green(far));
        // The farthest copy keeps full green but has an alpha of 1 to 63, faint but not gone.
        assertTrue(Integer.toHexString(far), Color.alpha(far) > 0 && Color.alpha(far) < 64);
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("echoFragment"));
    }

    /**
     * Keeps child order and skips children that are not StickerView.
     */
    private static List<StickerView> stickers(FrameEditorActivity editor) {
        List<StickerView> stickers = new ArrayList<>();
        for (int i = 0; i < editor.stickerContainer2.getChildCount(); i++) {
            if (editor.stickerContainer2.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) editor.stickerContainer2.getChildAt(i));
            }
        }
        return stickers;
    }
}
