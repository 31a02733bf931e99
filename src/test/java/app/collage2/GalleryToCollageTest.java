package app.collage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.GridView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import gallery.GalleryFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.collage.CollageArtActivity;

@RunWith(AppTestRunner.class)
public class GalleryToCollageTest {

    /** The photos picked in the home's multi-select gallery open the collage editor; back closes the picker. */
    @Test
    public void pickedPhotosOpenTheCollageEditor() throws Exception {
        FakeMediaStore media = FakeMediaStore.install();
        media.add("DCIM/Camera/", 90, plain(Color.RED));
        media.add("DCIM/Camera/", 0, plain(Color.GREEN));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fml_main_gallery_fragment_container);
        activity.setContentView(container);

        GalleryFragment picker = FragmentHelper.showGalleryFragment(activity, R.id.fml_main_gallery_fragment_container, true);
        ShadowLooper.idleMainLooper();
        RecyclerView albums = activity.findViewById(R.id.recyclerGroupAlbum);
        albums.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        activity.findViewById(R.id.gallery_next).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageArtActivity.class.getName(), next.getComponent().getClassName());
        String[] paths = next.getStringArrayExtra("selected_image_path");
        assertEquals(2, paths.length);
        int[] turned = next.getIntArrayExtra("photo_orientation_list");
        // the grid shows the newest first
        assertArrayEquals(new int[]{0, 90}, turned);
        assertEquals(Color.GREEN, android.graphics.BitmapFactory.decodeFile(paths[0]).getPixel(1, 1));
        assertNull(FragmentHelper.findGalleryFragment(activity));
    }

    private static Bitmap plain(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
