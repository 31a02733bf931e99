/*
 * Follows one filter strip from source bitmaps to a tap. `ThumbnailCache` collects `FilterItem`s
 * through static calls. `scaleThumbnails` returns them scaled to the `thumbnail_size` width, with
 * each item's filter applied. `FilterAdapter` binds those items and, on a thumbnail tap, hands
 * back the item, its `FilterModel` and the position. After a relayout, the tapped row's background
 * is `red_main`. The cache is reset first so that rows 0 and 1 are exactly the two items added
 * here.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.ThumbnailCache;
import app.filters.FilterModel;
import collage.filters.ColorAdapterTest;
import java.util.ArrayList;
import java.util.List;
import model.FilterItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class FilterAdapterTest {

    /**
     * Filter strip as EffectFragment/PipFragment build it: the cache scales each source and runs
     * its filter, the adapter shows the result, and a tap hands back the item and its filter.
     */
    @Test
    public void thumbnailsAreFilteredAndATapReportsTheFilter() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        FilterModel none = new FilterModel("None");
        FilterModel red = new FilterModel("Red");
        // The filter paints the bitmap it is given red and returns it. Thumbnails must therefore
        // come out red for this model and unchanged for "None", which has no filter set.
        red.setFilter(b -> {
            b.eraseColor(Color.RED);
            return b;
        });
        // The cache keeps state across static calls, so earlier items would otherwise shift the
        // indices asserted below.
        ThumbnailCache.reset();
        for (FilterModel model : new FilterModel[]{none, red}) {
            FilterItem item = new FilterItem();
            // Both items point at the same 400x300 white source. The white row 0 asserted later
            // shows the red filter did not paint a bitmap that row 0 also uses.
            item.bitmap = source;
            item.filter = model;
            ThumbnailCache.addSource(item);
        }
        List<FilterItem> thumbs = ThumbnailCache.scaleThumbnails(context);
        // Worked example: a 400x300 source scaled to width `size` keeps 4:3, so the height is
        // `size * 3 / 4`. If `size` were 100, the height would be 75.
        int size = (int) context.getResources().getDimension(R.dimen.thumbnail_size);
        assertEquals(size, thumbs.get(1).bitmap.getWidth());
        assertEquals(size * 3 / 4, thumbs.get(1).bitmap.getHeight());

        List<Object[]> picks = new ArrayList<>();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new FilterAdapter(thumbs, context, (item, filter, position) -> picks.add(new Object[]{item, filter, position})));
        // Uses the shared measure-and-layout helper, so holders are created and bound without an
        // attached window.
        ColorAdapterTest.layout(list);

        // The cast gives access to the holder's `nameView` and `thumbnail` fields.
        FilterAdapter.FilterViewHolder row = (FilterAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Red", ((TextView) row.nameView).getText().toString());
        assertEquals(Color.RED, ((BitmapDrawable) ((ImageView) row.thumbnail).getDrawable()).getBitmap().getPixel(5, 5));
        assertEquals(Color.WHITE, ((BitmapDrawable) ((FilterAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(0))
                .thumbnail.getDrawable()).getBitmap().getPixel(5, 5));

        // The click goes to the thumbnail view itself. The second layout rebinds the row, so the
        // selected background can be read.
        row.thumbnail.performClick();
        ColorAdapterTest.layout(list);
        assertEquals(1, picks.size());
        assertSame(thumbs.get(1), picks.get(0)[0]);
        assertSame(red, picks.get(0)[1]);
        // Position 1 is reported as well as the item and filter, so callers can tell which row was
        // tapped.
        assertEquals(1, picks.get(0)[2]);
        assertEquals(context.getColor(R.color.red_main),
                ((ColorDrawable) list.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
    }
}
