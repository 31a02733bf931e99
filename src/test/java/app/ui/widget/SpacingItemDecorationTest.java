/*
 * Lays out six blank items in a 3-column grid, 300x600, with `GridSpacingItemDecoration(3, 30,
 * true)`. It reads each child's offsets as the gap between the child's edges and its decorated
 * bounds. Column 0 gets a left offset of 30 and column 1 gets 20. That is the 30 spacing shared
 * out in steps of 30 / 3 = 10 per column. The first row gets a top offset of 30 and the second row
 * gets 0.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SpacingItemDecorationTest {

    /** Six items in three columns: each column gets its share of the spacing, the first row the top edge. */
    @Test
    public void gridSpacingSplitsTheGapEvenly() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // Rows are empty `FrameLayout`s and binding does nothing, so only the decoration decides
        // the offsets.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        list.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        // Measuring and laying out directly creates the children without an Activity or window.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);

        Rect first = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), first);
        View firstChild = list.getChildAt(0);
        // The child's left edge minus the decorated left edge is the left inset; 30 here is the
        // full edge spacing for column 0.
        assertEquals(30, firstChild.getLeft() - first.left);
        assertEquals(30, firstChild.getTop() - first.top);
        View fifth = list.getChildAt(4);
        Rect middle = new Rect();
        list.getDecoratedBoundsWithMargins(fifth, middle);
        // Child 4 is row 1, column 1: a left inset of 30 - 10 = 20, and no top inset because only
        // the first row gets the top edge.
        assertEquals(20, fifth.getLeft() - middle.left);
        assertEquals(0, fifth.getTop() - middle.top);
    }
}
