/*
 * Builds a FontTextAdapter over every font under font_text plus one name that does not exist, then
 * checks the row count and the first row's typeface.
 */
package ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class FontTextAdapterTest {

    /** Each row shows the text font it stands for; a font that can't be loaded gets no row. */
    @Test
    public void rowsFollowTheLoadedFonts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the real asset list, so the test follows whatever fonts are shipped.
        String[] names = context.getAssets().list("font_text");
        String[] withMissing = new String[names.length + 1];
        System.arraycopy(names, 0, withMissing, 0, names.length);
        withMissing[names.length] = "missing.ttf";

        FontTextAdapter adapter = new FontTextAdapter(context, R.layout.item_row_text_sticker, withMissing);

        // There is one row per real font: the missing name is dropped rather than shown in a
        // default font.
        assertEquals(names.length, adapter.getCount());
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(context));
        assertNotEquals(Typeface.DEFAULT, row.getTypeface());
        // The row uses the same object as the adapter's loaded typeface, not just a font that
        // looks equal.
        assertEquals(adapter.typefaces.get(0), row.getTypeface());
    }
}
