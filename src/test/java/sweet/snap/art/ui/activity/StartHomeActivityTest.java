/*
 * Drives the app's entry screens under Robolectric, from the splash to the home screen, which is
 * built from the intent the splash started. The tests check splash timing, button and card sizes,
 * the policy and rate dialogs, back handling, and how a picked or captured photo is handed to the
 * frame editor. Delayed work on the main looper runs only when a test calls idle or idleFor, so
 * the durations in the tests set exactly which posts fire. Before each test a local static file
 * server is started and its address published in the "app.server" property; after the test it is
 * cleared and closed. installGalleryApp makes ACTION_PICK on images resolve, and grant answers the
 * pending permission request as allowed.
 */
package sweet.snap.art.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.ads.ui.NativeAdFragment;
import app.sticker.fragment.StickerShopTest;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import slider.SlideFragment;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.gallery.GalleryActivity;

/**
 * The qualifiers fix a 360 x 640 dp screen at xhdpi, which is 2 px per dp, so the screen is 720 px
 * wide; every pixel size asserted below depends on this.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHomeActivityTest {
    /**
     * A fresh server is opened for every test and closed after it, so no state is carried between
     * tests.
     */
    private StaticFileServer server;

    /** The splash's update check and the home's ads ask the app's server: its stand-in. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the address the server then reports is the
        // one published to the app.
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        // Set before any activity is built, so the screens created in the test see this address
        // from their first request.
        System.setProperty("app.server", server.address());
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared before the close, so nothing that runs later can pick up the
        // address of a closed server.
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * The splash names the store and after 2 s gives way to home: six square buttons (a third of
     * the width less the margins, 720 px less 2 x 32 and 2 x 16, makes 208 px), the slider with an
     * ad page first (online) and the three pictures, its dots bound; "my creations" opens the
     * gallery screen.
     */
    @Test
    public void splashLeadsHomeWithButtonsAndSlider() throws Exception {
        // setup() takes the splash through create, start and resume, so its delayed hand-off is
        // already posted when the clock is advanced.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("from " + splash.getString(R.string.store_app_name_space),
                splash.<TextView>findViewById(R.id.txt_splash_from).getText().toString());
        // 1900 ms followed by 100 ms brackets the 2 s delay: nothing may have started at 1900 ms,
        // and the home intent must be there at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(StartHomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes this pass only if the extra is present and explicitly false.
        assertFalse(next.getBooleanExtra("openPolicy", true));

        // Home is built from the splash's own intent, so it sees the same extras it would get in
        // the app.
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class, next).setup().get();
        // Runs the work posted during setup, such as filling the slider, before the views are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.home_feature_btn, R.id.home_camera_btn, R.id.home_collage_btn,
                R.id.home_gallery_btn, R.id.home_rate_btn, R.id.home_policy_btn}) {
            View button = home.findViewById(id);
            // Width and height are checked separately, so the buttons must be square and not
            // merely the right width.
            assertEquals(208, button.getLayoutParams().width);
            assertEquals(208, button.getLayoutParams().height);
        }
        ViewPager slider = home.findViewById(R.id.vpg_slider);
        // Four pages are one ad page plus the three picture pages; the ad page is there because
        // the server answers.
        assertEquals(4, slider.getAdapter().getCount());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) slider.getAdapter();
        assertTrue(pages.getItem(0) instanceof NativeAdFragment);
        assertTrue(pages.getItem(1) instanceof SlideFragment);
        // one worm dot per page
        ViewGroup dots = (ViewGroup) ((ViewGroup) home.findViewById(R.id.wdi_slider)).getChildAt(0);
        // The number of dots must match the adapter's four pages.
        assertEquals(4, dots.getChildCount());
        // the ad page's promo card shows the feed item's pictures, from the server, and has the
        // room it asks for: its cover 16:9 of the width and, below it, the rows down to the button
        View card = pages.getItem(0).getView();
        ImageView cover = card.findViewById(R.id.imvCover);
        ImageView icon = card.findViewById(R.id.ad_app_icon);
        // The pictures arrive from the server rather than at once, so the test waits until both
        // drawables are set before it measures.
        StickerShopTest.waitFor(() -> cover.getDrawable() != null && icon.getDrawable() != null);
        // 405 = 720 x 9 / 16, so the cover spans the full 720 px width at a 16:9 ratio.
        assertEquals(405, cover.getHeight());
        View install = card.findViewById(R.id.ad_call_to_action);
        int[] at = new int[2];
        install.getLocationInWindow(at);
        // The button's top lies below the 405 px cover and its bottom within the slider's height,
        // so the whole card fits the page and is not clipped.
        assertTrue(at[1] > 405 && install.getHeight() > 0 && at[1] + install.getHeight() <= slider.getHeight());

        home.findViewById(R.id.home_gallery_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery opens as its own activity, read from home's queue of started intents.
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A tap on the splash's privacy link opens the policy on home half a second after it shows;
     * home's policy button opens it too.
     */
    @Test
    public void privacyDialogFromSplashLinkAndHomeButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tap comes before the 2 s timer fires; this is what sets openPolicy to true on the
        // intent that starts home.
        splash.findViewById(R.id.txt_splash_privacy).performClick();
        // 2000 ms lets the splash's timer fire, so the home intent is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("openPolicy", false));

        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class, next).setup().get();
        // Nothing shows right after setup: the dialog is posted with a delay.
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Half a second of looper time brings up the posted dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        WebView page = dialog.findViewById(R.id.webview);
        // The dialog's WebView must have loaded the fixed policy page address.
        assertEquals("https://policy.example/Privacy.html", shadowOf(page).getLastLoadedUrl());
        // Dismissed, so the next getLatestDialog result has to be a dialog the button created.
        dialog.dismiss();

        home.findViewById(R.id.home_policy_btn).performClick();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A different instance that is showing: the button builds a new dialog rather than showing
        // the old one again.
        assertTrue(again != dialog && again.isShowing());
    }

    /** Rate: a dialog asks first; "Ok" opens the app's page in the store. */
    @Test
    public void rateDialogOpensStore() {
        // Built with no intent extras, so no openPolicy flag is set and no policy dialog gets in
        // the way.
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        home.findViewById(R.id.home_rate_btn).performClick();
        // The rate dialog is an AppCompat one, so it is read through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is started until the user confirms.
        assertNull(shadowOf(home).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), store.getData());
    }

    /** Back once warns, back again within 2 s leaves; after 2 s the count starts over. */
    @Test
    public void doubleBackExits() {
        ActivityController<StartHomeActivity> controller = Robolectric.buildActivity(StartHomeActivity.class).setup();
        StartHomeActivity home = controller.get();
        // The first press only shows the toast; it does not finish the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        // Letting 2000 ms pass closes the window, so the press that follows counts as a first
        // press again and only the press after it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * "Edit photo" asks to read storage, then opens the gallery app's picker (request 100); the
     * picked photo opens in the frame editor with its MediaStore orientation. The slider's
     * pictures open the same picker.
     */
    @Test
    public void pickedPhotoOpensInFrameEditor() throws Exception {
        // The media store is set up before home is built, so the photo row exists when the picker
        // result is handled.
        FakeMediaStore media = FakeMediaStore.install();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // add returns the row id, which is appended to the images content URI; 90 is the
        // orientation stored with the row.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(media.add("DCIM/Camera/", 90, photo)));
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        // The gallery must be registered before the tap, so that the pick intent resolves and
        // carries that gallery's package.
        installGalleryApp(home);

        home.findViewById(R.id.home_feature_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(home);
        // Request code 5 is home's read-storage request; the picker starts only once it is
        // answered.
        assertEquals(5, shadow.getLastRequestedPermission().requestCode);
        grant(home, shadow);

        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // The intent that was started wraps the actual pick intent in EXTRA_INTENT, so the action
        // and package are read from that inner intent.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("com.example.gallery", pick.getPackage());
        // The result is delivered to onActivityResult under request code 100, as if the gallery
        // returned the row's URI.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked.toString(), editor.getStringExtra("selectedImagePath"));
        // 90 comes from the MediaStore row; the default of -1 makes a missing extra fail.
        assertEquals(90, editor.getIntExtra("orientationImage", -1));
        // Defaults of true make both checks require explicit false values: the photo came from the
        // media store, not from a file or the shop.
        assertFalse(editor.getBooleanExtra("fromFile", true));
        assertFalse(editor.getBooleanExtra("shop", true));
        // The default of 0 separates a missing extra from the required -2.
        assertEquals(-2, editor.getIntExtra("selectedFrameType", 0));
        assertTrue(editor.getIntExtra("MAX_SIZE", 0) > 0);

        // a tap on a slider picture asks the same picker
        ViewPager slider = home.findViewById(R.id.vpg_slider);
        ((FragmentStatePagerAdapter) slider.getAdapter()).getItem(1).getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The slider tap must use the same request code 100 as the button.
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
    }

    /**
     * "Camera" starts the camera app with a FileProvider URI of the app's temp file (request
     * 509); the captured file opens in the frame editor as a file, turned by its EXIF orientation.
     */
    @Test
    public void capturedPhotoOpensInFrameEditor() throws Exception {
        // Storage permission is granted up front, so the camera starts with no permission step in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

        home.findViewById(R.id.home_camera_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(509, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The authority is the package name followed by the file_provider_name string.
        assertEquals(home.getPackageName() + home.getString(R.string.file_provider_name), output.getAuthority());

        // the camera app's part: a 40x30 JPEG, taken with the phone turned (EXIF rotate 90)
        File shot = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // JPEG at quality 90 of a 40 x 30 bitmap; the width of 40 is checked again after the
            // app has handled the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        // Writes the rotate-90 tag into the file's EXIF block, which is where the app must read
        // the turn from.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Writing through the content resolver to the FileProvider URI fills the app's own temp
        // file, as a camera app would.
        try (OutputStream os = home.getContentResolver().openOutputStream(output)) {
            os.write(Files.readAllBytes(shot.toPath()));
        }
        // The result intent is empty because a camera delivers the picture through the
        // EXTRA_OUTPUT file, not in the result data.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), editor.getComponent().getClassName());
        String path = editor.getStringExtra("selectedImagePath");
        // The editor gets the absolute path of the fixed temp file in getFilesDir.
        assertEquals(new File(home.getFilesDir(), "tmppic141218.jpg").getAbsolutePath(), path);
        // BitmapFactory ignores EXIF, so a width of 40 shows the pixels were not turned; the turn
        // is passed in orientationImage.
        assertEquals(40, BitmapFactory.decodeFile(path).getWidth());
        assertTrue(editor.getBooleanExtra("fromFile", false));
        assertEquals(90, editor.getIntExtra("orientationImage", -1));
    }

    /** A gallery app that answers ACTION_PICK on images. */
    private static void installGalleryApp(Activity activity) {
        // A minimal ResolveInfo; the package and activity names are all the package manager needs
        // to resolve the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.gallery";
        info.activityInfo.name = "com.example.gallery.PickActivity";
        // It resolves only an intent equal to this one, with ACTION_PICK on the external images
        // URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), info);
    }

    /** The system's permission dialog: the user allows what was asked. */
    private static void grant(Activity activity, ShadowActivity shadow) {
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The permissions are also granted to the application, so permission checks made after the
        // result agree with it.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric records the permission request as an activity started for result, and
        // answering it delivers onRequestPermissionsResult.
        Intent dialog = shadow.getNextStartedActivityForResult().intent;
        int[] results = new int[asked.requestedPermissions.length];
        // One PERMISSION_GRANTED entry per requested name, in the same order as the names.
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadow.receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
