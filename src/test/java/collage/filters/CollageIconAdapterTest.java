/*
 * Checks `CollageIconAdapter` built from raw resource ids, with black as the normal and red as the
 * selected background of `itemView`, and flags `true, false`. A tap reports the id stored at that
 * row, not its position, and marks the row red after a relayout. `clearSelection` turns it back to
 * black. Each change is followed by a relayout, so backgrounds are read from rebound rows.
 */
package collage.filters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class CollageIconAdapterTest {

    /**
     * Collage icon strip in resource-id mode: a tap reports the icon's id and highlights its row;
     * clearSelection (from another tab) takes the highlight away.
     */
    @Test
    public void tapReportsTheIconAndClearSelectionUnmarksIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The ids are a mix of a drawable id and colour ids, all passed as plain ints; row 1's id
        // must come back unchanged.
        int[] icons = {R.drawable.color_none, R.color.red_main, R.color.bg_main4};
        List<Integer> picked = new ArrayList<>();
        CollageIconAdapter adapter = new CollageIconAdapter(icons, picked::add, Color.BLACK, Color.RED, true, false);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ColorAdapterTest.layout(list);

        // Row 1 is clicked through its whole row view; the relayout applies the new backgrounds.
        list.getChildAt(1).performClick();
        ColorAdapterTest.layout(list);
        assertEquals(Arrays.asList(R.color.red_main), picked);
        assertEquals(Color.RED, background(list, 1));
        // Row 2, never tapped, keeps the normal colour, so only the tapped row is marked.
        assertEquals(Color.BLACK, background(list, 2));

        adapter.clearSelection();
        ColorAdapterTest.layout(list);
        assertEquals(Color.BLACK, background(list, 1));
    }

    /**
     * The background is read as a `ColorDrawable`, so this expects a plain colour background.
     */
    private static int background(RecyclerView list, int position) {
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.itemView).getBackground()).getColor();
    }
}
