/*
 * Fills a fake MediaStore with three images in two folders and hosts GalleryFragment in a
 * FragmentActivity, inside a container with the content_main id. The test walks the picker through
 * the album list, opens the Camera album, picks two images in reverse grid order and presses next.
 * The ids and orientations the listener receives are kept in one-element array holders, so the
 * assertions can read them after the click. Each step that posts work is followed by idling the
 * main looper before views are read.
 */
package gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class GalleryFragmentTest {

    /**
     * The picker lists the MediaStore albums (newest first, with their counts), opens one, and
     * "next" hands the picked image ids and orientations to the listener in the order picked.
     */
    @Test
    public void listsAlbumsAndReturnsPickedIds() throws Exception {
        FakeMediaStore media = FakeMediaStore.install();
        media.add("Pictures/Screenshots/", 0, plain(Color.BLUE));
        // The ids that add returns are what the listener must hand back; the first Camera image
        // carries orientation 90.
        long first = media.add("DCIM/Camera/", 90, plain(Color.RED));
        long second = media.add("DCIM/Camera/", 0, plain(Color.GREEN));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The fragment is added into R.id.content_main, so the container must carry that id.
        container.setId(R.id.content_main);
        activity.setContentView(container);
        GalleryFragment picker = new GalleryFragment();
        long[][] picked = {null};
        int[][] turned = {null};
        picker.setListener(new GalleryFragment.GalleryListener() {
            @Override
            public void onGalleryBack() {
            }

            @Override
            public void onImagesSelected(long[] ids, int[] orientations, boolean raw, boolean filter) {
                picked[0] = ids;
                turned[0] = orientations;
            }
        });
        // commitNow attaches the fragment at once, and idling the looper then runs the posted work
        // that fills the album list.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_main, picker).commitNow();
        ShadowLooper.idleMainLooper();

        RecyclerView albums = activity.findViewById(R.id.recyclerGroupAlbum);
        // Both Camera images share "DCIM/Camera/", so three images make two albums; the album
        // holding the most recently added images comes first.
        assertEquals(2, albums.getChildCount());
        TextView name = albums.getChildAt(0).findViewById(R.id.txt_album_name);
        TextView count = albums.getChildAt(0).findViewById(R.id.txt_album_count);
        assertEquals("Camera", name.getText().toString());
        // The expected count is formatted from the same string resource, so the check does not
        // depend on the resource's wording.
        assertEquals(activity.getString(R.string.gallery_photos, 2), count.getText().toString());
        TextView older = albums.getChildAt(1).findViewById(R.id.txt_album_name);
        assertEquals("Screenshots", older.getText().toString());

        albums.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getCount());
        // Position 1 is clicked before position 0. The expected {first, second} shows that
        // position 1 holds the earlier-added image and that ids come back in the order they were
        // picked.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        activity.findViewById(R.id.gallery_next).performClick();

        assertArrayEquals(new long[]{first, second}, picked[0]);
        // Orientations follow the same pick order: first was added with 90 and second with 0.
        assertArrayEquals(new int[]{90, 0}, turned[0]);
    }

    /**
     * Gives each fake image a small solid bitmap of its own colour.
     */
    private static Bitmap plain(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
