/*
 * Checks the skin and hair colour strip inside a real Activity, because the picker opens an
 * AlertDialog. Both listener callbacks append to one shared `events` list, so the final assert
 * checks which callbacks fired and in what order. A swatch tap goes through `onCustomColorPicked`
 * with the new and previous index. A colour confirmed in the dialog goes through
 * `onColorSelected`, sets `selectedIndex` to 0 and hides every stroke. The main looper is idled
 * after setup and after the dialog, so posted layout and callback work has run before views are
 * read.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class ColorAdapterTest {

    /**
     * Skin/hair colour strip: a swatch tap reports the new and old index and moves the stroke;
     * a colour from the picker dialog is reported and leaves no swatch stroked.
     */
    @Test
    public void swatchTapAndPickerColourAreReported() {
        // An Activity rather than the application context is needed because the picker shows an
        // AlertDialog, which needs an activity window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The expected event "swatch 2 from 1" shows that the adapter starts with index 1
        // selected, not index 0.
        ColorAdapter adapter = new ColorAdapter(activity, list, new int[]{0, Color.BLUE, Color.GREEN});
        adapter.setListener(new ColorAdapter.OnColorSelectedListener() {
            public void onColorSelected(int selectedColor) {
                events.add("color " + Integer.toHexString(selectedColor));
            }

            public void onCustomColorPicked(int itemPos, int oldIndex) {
                events.add("swatch " + itemPos + " from " + oldIndex);
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the pending layout on the main looper, so `getChildAt` returns bound rows; without
        // it the list has no children yet.
        shadowOf(Looper.getMainLooper()).idle();

        // The child index equals the adapter position here because nothing has scrolled. The click
        // goes to `containerColor`, not to the whole row.
        list.getChildAt(2).findViewById(R.id.containerColor).performClick();
        assertEquals(View.VISIBLE, stroke(list, 2));
        assertEquals(View.GONE, stroke(list, 1));

        list.getChildAt(0).findViewById(R.id.btnPickerColor).performClick();
        // `getLatestAlertDialog` picks up the dialog the picker button just opened. Its first
        // content child is tapped, and the expected "color ffff0000" is `Color.RED` in hex, so
        // that child yields red.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so that what the positive button posted is delivered before the list of
        // events is compared.
        shadowOf(Looper.getMainLooper()).idle();

        // The swatch event comes first. The picker colour is reported through the other callback
        // and moves the selection to 0, clearing the stroke at position 2.
        assertEquals(Arrays.asList("swatch 2 from 1", "color ffff0000"), events);
        assertEquals(View.GONE, stroke(list, 2));
        assertEquals(0, adapter.selectedIndex);
    }

    /**
     * Reads the row through `findViewHolderForAdapterPosition`, so it gets the bound holder for
     * that position whatever the child order.
     */
    private static int stroke(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selectedColorStroke).getVisibility();
    }
}
