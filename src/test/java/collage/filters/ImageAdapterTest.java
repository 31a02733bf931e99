package collage.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import model.ImageItem2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class ImageAdapterTest {

    /** A built-in pattern (a drawable item) shows its picture, and a tap selects its row. */
    @Test
    public void drawableItemLoadsAndTapSelects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem2> items = new ArrayList<>();
        items.add(new ImageItem2(R.drawable.vignette));
        items.add(new ImageItem2(R.drawable.vignette));
        int[] clicked = {-1};
        ImageAdapter adapter = new ImageAdapter(context, items, new ImageAdapter.ImageAdapterListener() {
            @Override
            public void onItemClicked(int position) {
                clicked[0] = position;
            }

            @Override
            public void onItemOpened(ImageItem2 item, int position) {
            }
        }, Color.GRAY, Color.RED, false, true, R.layout.item_collage_pattern);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        layout(list);

        ImageView image = list.getChildAt(1).findViewById(R.id.image_view_collage_icon);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            // Picasso delivers in batches after a delay on the looper clock
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(image.getDrawable());

        list.getChildAt(1).performClick();
        layout(list);
        assertEquals(1, clicked[0]);
        View row = list.getChildAt(1).findViewById(R.id.itemView);
        assertEquals(Color.RED, ((ColorDrawable) row.getBackground()).getColor());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 200);
    }
}
