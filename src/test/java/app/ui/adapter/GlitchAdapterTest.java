/*
 * Checks `GlitchAdapter`, which takes everything it shows from a `GlitchDataSource`: the row
 * count, each row's name, a bitmap per name, and where taps go. A tap only forwards the position
 * to `onItemClick`. The selection is set separately through `setSelected`, and the test does this
 * with the tapped position, as a host would. After each relayout, exactly the selected row's
 * `typeName` text is `red_main` and the others are white.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import collage.filters.ColorAdapterTest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class GlitchAdapterTest {

    /** Glitch list: a tap goes to the data source, and the selected name turns red alone. */
    @Test
    public void tapReachesTheSourceAndSelectionColoursOneName() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = Arrays.asList("Shift", "Wave", "Noise");
        List<Integer> taps = new ArrayList<>();
        // The source returns a fresh blank 8x8 bitmap per name; the picture does not matter here,
        // only that one is available.
        GlitchAdapter adapter = new GlitchAdapter(new GlitchAdapter.GlitchDataSource() {
            public int getCount() {
                return names.size();
            }

            public String getItemName(int position) {
                return names.get(position);
            }

            public Bitmap loadBitmap(String itemName) {
                return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            }

            public void onItemClick(int position) {
                taps.add(position);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ColorAdapterTest.layout(list);

        // The click goes to the whole row view at position 1, and the source records 1.
        list.getChildAt(1).performClick();
        // The tapped position is fed back into the adapter, then the list is laid out so the
        // rebind applies the text colours.
        adapter.setSelected(taps.get(0));
        ColorAdapterTest.layout(list);
        assertEquals(Arrays.asList(1), taps);
        assertEquals("Wave", name(list, 1).getText().toString());
        assertEquals(context.getColor(R.color.red_main), name(list, 1).getCurrentTextColor());
        assertEquals(Color.WHITE, name(list, 0).getCurrentTextColor());

        // Moving the selection to 2 must also turn row 1 back to white, so only one name is red at
        // a time.
        adapter.setSelected(2);
        ColorAdapterTest.layout(list);
        assertEquals(Color.WHITE, name(list, 1).getCurrentTextColor());
        assertEquals(context.getColor(R.color.red_main), name(list, 2).getCurrentTextColor());
    }

    /**
     * Looks the row up by adapter position and returns its `typeName` view.
     */
    private static TextView name(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.typeName);
    }
}
