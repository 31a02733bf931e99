/*
 * Drives the save-and-share screen through Robolectric, starting from a 32x32 red picture saved to
 * a fake media store. Each test opens the screen through open() with the chosen picture as a
 * string and a fromAct value, taps its buttons, and then checks the intents it started, the
 * dialogs and toasts it showed, and the wallpaper the shadow holds. A local static file server is
 * started before each test, and its address is published as the app.server system property. The
 * property is cleared afterwards because system properties are global to the JVM.
 */
package sweet.snap.art.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import app.util.ImageUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.activity.StartHomeActivity;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.widgets.TouchImageView;

@RunWith(AppTestRunner.class)
public class SaveAndShareActivityTest {
    private StaticFileServer server;
    /**
     * The content URI returned by the gallery save; tests pass it as the KEY_CHOOSE string and
     * compare it with the URI that share intents carry.
     */
    private Uri saved;

    /** A red picture saved as the editors save, and the app's server stand-in for the ads. */
    @Before
    public void setUp() throws Exception {
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        // Set before any activity is built, because every test builds its screen later through
        // open().
        System.setProperty("app.server", server.address());
        // The fake store is installed before the save below, so that saveBitmapToGallery has a
        // store to write into and returns a URI the screen can later read back.
        FakeMediaStore.install();
        saved = ImageUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication(), plain(Color.RED), "1.png",
                "/" + RuntimeEnvironment.getApplication().getString(R.string.directory), true);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * The screen previews the picture (a tap opens it zoomable, full screen); "Share" offers it to
     * any app, WhatsApp gets it with the text when installed, else a toast names the app.
     */
    @Test
    public void previewsAndShares() {
        SaveAndShareActivity screen = open(saved.toString(), 1);
        ImageView preview = screen.findViewById(R.id.img_choose);
        // Pixel (5, 5) lies well inside the 32x32 solid bitmap, so any pixel of the decoded
        // preview shows the saved colour.
        assertEquals(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5));
        preview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TouchImageView zoomable = dialog.findViewById(R.id.imvPreviewer);
        assertEquals(Color.RED, ((BitmapDrawable) zoomable.getDrawable()).getBitmap().getPixel(5, 5));
        dialog.findViewById(R.id.imvClose).performClick();
        // The close button inside the zoom dialog must dismiss it before the share buttons are
        // tapped on the screen underneath.
        assertFalse(dialog.isShowing());

        screen.findViewById(R.id.btn_share).performClick();
        // getNextStartedActivity removes the intent it returns, so the later null check for the
        // second share button sees only what that button started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI without holding storage
        // permission itself.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        screen.findViewById(R.id.btn_share_whatsapp).performClick();
        // With the target package not yet known to the package manager, nothing is started and
        // only a toast is shown.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Whatsapp is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a PackageInfo with the shadow package manager makes the same button start an
        // intent aimed at that package.
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.btn_share_whatsapp).performClick();
        Intent toWhatsapp = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(saved, toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("\n\nCreated with Photo Editor.\n\n https://play.google.com/store/apps/details?id="
                + screen.getPackageName(), toWhatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** After a confirm, the picture becomes the wallpaper and a toast says so. */
    @Test
    public void setsWallpaper() throws Exception {
        SaveAndShareActivity screen = open(saved.toString(), 1);
        screen.findViewById(R.id.btn_set_wallpaper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String done = screen.getString(R.string.photo_has_been_set_wallpaper);
        // The wallpaper is applied by work that finishes later, so the loop polls up to 200 times
        // at 20 ms (about 4 s), idling the main looper each round so that the toast posted there
        // can appear.
        for (int i = 0; i < 200 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so the test fails if the toast never showed within the 4
        // s.
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.RED, wallpaper.getPixel(5, 5));
    }

    /**
     * "Home" (the toolbar's action view) goes back to home; "Edit more" from my creations reopens
     * home, which opens the picture in the frame editor; from elsewhere it only closes.
     */
    @Test
    public void goesHomeAndEditsMore() {
        SaveAndShareActivity screen = open(saved.toString(), 1);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.save_home).getActionView().performClick();
        // Runs anything the click posted to the main thread before the screen's finishing state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The plain Home route must not carry editMore, or the home screen would go on into the
        // editor.
        assertFalse(home.getBooleanExtra("editMore", false));

        // A fresh screen is opened because the previous one has already finished.
        screen = open(saved.toString(), 1);
        screen.findViewById(R.id.btn_edit_more).performClick();
        assertTrue(screen.isFinishing());
        Intent editMore = shadowOf(screen).getNextStartedActivity();
        assertTrue(editMore.getBooleanExtra("editMore", false));
        assertEquals(saved.toString(), editMore.getStringExtra("imagePath"));
        // Building the home activity with the intent that Edit more sent shows the other half of
        // the route: home reads editMore and imagePath and starts the frame editor with the same
        // path under selectedImagePath.
        StartHomeActivity reopened = Robolectric.buildActivity(StartHomeActivity.class, editMore).setup().get();
        Intent editor = shadowOf(reopened).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(saved.toString(), editor.getStringExtra("selectedImagePath"));

        // With fromAct -1, Edit more only finishes the screen and starts nothing.
        screen = open(saved.toString(), -1);
        screen.findViewById(R.id.btn_edit_more).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The cut-out tool hands over a bare file path: it is previewed and shared as a file URI. */
    @Test
    public void barePathIsPreviewedAndShared() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument is ignored for lossless PNG; the file only has to decode back
            // to solid blue.
            plain(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SaveAndShareActivity screen = open(png.getAbsolutePath(), -1);
        ImageView preview = screen.findViewById(R.id.img_choose);
        assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5));
        screen.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A bare path is turned into a file-scheme URI, unlike the content URI of the gallery
        // save.
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards runs work
     * posted during startup, such as placing the preview, before the caller inspects views.
     */
    private static SaveAndShareActivity open(String chosen, int fromAct) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class)
                .putExtra("KEY_CHOOSE", chosen).putExtra("fromAct", fromAct);
        SaveAndShareActivity screen = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * 32x32 keeps the bitmap small while still covering the pixel (5, 5) the tests sample.
     */
    private static Bitmap plain(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }
}
