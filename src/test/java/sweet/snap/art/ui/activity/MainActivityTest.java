/*
 * Drives MainActivity through each home tool under Robolectric. setUp serves a catalogue from
 * stubs/server, points the app at it through the app.server property and writes a turned photo.
 * Each tool test clicks a button, answers the chooser with pick, then waits in started for the
 * next screen and checks the extras passed to it. The later tests cover the stored and served
 * update dialogs and a network change, and AppConfig's static fields are reset around every test.
 */
package sweet.snap.art.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.sticker.fragment.StickerShopTest.putPack;
import static app.sticker.fragment.StickerShopTest.settle;
import static app.sticker.fragment.StickerShopTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import app.blur.BlurEraserFragment;
import app.blur.MotionFragment;
import app.collage2.FragmentHelper;
import app.ui.AppConfig;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.collage.CollageArtActivity;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.frame.FrameEditorActivityTest;
import sweet.snap.art.ui.slimbody.SlimBodyActivity;
import update.UpdateChecker;

/**
 * The second home screen on the server stand-in's catalogue. Every tool asks for a photo through
 * the chooser (request 409), which the test answers with a 64x48 JPEG tagged "turn 90°".
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * Started on port 0 in setUp and closed in tearDown.
     */
    private StaticFileServer server;
    /**
     * Set by open or by a test directly. click, pick and started all read it, so it must be set
     * before they run.
     */
    private MainActivity activity;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // AppConfig's fields are static, so values left by an earlier test are cleared here.
        AppConfig.colorPalette = null;
        AppConfig.palette = null;
        // 0 is the value the screen leaves after showing a stored update, so open does not meet a
        // pending update dialog.
        AppConfig.updateStatus = 0;
        // Granted up front, so no permission request stands between a tool button and its chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Port 0 lets the system choose a free port. Files are served from stubs/server under the
        // working directory.
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        // The app reads its server address from this property. The forced-update test swaps it for
        // a second server.
        System.setProperty("app.server", server.address());
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writeTurnedJpeg(photo);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
        // Leaves -1, the same value the forced-update test sets before its check.
        AppConfig.updateStatus = -1;
    }

    /** A 64x48 red JPEG whose EXIF says to turn it 90° clockwise. */
    private static void writeTurnedJpeg(File file) throws IOException {
        // 64x48 turned 90° becomes 48 wide and 64 high. This gives the 0.75 ratio the motion and
        // splash tests check and the 48x48 square crop.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // ORIENTATION_ROTATE_90 is what surfaces as 90 in the orientationImage extras.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    /** Opens the screen and waits until the shop's packs are on its list. */
    private MainActivity open() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The pack list then fills in
        // from the server asynchronously.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the adapter holds at least one pack, so the list assertions don't race the
        // download.
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() > 0);
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work posted by the click before the caller asserts.
        settle();
    }

    /** Opens the "more" sheet and taps one of its tools. */
    private void clickInSheet(int id) {
        click(R.id.btn_main_more);
        // The sheet must be open before its tool buttons are tapped, and a tap on a tool closes it
        // again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlt_main_more_overlay).getVisibility());
        click(id);
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_main_more_overlay).getVisibility());
    }

    /** Answers the photo chooser with this file. */
    private void pick(File file) {
        // get, not peek, removes the chooser from the queue, so started sees the next screen
        // rather than the chooser.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(409, chooser.requestCode);
        // The chooser wraps the real GET_CONTENT request in EXTRA_INTENT.
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        // Replies to the chooser with a file URI of the photo, as a gallery app would.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The next screen the activity starts, once the picked photo is copied; it must be screen. */
    private Intent started(Class<?> screen, int requestCode) throws InterruptedException {
        // The photo is copied before the next screen starts, so this peeks in a loop without
        // consuming. The get below then takes the intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private static void assertCopyOfPhoto(String path) throws IOException {
        assertTrue(new File(path).exists());
        // Width 64 shows the copy keeps the raw, unturned pixels. The turn travels separately in
        // the orientationImage extra.
        assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
    }

    /**
     * The screen lists the shop's 13 packs in place of its loading view; a pack not on the device
     * opens its preview; a frame pack on the device asks for a photo and opens the frame editor
     * with the pack.
     */
    @Test
    public void listsTheShopPacksAndOpensAPackWithAPhoto() throws Exception {
        // Puts the frame pack "lace" on the device, so its card takes the photo path instead of
        // the preview.
        putPack("/f/", "lace", "l1", "l2");
        open();
        RecyclerView list = activity.findViewById(R.id.rcv_shop_free_list_home);
        // 13 is the number of packs in the served catalogue.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_home_loading_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMore).getVisibility());

        // "hearts" is not on the device, so tapping it opens the preview fragment.
        tapCard(list, 0, "hearts");
        assertNotNull(FragmentHelper.findPreviewThumbnailFragment(activity));

        tapCard(list, 9, "lace");
        pick(photo);
        Intent editor = started(FrameEditorActivity.class, 404);
        // shop true, type "frame" and the package name tell the editor to open with the lace pack.
        assertTrue(editor.getBooleanExtra("shop", false));
        assertEquals("frame", editor.getStringExtra("typeItem"));
        assertEquals("lace", editor.getStringExtra("package"));
        assertCopyOfPhoto(editor.getStringExtra("selectedImagePath"));
    }

    private void tapCard(RecyclerView list, int position, String name) {
        // Only bound cards are children, so the list is scrolled to the position first and the
        // card is then found by its title.
        list.scrollToPosition(position);
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (((TextView) card.findViewById(R.id.txt_shop_title)).getText().toString().equals(name)) {
                card.findViewById(R.id.imv_shop_image).performClick();
                settle();
                return;
            }
        }
        // Fails when no bound card shows the title, for example when the catalogue order changed.
        throw new AssertionError(name + " not shown");
    }

    /**
     * Photo: the picked photo opens in the frame editor, with its EXIF turn and frame type -2; the
     * editor shows it upright from its plain path.
     */
    @Test
    public void photoOpensTheFrameEditor() throws Exception {
        open();
        click(R.id.btn_main_photo);
        pick(photo);
        Intent editor = started(FrameEditorActivity.class, 404);
        assertCopyOfPhoto(editor.getStringExtra("selectedImagePath"));
        // 90 comes from the EXIF tag written in setUp.
        assertEquals(90, editor.getIntExtra("orientationImage", -1));
        assertEquals(-2, editor.getIntExtra("selectedFrameType", 0));
        assertFalse(editor.getBooleanExtra("shop", true));

        FrameEditorActivity shown = FrameEditorActivityTest.open(editor);
        assertFalse(shown.isFinishing());
        // The editor applies the turn: height/width is 64/48, about 1.33, within 0.02 for scaling.
        assertEquals(64f / 48f, (float) shown.backgroundBitmap.getHeight() / shown.backgroundBitmap.getWidth(), 0.02f);
    }

    /** Camera: the capture goes to the app's temp file through its FileProvider, then the editor. */
    @Test
    public void cameraShotOpensTheFrameEditor() throws Exception {
        open();
        click(R.id.btn_main_camera);
        // 509 is the capture request, and its output URI points into the app's FileProvider.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(509, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("sweet.snap.art.filters.selfies.fileprovider", output.getAuthority());
        // Writes the photo through the output URI, as a camera app would.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Files.copy(photo.toPath(), out);
        }
        // A capture result carries no data. The screen reads the photo back from the file behind
        // the output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Intent editor = started(FrameEditorActivity.class, 404);
        // The editor gets the temp file's own path, not a copy.
        File shot = new File(activity.getFilesDir(), "tmppic141218.jpg");
        assertEquals(shot.getPath(), editor.getStringExtra("selectedImagePath"));
        assertEquals(90, editor.getIntExtra("orientationImage", -1));
        assertEquals(-2, editor.getIntExtra("selectedFrameType", 0));
    }

    /** Beauty: the photo opens in the retouch screen. */
    @Test
    public void beautyOpensTheRetouchScreen() throws Exception {
        open();
        click(R.id.btn_main_beauty);
        pick(photo);
        Intent retouch = started(SlimBodyActivity.class, 404);
        assertCopyOfPhoto(retouch.getStringExtra("path"));
        assertEquals(90, retouch.getIntExtra("orientationImage", -1));
        // A false HairColor means plain retouch mode. The hair tool in the next test sets it true.
        assertFalse(retouch.getBooleanExtra("HairColor", false));
    }

    /** Hair colour (in the "more" sheet): the retouch screen in hair mode. */
    @Test
    public void hairColourOpensTheRetouchScreenInHairMode() throws Exception {
        open();
        clickInSheet(R.id.btn_main_sheet_hair);
        pick(photo);
        Intent retouch = started(SlimBodyActivity.class, 404);
        assertCopyOfPhoto(retouch.getStringExtra("path"));
        assertTrue(retouch.getBooleanExtra("HairColor", false));
    }

    /** Cut (in the sheet): the cut-out tool from home (-3); cut and share: the plain cut-out tool. */
    @Test
    public void cutOpensTheCutOutTool() throws Exception {
        open();
        clickInSheet(R.id.btn_main_sheet_cut);
        pick(photo);
        Intent cut = started(CutActivity.class, 404);
        // -3 marks the cut tool opened from home. The cut-and-share entry sends no "from" extra at
        // all.
        assertEquals(-3, cut.getIntExtra("from", 0));
        assertCopyOfPhoto(cut.getStringExtra("path"));
        assertEquals(90, cut.getIntExtra("orientationImage", -1));
        assertFalse(cut.getBooleanExtra("shop", true));

        clickInSheet(R.id.btn_main_sheet_cut_share);
        pick(photo);
        Intent share = started(CutActivity.class, 404);
        assertFalse(share.hasExtra("from"));
        assertCopyOfPhoto(share.getStringExtra("path"));
    }

    /**
     * Crop: the photo goes through the crop screen (request 69) into tmp191119, upright and
     * square, which the cut-out tool then opens (source -5).
     */
    @Test
    public void cropThenCutOut() throws Exception {
        open();
        click(R.id.btn_main_cut);
        pick(photo);
        ShadowActivity.IntentForResult cropRequest = shadowOf(activity).getNextStartedActivityForResult();
        // UCrop.REQUEST_CROP is 69. The picked photo goes to the crop screen before any copy
        // reaches the next screen.
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        // Runs the real crop activity with the request intent, so its output is an actual cropped
        // file.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Taps the second child of the crop screen's root layout, which sets the result read
        // below.
        layout.getChildAt(1).performClick();
        // Hands the crop screen's result code and intent back to the home screen as its activity
        // result.
        shadowOf(activity).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent cut = started(CutActivity.class, 404);
        assertEquals(-5, cut.getIntExtra("from", 0));
        String path = cut.getStringExtra("path");
        // The cut-out tool reads the crop from the app's private file tmp191119.
        assertEquals(activity.getFileStreamPath("tmp191119").getPath(), path);
        Bitmap square = BitmapFactory.decodeFile(path);
        // The upright photo is 48x64, so a square crop has the shorter side: 48x48.
        assertEquals(48, square.getWidth());
        assertEquals(48, square.getHeight());
    }

    /**
     * Motion (in the sheet): the free-form crop tool opens over the screen on the upright photo;
     * its result goes to the frame editor as a file.
     */
    @Test
    public void motionToolThenFrameEditor() throws Exception {
        open();
        clickInSheet(R.id.btn_main_sheet_motion);
        pick(photo);
        waitFor(() -> FragmentHelper.findMotionFragment(activity) != null);
        MotionFragment motion = FragmentHelper.findMotionFragment(activity);
        // the tool scales the photo to the screen; upright, it is 3 wide by 4 high
        assertEquals(0.75, (double) motion.sourceBitmap.getWidth() / motion.sourceBitmap.getHeight(), 0.01);

        // A 30x20 green bitmap stands for the tool's output, so the file passed on can be
        // recognised by size and colour.
        Bitmap result = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.GREEN);
        motion.listener.onApply(result);
        settle();
        // Applying removes the tool's fragment before the editor starts.
        assertNull(FragmentHelper.findMotionFragment(activity));
        Intent editor = started(FrameEditorActivity.class, 404);
        Bitmap passed = BitmapFactory.decodeFile(editor.getStringExtra("selectedImagePath"));
        assertEquals(30, passed.getWidth());
        assertEquals(Color.GREEN, passed.getPixel(15, 10));
        // The result is already upright, so the orientation passed on is 0.
        assertEquals(0, editor.getIntExtra("orientationImage", -1));
    }

    /** Splash (in the sheet): the colour splash tool on the upright photo, then the frame editor. */
    @Test
    public void splashToolThenFrameEditor() throws Exception {
        open();
        clickInSheet(R.id.btn_main_sheet_splash);
        pick(photo);
        waitFor(() -> FragmentHelper.findBlurFragment(activity) != null);
        BlurEraserFragment splash = FragmentHelper.findBlurFragment(activity);
        // The blur fragment in colorSplash mode is the splash tool.
        assertEquals("colorSplash", splash.getArguments().getString("mode"));
        Bitmap source = BlurEraserFragment.getSourceBitmap(splash);
        // Upright 48x64 gives a width/height of 0.75.
        assertEquals(0.75, (double) source.getWidth() / source.getHeight(), 0.01);

        Bitmap result = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.BLUE);
        // Feeds the result through the fragment's own callback, as its apply step would.
        BlurEraserFragment.getEditCallback(splash).onResult(result);
        settle();
        assertNull(FragmentHelper.findBlurFragment(activity));
        Intent editor = started(FrameEditorActivity.class, 404);
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(editor.getStringExtra("selectedImagePath")).getPixel(0, 0));
    }

    /**
     * Collage: the multi-select picker opens over the screen; the photos picked there open in the
     * collage editor by path, with their orientations, in the order picked.
     */
    @Test
    public void collagePicksPhotosForTheCollageEditor() throws Exception {
        // Installed before open, so the gallery's MediaStore queries reach these rows.
        FakeMediaStore media = FakeMediaStore.install();
        // Rows are added in order, so first gets the earlier dates. first is red and turned 90;
        // second is green and not turned.
        String first = addPhoto(media, 90, Color.RED);
        String second = addPhoto(media, 0, Color.GREEN);
        open();
        click(R.id.btn_main_collage);
        assertNotNull(FragmentHelper.findGalleryFragment(activity));

        RecyclerView albums = activity.findViewById(R.id.recyclerGroupAlbum);
        // Both rows share the DCIM/Camera bucket, and the first album is opened.
        albums.getChildAt(0).performClick();
        settle();
        GridView grid = activity.findViewById(R.id.gridView);
        // Position 1 is tapped first and position 0 second. The expected order {first, second}
        // shows that the grid lists the newer row first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // next hands the picks to the home screen, which starts the collage editor.
        activity.findViewById(R.id.gallery_next).performClick();

        Intent collage = started(CollageArtActivity.class, 404);
        assertArrayEquals(new String[]{first, second}, collage.getStringArrayExtra("selected_image_path"));
        // The orientations come from each row's ORIENTATION column, in the order picked.
        assertArrayEquals(new int[]{90, 0}, collage.getIntArrayExtra("photo_orientation_list"));
    }

    /** A MediaStore row whose file (its DATA column) is a 32x32 PNG of colour. */
    private static String addPhoto(FakeMediaStore media, int orientation, int colour) throws IOException {
        // The file is named in DATA, so insert keeps this path instead of making a media-<id>
        // file.
        File file = File.createTempFile("media", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // Inserted through the provider so the row gets its bucket and dates. The PNG is written
        // afterwards, since the row only names the path.
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file.getPath();
    }

    /**
     * A served config with a newer version and status 2 forces the update: the dialog has no way
     * out but the store, and the screen closes once the store opens.
     */
    @Test
    public void servedForcedUpdateShowsTheBlockingDialog() throws Exception {
        // -1 matches what tearDown leaves, and here the served config sets the status.
        AppConfig.updateStatus = -1;
        Path root = Files.createTempDirectory("update-server");
        Files.createDirectories(root.resolve("data"));
        // The replace needs this exact text in the stub config. Any other text is left unchanged,
        // so no forced update is served and the wait below times out.
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/data/downloadinfo.json")))
                .replace("\"status\": 0, \"version_code\": 7", "\"status\": 2, \"version_code\": 8");
        Files.write(root.resolve("data/downloadinfo.json"), config.getBytes());
        // Built directly rather than through open, since this test doesn't wait for the pack list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second server serves only the edited config. It is closed once the dialog has
        // appeared.
        try (StaticFileServer updateServer = StaticFileServer.start(0, root)) {
            System.setProperty("app.server", updateServer.address());
            // Runs the update check against the property set on the line above.
            new UpdateChecker(activity).checkLater();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // The served status is stored in AppConfig.
        assertEquals(2, AppConfig.updateStatus);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_app_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // A hidden negative button leaves no way to dismiss the dialog.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the store page for this package and finishes the screen.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertTrue(activity.isFinishing());
    }

    /** A stored optional update shows the dialog once, with "not now", and clears the flag. */
    @Test
    public void storedOptionalUpdateShowsTheDialogOnce() throws Exception {
        // A stored status of 1 makes open show the update dialog straight away.
        AppConfig.updateStatus = 1;
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is cleared as soon as the dialog shows, so the dialog appears only once.
        assertEquals(0, AppConfig.updateStatus);
        // The negative button is "not now". It closes the dialog and leaves the screen running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** Started offline, the screen waits for the network; once it is back, the screen still closes. */
    @Test
    public void networkBackThenCloseEndsCleanly() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen start as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A connected Wi-Fi network is set before the broadcast, so the screen's check after the
        // broadcast finds it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Announces the change the way the system does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        // Taking the screen through pause, stop and destroy after the reconnect must complete
        // without an error.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
