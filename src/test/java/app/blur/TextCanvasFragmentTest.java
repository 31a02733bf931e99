/*
 * Robolectric tests of the text tool opened from the frame editor. TextCanvasFragment takes typed
 * words and a colour, and on OK adds or updates a TextStickerView in the editor's sticker
 * container. The helpers find the fragment by tag and fill it in. They also render the container
 * to check that yellow text falls inside the bounds TextStickerView reports. Editing reaches the
 * same fragment by tapping a layer.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.sticker.view.TextStickerView;

@RunWith(AppTestRunner.class)
public class TextCanvasFragmentTest {
    /**
     * Opaque yellow; countYellow matches it exactly, so blended edge pixels differ and are not
     * counted.
     */
    private static final int YELLOW = 0xFFFFFF00;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns null once the fragment is gone, which the tests use to see the editor has closed.
     */
    private static TextCanvasFragment editorOf(FrameEditorActivity editor) {
        return (TextCanvasFragment) editor.getSupportFragmentManager().findFragmentByTag("textCanvasFragment");
    }

    /** Types the text, picks yellow (the text colour grid's cell 17) and taps OK. */
    private static void write(TextCanvasFragment text, String words) {
        text.editText.setText(words);
        text.getView().findViewById(R.id.text_lib_color).performClick();
        ((GridView) text.getView().findViewById(R.id.gridViewColor)).performItemClick(null, 17, 17);
        text.getView().findViewById(R.id.text_lib_ok).performClick();
        FrameEditorHost.idle();
    }

    private static int countYellow(FrameLayout layers, RectF box) {
        // Draws the whole container, every layer at once, at its laid-out size.
        Bitmap drawn = Bitmap.createBitmap(layers.getWidth(), layers.getHeight(), Bitmap.Config.ARGB_8888);
        layers.draw(new Canvas(drawn));
        int count = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == YELLOW) {
                    // Any yellow pixel outside the box fails the test with its coordinates as
                    // message.
                    assertTrue(x + "," + y, box.contains(x, y));
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The editor's text button opens the text editor; the text typed, in the colour picked, is
     * drawn over the photo as a new layer, inside its bounds, and the editor closes.
     */
    @Test
    public void typedTextIsDrawnOverThePhoto() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_text).performClick();
        FrameEditorHost.idle();
        write(editorOf(editor), "Hi");

        FrameLayout layers = editor.findViewById(R.id.sticker_view_container);
        // One text adds exactly one layer.
        assertEquals(1, layers.getChildCount());
        TextStickerView layer = (TextStickerView) layers.getChildAt(0);
        assertEquals("Hi", layer.getTextData().text);
        RectF box = TextStickerView.getTextBounds(layer.getTextData(), layer.getWidth());
        // More than 50 yellow pixels shows text was really drawn, not just a layer added.
        assertTrue(countYellow(layers, box) > 50);
        assertNull(editorOf(editor));
    }

    /**
     * A tap on the selected layer opens its text in the editor; OK on an emptied text only asks
     * for a text, and the new words replace the layer's in place, colour kept.
     */
    @Test
    public void layerIsEditedInPlace() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_text).performClick();
        FrameEditorHost.idle();
        write(editorOf(editor), "Hi");
        FrameLayout layers = editor.findViewById(R.id.sticker_view_container);
        TextStickerView layer = (TextStickerView) layers.getChildAt(0);
        RectF box = TextStickerView.getTextBounds(layer.getTextData(), layer.getWidth());
        // The first tap selects the layer, and the second, on the now selected layer, opens it in
        // the editor.
        for (int tap = 0; tap < 2; tap++) {
            // Taps land at the centre of the text's bounds so they hit the text.
            FrameEditorHost.touch(layer, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
            FrameEditorHost.touch(layer, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        }
        FrameEditorHost.idle();

        TextCanvasFragment text = editorOf(editor);
        assertEquals("Hi", text.editText.getText().toString());
        // The fragment edits a copy of the layer's text data, so the layer keeps its words until
        // OK.
        assertNotSame(layer.getTextData(), text.textData);
        text.editText.setText("");
        text.getView().findViewById(R.id.text_lib_ok).performClick();
        FrameEditorHost.idle();
        // An empty text only raises a toast asking for text; the fragment stays and the layer is
        // unchanged.
        assertEquals(editor.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
        assertSame(text, editorOf(editor));
        assertEquals("Hi", layer.getTextData().text);

        text.editText.setText("Hello");
        text.getView().findViewById(R.id.text_lib_ok).performClick();
        FrameEditorHost.idle();
        // Still one layer: the edit replaces the words in place rather than adding a layer.
        assertEquals(1, layers.getChildCount());
        assertEquals("Hello", layer.getTextData().text);
        assertEquals(YELLOW, layer.getTextData().textPaint.getColor());
        // Bounds are worked out again, since the longer text takes more room.
        assertTrue(countYellow(layers, TextStickerView.getTextBounds(layer.getTextData(), layer.getWidth())) > 50);
        assertNull(editorOf(editor));
    }
}
