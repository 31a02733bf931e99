/*
 * Checks the brush colour strip, built from `ColorItem` strings: a "colorPicker" entry followed by
 * hex colours. A tap reports its position, and after a relayout only that row shows `v_choose`. A
 * row's card background is parsed from its hex string. The file also holds `layout`, which the
 * adapter tests in both packages call.
 */
package collage.filters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import model.ColorItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class ColorAdapterTest {

    /** Brush colours: a tap reports the position and moves the check mark to that swatch. */
    @Test
    public void tapReportsPositionAndMovesTheCheck() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ColorItem> items = new ArrayList<>();
        // Row 0 is the picker entry with no hex colour; the taps below only touch rows 1 and 2.
        items.add(new ColorItem("colorPicker", false));
        items.add(new ColorItem("#FF0000", false));
        items.add(new ColorItem("#00FF00", false));
        List<Integer> clicks = new ArrayList<>();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ColorAdapter(items, context, clicks::add));
        layout(list);

        // Child indices equal adapter positions because nothing has scrolled.
        list.getChildAt(2).performClick();
        layout(list);
        assertEquals(Arrays.asList(2), clicks);
        assertEquals(View.VISIBLE, check(list, 2));
        assertEquals(View.GONE, check(list, 1));
        // "#00FF00" must show as exactly `Color.GREEN` on the card.
        assertEquals(Color.GREEN, ((CardView) list.getChildAt(2).findViewById(R.id.item_layout))
                .getCardBackgroundColor().getDefaultColor());

        // The second tap must hide the check on row 2, so at most one row is checked.
        list.getChildAt(1).performClick();
        layout(list);
        assertEquals(Arrays.asList(2, 1), clicks);
        assertEquals(View.VISIBLE, check(list, 1));
        assertEquals(View.GONE, check(list, 2));
    }

    private static int check(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_choose).getVisibility();
    }

    /**
     * Measuring at 600x200 EXACTLY and laying out makes the `RecyclerView` create and bind its
     * rows without a window. Calling it again after a change rebinds the rows the adapter marked
     * changed.
     */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 200);
    }
}
