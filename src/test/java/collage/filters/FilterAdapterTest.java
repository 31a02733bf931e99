/*
 * Checks the texture strip: `FilterAdapter` gets a white 200x200 photo,
 * `FilterResources.textureIds`, labels and colour resources, and builds one thumbnail per texture
 * id. Row 0 shows the photo unchanged, and row 1's texture darkens the centre while leaving the
 * corners white. A row tap updates `getSelectedIndex` and reaches the listener from `setListener`
 * before the one passed to the constructor, as the recorded calls show.
 */
package collage.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.FilterResources;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class FilterAdapterTest {

    /**
     * Casts to `FilterHolder` to reach `imageView` and returns the bitmap it shows.
     */
    private static Bitmap thumbnail(RecyclerView list, int position) {
        FilterAdapter.FilterHolder row = (FilterAdapter.FilterHolder) list.findViewHolderForAdapterPosition(position);
        return ((BitmapDrawable) row.imageView.getDrawable()).getBitmap();
    }

    /**
     * The texture strip as EffectFragment builds it: one thumbnail per texture, blended over the
     * photo (row 0 is the plain photo); a tap reports the index to both listeners.
     */
    @Test
    public void texturesShowAsThumbnailsAndATapReportsTheIndex() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        List<String> calls = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(photo, FilterResources.textureIds, index -> calls.add("click " + index),
                R.color.bg_main4, R.color.red_main, 1000, FilterResources.getLabels(context), context, 10);
        adapter.setListener(index -> calls.add("change " + index));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ColorAdapterTest.layout(list);

        // One row per texture id, row 0 included.
        assertEquals(FilterResources.textureIds.length, adapter.getItemCount());
        assertEquals(Color.WHITE, thumbnail(list, 0).getPixel(50, 50));
        // texture 1 multiplies a grey disc into the photo; its corners stay white
        Bitmap multiplied = thumbnail(list, 1);
        // The photo is white, so any drop in red at the centre comes from the texture; multiplying
        // can only keep or darken each channel.
        assertTrue(Color.red(multiplied.getPixel(50, 50)) < 160);
        assertEquals(Color.WHITE, multiplied.getPixel(1, 1));

        // The click goes to the whole row at position 2; no relayout is needed, because the index
        // and calls are read from the adapter and the list.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(2, adapter.getSelectedIndex());
        assertEquals(List.of("change 2", "click 2"), calls);
    }
}
