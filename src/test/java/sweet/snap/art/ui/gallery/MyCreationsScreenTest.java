/*
 * Checks the "My creations" screen end to end. One red 32×32 picture is saved into the app's own
 * directory, GalleryActivity is launched, and its grid is laid out at 600×600 so an item view
 * exists. The test then confirms the grid has exactly one item and the no-data image is hidden.
 * Tapping the thumbnail must start SaveAndShareActivity, with the saved URI as a string under
 * "KEY_CHOOSE" and 1 under "fromAct".
 */
package sweet.snap.art.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.util.ImageUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.save.SaveAndShareActivity;

@RunWith(AppTestRunner.class)
public class MyCreationsScreenTest {

    /** "My creations" lists the saved pictures; a tap opens the share screen on the picture's URI. */
    @Test
    public void listsSavedPicturesAndOpensShareScreen() {
        // The media store is installed before the save, because both the save and the screen's
        // later listing run after this point.
        FakeMediaStore.install();
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Uri saved = ImageUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication(), picture, "1.png",
                "/" + RuntimeEnvironment.getApplication().getString(R.string.directory), true);

        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs whatever those steps posted, so the grid is filled before it is counted.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.rcv_collection);
        // A RecyclerView creates its item views only during a layout pass. Without this measure
        // and layout, getChildAt(0) below would have no child to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imv_album_nodata).getVisibility());

        grid.getChildAt(0).findViewById(R.id.item_collection_thumbnail).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the URI's string form, so it is compared with saved.toString() rather
        // than with the Uri object.
        assertEquals(saved.toString(), opened.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, opened.getIntExtra("fromAct", 0));
    }
}
