/*
 * Follows the path from home's collage button through the multi-select gallery into the collage
 * editor under Robolectric. A static file server and a media store holding two 64 x 64 photos, one
 * red and one green, are set up before home is built. The test then taps through the permission
 * request, the first album, two grid items and next, idling the main looper after each step so
 * posted work runs. Finally it samples the exported collage along its middle row and looks for
 * both colours. The server property is cleared in finally, so a failing step does not leave it
 * set.
 */
package sweet.snap.art.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.FragmentHelper;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.activity.StartHomeActivity;

/**
 * The same 360 x 640 dp xhdpi screen as the home tests, so home lays out the same way.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeToCollageTest {

    /**
     * Home's collage button opens the multi-select gallery; the photos picked there open the
     * collage editor, which lays them out in a template for two photos. Back had closed the picker.
     */
    @Test
    public void photosPickedFromHomeMakeACollage() throws Exception {
        // try-with-resources closes the server, whether or not the test passes.
        try (StaticFileServer server = StaticFileServer.start(0, Paths.get("stubs/server"))) {
            System.setProperty("app.server", server.address());
            FakeMediaStore media = FakeMediaStore.install();
            // Orientation 0, so neither photo is turned and the colours can be compared exactly.
            media.add("DCIM/Camera/", 0, plain(Color.RED));
            media.add("DCIM/Camera/", 0, plain(Color.GREEN));
            StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

            home.findViewById(R.id.home_collage_btn).performClick();
            idle();
            // The collage button asks for storage permission first; the gallery lists photos only
            // after this answer.
            grant(home, shadowOf(home));
            idle();
            RecyclerView albums = home.findViewById(R.id.recyclerGroupAlbum);
            albums.getChildAt(0).performClick();
            idle();
            GridView grid = home.findViewById(R.id.gridView);
            // Positions 0 and 1 select the two photos, in that order.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            home.findViewById(R.id.gallery_next).performClick();
            idle();

            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(CollageArtActivity.class.getName(), next.getComponent().getClassName());
            // Several photos are passed as a string array, one path for each picked photo.
            assertEquals(2, next.getStringArrayExtra("selected_image_path").length);
            // The gallery fragment is removed from home once the editor starts.
            assertNull(FragmentHelper.findGalleryFragment(home));

            CollageArtActivity collage = Robolectric.buildActivity(CollageArtActivity.class, next).setup().get();
            idle();
            Bitmap out = collage.collageView.exportBitmap();
            int reds = 0;
            int greens = 0;
            // Samples every 8th pixel of the middle row; exact equality works because both photos
            // are plain, lossless colours.
            for (int x = 0; x < out.getWidth(); x += 8) {
                int pixel = out.getPixel(x, out.getHeight() / 2);
                reds += pixel == Color.RED ? 1 : 0;
                greens += pixel == Color.GREEN ? 1 : 0;
            }
            assertTrue("both photos show", reds > 0 && greens > 0);
        } finally {
            System.clearProperty("app.server");
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap plain(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so the whole photo is that one colour.
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** The system's permission dialog: the user allows what was asked. */
    private static void grant(Activity activity, ShadowActivity shadow) {
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission request is recorded as an activity started for result, and answering it
        // delivers the result to home.
        Intent dialog = shadow.getNextStartedActivityForResult().intent;
        int[] results = new int[asked.requestedPermissions.length];
        // One granted entry for each requested name, so every requested permission is allowed.
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadow.receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
