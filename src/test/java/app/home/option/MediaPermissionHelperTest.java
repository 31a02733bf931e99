/*
 * Checks that MediaPermissionHelper holds an action back until the permission answer comes, then
 * runs it or drops it. A BaseNavActivity subclass overrides the two action entry points so they
 * record into a list instead of opening anything. The answer helper stands in for the system's
 * reply. All three steps share one activity and shadow, so their order matters: the grant in the
 * second step is what lets the third request run without a dialog.
 */
package app.home.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MediaPermissionHelperTest {

    /** Records the actions the helper resumes instead of opening the picker or the camera. */
    public static class Home extends BaseNavActivity {
        /**
         * Entries read "picker N" or "camera N". The test compares the whole list, so both order
         * and count matter.
         */
        final List<String> ran = new ArrayList<>();

        @Override
        public void saveToGalleryLib(int requestCode, Activity activity) {
            ran.add("picker " + requestCode);
        }

        @Override
        public void startCaptureAlt(int requestCode, Activity activity) {
            ran.add("camera " + requestCode);
        }
    }

    /**
     * Without the permission the action waits for the system's answer: a denial drops it, a grant
     * runs it; once granted, the next request runs at once without asking.
     */
    @Test
    public void grantRunsTheActionDenyDropsIt() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        // 100 is the caller's code and is passed on to the action. 5 is the code the helper's own
        // permission request carries, as asserted.
        MediaPermissionHelper.requestGalleryAccess(home, 100, home);
        assertEquals(5, shadow.getLastRequestedPermission().requestCode);
        answer(shadow, PackageManager.PERMISSION_DENIED);
        assertEquals(0, home.ran.size());
        // After a denial the held gallery action is cleared rather than left waiting.
        assertNull(MediaPermissionHelper.pendingGallery);

        // Editor access resumes the camera action with the caller's code 509. The permission
        // request carries code 11.
        MediaPermissionHelper.requestEditorAccess(home, 509, home);
        assertEquals(11, shadow.getLastRequestedPermission().requestCode);
        // The grant is recorded on the application before the answer arrives, and it stays in
        // force for the rest of the test.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(shadow, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("camera 509"), home.ran);

        MediaPermissionHelper.requestGalleryAccess(home, 100, home);
        // No activity was started for a result, so no permission dialog was shown this time and
        // the picker action ran at once.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(List.of("camera 509", "picker 100"), home.ran);
    }

    /** The system's permission dialog answers the pending request. */
    private static void answer(ShadowActivity shadow, int result) {
        // Robolectric models a permission request as an activity started for a result. The answer
        // goes back through receiveResult with the names and results extras, one result per
        // requested permission, all set to the same value.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        Intent dialog = shadow.getNextStartedActivityForResult().intent;
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        shadow.receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
