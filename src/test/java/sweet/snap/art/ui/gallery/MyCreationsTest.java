/*
 * Checks how saved pictures reach the gallery. Two pictures are saved into the app directory
 * around one foreign camera photo, and MediaUtils.loadImageBuckets must split them into two
 * buckets. The app's bucket comes first and holds its two pictures newest first. Those items then
 * feed a GalleryAdapter in a three-column grid. The test waits until each thumbnail's asynchronous
 * decode replaces its placeholder, then checks the shown colour. Finally it checks that a tap
 * reports the tapped position to the click listener.
 */
package sweet.snap.art.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.MediaUtils;
import app.util.ImageUtils;
import java.util.List;
import model.AlbumData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class MyCreationsTest {

    /**
     * Pictures the editors saved are bucket 0, newest first, apart from other folders; the grid
     * shows their thumbnails, and a tap gives the position whose path is the saved picture's URI.
     */
    @Test
    public void savedPicturesAreListedAndShown() throws Exception {
        FakeMediaStore media = FakeMediaStore.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String folder = "/" + activity.getString(R.string.directory);
        Uri red = ImageUtils.saveBitmapToGallery(activity, plain(Color.RED), "1.png", folder, true);
        // This photo sits in a different relative path. It should form the second bucket and must
        // not be counted among the app's own pictures.
        media.add("DCIM/Camera/", 0, plain(Color.BLACK));
        Uri green = ImageUtils.saveBitmapToGallery(activity, plain(Color.GREEN), "2.png", folder, true);

        List<AlbumData> buckets = MediaUtils.loadImageBuckets(activity);
        AlbumData creations = buckets.get(0);
        // Two buckets are expected: the app directory and DCIM/Camera. The first bucket's two
        // items exclude the black camera photo.
        assertEquals(2, buckets.size());
        assertEquals(2, creations.items.size());
        // Green was saved after red, so newest-first ordering puts green at index 0 and red at
        // index 1.
        assertEquals(green.toString(), creations.imagePaths.get(0));
        assertEquals(red.toString(), creations.imagePaths.get(1));

        GalleryAdapter adapter = new GalleryAdapter(activity, creations.items);
        // A one-element array is used because the lambda can only capture an effectively final
        // local. Writing to the array's element still lets the listener record the position, and
        // -1 means no tap arrived.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);
        RecyclerView grid = new RecyclerView(activity);
        // At a width of 600 px with three columns, both items land in the first row, so
        // getChildAt(0) and getChildAt(1) both exist after the layout.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);

        // Expected colours follow the newest-first order: the child at index 0 should show green
        // and the child at index 1 red.
        int[] colours = {Color.GREEN, Color.RED};
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.item_collection_thumbnail);
            // The loop polls at most 500 times with a 20 ms sleep, which is about 10 seconds. Each
            // pass idles the main looper so a finished decode can swap in its bitmap, and the loop
            // stops as soon as the placeholder is gone.
            for (int n = 0; n < 500 && thumbnail.getDrawable() instanceof BitmapWorkerTask.AsyncDrawable; n++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            Drawable shown = thumbnail.getDrawable();
            // AsyncDrawable is excluded explicitly, so a placeholder still showing after the wait
            // fails the test instead of passing as a bitmap.
            assertTrue(shown instanceof BitmapDrawable && !(shown instanceof BitmapWorkerTask.AsyncDrawable));
            // Pixel (10, 10) is read from a solid-colour source, so any scaling of the thumbnail
            // still leaves the expected colour there.
            assertEquals(colours[i], ((BitmapDrawable) shown).getBitmap().getPixel(10, 10));
        }
        // A tap on the second child must report position 1, which matches red's index in
        // imagePaths.
        grid.getChildAt(1).findViewById(R.id.item_collection_thumbnail).performClick();
        assertEquals(1, tapped[0]);
    }

    /**
     * Builds a 64×64 bitmap filled with one colour, so every pixel of its thumbnail is that
     * colour.
     */
    private static Bitmap plain(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
