/*
 * Drives the frame editor under Robolectric on a 360x640 dp xhdpi screen, which is 720x1280 px.
 * Tests open it from an intent, work its flipper pages, tool fragments, sticker picker and shop
 * round trips by clicks and touches, then check the photo bitmap, where imageMatrix places it on
 * screen, the pixels the canvas view draws and the JPEG a save writes to the media store. The
 * package-level helpers (open, idle, await, click, shown, canvas, save, tapItem, pageGrid, pack,
 * shopReturns) are shared with other tests; the cut tool's test hands its intent to open.
 * ScreenMetrics has to be filled before any editor is built, and open sets an OpenGL ES 2.0 device
 * configuration first. Work that ends on a worker thread is waited for by polling the paused main
 * looper.
 */
package sweet.snap.art.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.blur.TextCanvasFragment;
import sticker.StickerListFragment;
import sticker.StickerPagerFragment;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.ui.sticker.view.TextStickerView;
import sweet.snap.art.widgets.WaterMarkView;
import app.blur.CropFragment;
import app.blur.FilterFragment;
import app.blur.FrameImageFragment;
import app.collage2.AppUtils;
import app.ui.ScreenMetrics;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;

/** The frame editor's jobs, on a 720x1280 px screen. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameEditorActivityTest {

    /**
     * The single photo.png of each test is written here and removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A bare Activity is built but not set up: it only serves as the context from which
     * ScreenMetrics reads the display size.
     */
    @Before
    public void readScreenSize() {
        // the home screen reads the screen size before any editor opens
        ScreenMetrics.initScreenSize(Robolectric.buildActivity(Activity.class).get());
    }

    /** A 200x150 picture, red on the left half and blue on the right. */
    static Bitmap redBlue() {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // The clip limits the second fill to x 100 to 199, so the left half stays red. After the
        // editor scales the photo to 500 px wide, the colours meet at x 250.
        canvas.clipRect(100, 0, 200, 150);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    private String photo() throws IOException {
        // The file name is fixed, and TemporaryFolder.newFile throws if the file already exists,
        // so photo() can be called only once per test.
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            redBlue().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static Intent editor() {
        return new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class);
    }

    /** The editor on the photo file, as the home screen opens it. */
    private FrameEditorActivity open() throws IOException {
        // fromFile marks selectedImagePath as a file path; the content-URI test leaves it out and
        // passes the URI string.
        return open(editor().putExtra("selectedImagePath", photo()).putExtra("fromFile", true));
    }

    /** The editor on the intent a screen started it with. */
    public static FrameEditorActivity open(Intent intent) {
        // GPUImage's constructor (the sticker tint) refuses a device without OpenGL ES 2.0
        ConfigurationInfo info = new ConfigurationInfo();
        // ConfigurationInfo packs the major version in the upper 16 bits and the minor in the
        // lower. It must be set before the activity is built, since the constructor that checks it
        // runs during setup.
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(info);
        FrameEditorActivity activity = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks that are due now; tests that need delayed work use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work that ends on a worker thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Same polling as in the cut tool's test: a five-second wall-clock limit, sleeping to give
        // worker threads time and idling to run what they post.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a view the user sees (a hidden one can't be tapped). */
    static void click(FrameEditorActivity activity, int id) {
        // isShown is true only when the view and all its parents are visible, so a button on a
        // flipper page that isn't displayed fails here instead of being clicked through.
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        idle();
    }

    /** Where the canvas shows the photo, in its own (screen) coordinates. */
    static RectF shown(FrameEditorActivity activity) {
        // Maps the photo's bitmap bounds through the editor's image matrix. For the 500x375 photo
        // shown full width this gives a 720x540 rectangle, a scale of 1.44.
        RectF rect = new RectF(0, 0, activity.backgroundBitmap.getWidth(), activity.backgroundBitmap.getHeight());
        activity.imageMatrix.mapRect(rect);
        return rect;
    }

    /** The canvas as it draws itself. */
    static Bitmap canvas(FrameEditorActivity activity) {
        View view = activity.blurEraserView;
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean near(int expected, int actual) {
        // Each channel may differ by up to 23, which absorbs JPEG and blending error; alpha must
        // be above 230, so a clear or half-clear pixel never matches.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24 && Color.alpha(actual) > 230;
    }

    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    /**
     * A photo file opens at its aspect, as wide as the screen, between the header and the tools
     * (it was centred half a panel low, under the tool pages).
     */
    @Test
    public void openPhotoFileShowsItAtItsAspectAboveTheTools() throws Exception {
        FrameEditorActivity activity = open();

        // narrower than 500 px: enlarged
        assertEquals(500, activity.backgroundBitmap.getWidth());
        // 200x150 is scaled by 2.5 to 500x375, keeping the 4:3 ratio.
        assertEquals(375, activity.backgroundBitmap.getHeight());
        RectF rect = shown(activity);
        assertEquals(720, rect.width(), 1);
        // 720 px wide at 4:3 gives 540 px high.
        assertEquals(540, rect.height(), 1);
        int headerBottom = activity.findViewById(R.id.pip_header).getBottom();
        int footerTop = activity.findViewById(R.id.pip_footer).getTop();
        assertTrue(rect.toString(), rect.top >= headerBottom && rect.bottom <= footerTop);
        // The photo's centre may sit up to 96 px from the middle of the space between header and
        // footer.
        assertEquals((headerBottom + footerTop) / 2f, rect.centerY(), 96);

        Bitmap screen = canvas(activity);
        assertColor(Color.RED, screen.getPixel(180, (int) rect.centerY()));
        assertColor(Color.BLUE, screen.getPixel(540, (int) rect.centerY()));
        // Four pixels above the photo the canvas is still clear, so nothing is drawn outside the
        // photo's rectangle.
        assertEquals(0, Color.alpha(screen.getPixel(360, (int) rect.top - 4)));
        // the main menu's page takes no height: nothing covers the photo
        activity.onBackPressed();
        // The sticker page is open at start; one back shows page 9, the main menu.
        assertEquals(9, activity.editorFlipper.getDisplayedChild());
        // The root is measured and laid out by hand at the full screen size, so getTop gives the
        // flipper's real position after the page change.
        activity.editorFlipper.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.editorFlipper.getRootView().layout(0, 0, 720, 1280);
        assertTrue(activity.editorFlipper.getTop() >= rect.bottom);
    }

    /** A gallery content URI opens turned by the orientation the caller read: red on top. */
    @Test
    public void openContentUriTurnsThePhotoByItsOrientation() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        // The image is stored under a camera folder; the orientation the editor applies comes from
        // the intent's orientationImage extra.
        long id = store.add("DCIM/Camera/", 90, redBlue());
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

        FrameEditorActivity activity = open(editor().putExtra("selectedImagePath", uri.toString()).putExtra("orientationImage", 90));

        Bitmap photo = activity.backgroundBitmap;
        // A quarter turn of the 200x150 landscape makes it portrait; the turn puts the red left
        // half on top.
        assertTrue(photo.getHeight() > photo.getWidth());
        assertColor(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 4));
        assertColor(Color.BLUE, photo.getPixel(photo.getWidth() / 2, photo.getHeight() * 3 / 4));
        RectF rect = shown(activity);
        // The shown rectangle keeps the turned photo's ratio, not the ratio of the file as stored.
        assertEquals((float) photo.getHeight() / photo.getWidth(), rect.height() / rect.width(), 0.01f);
    }

    /** A photo that can't be read: the error toast, and the editor closes. */
    @Test
    public void unreadablePhotoToastsAndCloses() {
        FrameEditorActivity activity = open(editor().putExtra("selectedImagePath", "/no/such.png").putExtra("fromFile", true));

        // The toast text is compared with the resource string, so it holds in any locale the test
        // runs with.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.save_image_lib_loading_error_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Save renders the picture with its watermark at the export size into the gallery and opens
     * the share screen on it.
     */
    @Test
    public void saveWritesTheGalleryAndOpensTheShareScreen() throws Exception {
        FrameEditorActivity activity = open();

        click(activity, R.id.button_save_pip_image);
        // The save renders on a worker thread and opens the share screen when it ends, hence the
        // wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("sweet.snap.art.ui.save.SaveAndShareActivity", share.getComponent().getClassName());
        // KEY_CHOOSE holds a content URI into the media store, not a file path.
        Uri uri = Uri.parse(share.getStringExtra("KEY_CHOOSE"));
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The display name of the stored row is checked, so the save must produce a JPEG
            // entry.
            assertTrue(row.getString(0).endsWith(".jpg"));
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // the longer side at the export size, the photo's aspect
            int size = AppUtils.getMaxImageSize(activity, 1280);
            // The export's longer side is whatever AppUtils.getMaxImageSize gives for 1280, and
            // the height follows the 4:3 photo. For example, a size of 1280 would mean a 1280x960
            // picture.
            assertEquals(size, saved.getWidth());
            assertEquals(size * 3 / 4, saved.getHeight());
            int w = saved.getWidth(), h = saved.getHeight();
            // A quarter across at mid height lies well inside the red half.
            assertColor(Color.RED, saved.getPixel(w / 4, h / 2));
            // the photo reaches every edge: the export takes what the canvas shows
            assertColor(Color.RED, saved.getPixel(4, 4));
            // The samples are 4 px in from each edge (w-5 being 4 px from the last column), far
            // enough for JPEG blur yet close enough to catch a border or letterbox.
            assertColor(Color.BLUE, saved.getPixel(w - 5, 4));
            assertColor(Color.BLUE, saved.getPixel(w - 5, h / 2));
            assertColor(Color.RED, saved.getPixel(4, h - 5));
            assertColor(Color.BLUE, saved.getPixel(w - 5, h - 5));
        }
    }

    /**
     * Presses the save button of the tool under the tag: the tool goes, and its picture is the
     * canvas's photo, laid out at its aspect.
     */
    private static Bitmap applyTool(FrameEditorActivity activity, String tag, int saveId) throws InterruptedException {
        Fragment tool = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tool must be visible before its save is pressed; a hidden fragment would mean the
        // footer button opened nothing.
        assertTrue(tag, tool != null && tool.isVisible());
        Bitmap before = activity.backgroundBitmap;
        tool.getView().findViewById(saveId).performClick();
        // The fragment leaves the manager only once the tool has finished, which may be on a
        // worker thread.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
        Bitmap photo = activity.backgroundBitmap;
        // The tool must put a new bitmap object in backgroundBitmap, not change the old one in
        // place.
        assertNotSame(tag, before, photo);
        RectF rect = shown(activity);
        // The shown rectangle follows the new photo's ratio, within 0.01, so a crop or frame with
        // another shape is laid out again.
        assertEquals(tag, (float) photo.getHeight() / photo.getWidth(), rect.height() / rect.width(), 0.01f);
        return photo;
    }

    /** Each footer tool opens its fragment over the canvas, and what it saves is the new photo. */
    @Test
    public void eachToolOpensAndItsResultComesBackIntoTheCanvas() throws Exception {
        FrameEditorActivity activity = open();

        click(activity, R.id.button_pip_crop);
        CropFragment crop = (CropFragment) activity.getSupportFragmentManager().findFragmentByTag("crop_fragment");
        // button2 is the crop fragment's 1:1 ratio, as the square check after the crop shows.
        crop.getView().findViewById(R.id.button2).performClick();
        Bitmap photo = applyTool(activity, "crop_fragment", R.id.button_apply_action);
        // 1:1
        assertEquals(photo.getWidth(), photo.getHeight());

        click(activity, R.id.button_pip_blur);
        applyTool(activity, "blur_fragment", R.id.btnSave);

        click(activity, R.id.button_pip_blur_effect);
        applyTool(activity, "effect_fragment", R.id.btnSave);

        click(activity, R.id.button_frame_overlay);
        applyTool(activity, "frameImageFragment", R.id.buttonDone);

        click(activity, R.id.button_pip_glitch);
        applyTool(activity, "glitch_fragment", R.id.btnSave_glitch);

        click(activity, R.id.button_pip_pip);
        applyTool(activity, "pip_fragment", R.id.btnSave_pip);

        click(activity, R.id.button_pip_brush);
        applyTool(activity, "brushFragment", R.id.btnSave_brush);

        click(activity, R.id.button_pip_color);
        // The colour button uses the same fragment tag as blur, so the same save button and tag
        // apply.
        applyTool(activity, "blur_fragment", R.id.btnSave);

        // the motion tool saves only a part cut round with the finger; cancel leaves the photo
        Bitmap before = activity.backgroundBitmap;
        // The motion tool is cancelled rather than applied, because its save needs a cut drawn
        // with the finger.
        click(activity, R.id.button_pip_motion);
        Fragment motion = activity.getSupportFragmentManager().findFragmentByTag("motion_fragment");
        assertTrue(motion.isVisible());
        motion.getView().findViewById(R.id.button_cancel_action).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("motion_fragment"));
        // The bitmap is compared with the one held before the motion tool opened, so cancel leaves
        // the photo as it was.
        assertEquals(before, activity.backgroundBitmap);

        // the adjustments: the filter fragment's picture is what the canvas draws
        click(activity, R.id.button_pip_adj);
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        assertTrue(filter.isVisible());
        // The filter fragment stays attached and is only hidden, which is why the check is on
        // isVisible instead of the tag.
        filter.getView().findViewById(R.id.button_apply_filter).performClick();
        idle();
        assertFalse(filter.isVisible());
        // The applied filter shows up as originalBitmap, the picture the canvas draws over the
        // photo.
        assertNotNull(activity.originalBitmap);
    }

    /**
     * The layout page turns the photo a quarter right and left and flips it across and upside
     * down; the canvas shows the turned photo at its new aspect and the export has it too.
     */
    @Test
    public void rotateAndFlipTurnThePhoto() throws Exception {
        FrameEditorActivity activity = open();
        click(activity, R.id.button_pip_layout);
        // The layout tools are on page 2 of the flipper.
        assertEquals(2, activity.editorFlipper.getDisplayedChild());

        // a quarter right: the left (red) half is on top
        click(activity, R.id.button_straighten_rotate_right);
        Bitmap photo = activity.backgroundBitmap;
        // The 500x375 photo turned a quarter becomes 375x500.
        assertEquals(375, photo.getWidth());
        assertEquals(500, photo.getHeight());
        // (187,100) is the middle column, a fifth of the way down: the red half is now the top
        // half.
        assertColor(Color.RED, photo.getPixel(187, 100));
        RectF rect = shown(activity);
        // The shown rectangle takes the portrait ratio 500/375, about 1.33.
        assertEquals(500f / 375f, rect.height() / rect.width(), 0.01f);
        Bitmap screen = canvas(activity);
        assertColor(Color.RED, screen.getPixel((int) rect.centerX(), (int) (rect.top + rect.height() / 4)));
        assertColor(Color.BLUE, screen.getPixel((int) rect.centerX(), (int) (rect.bottom - rect.height() / 4)));

        // flipped upside down: blue on top
        click(activity, R.id.button_straighten_flip_vertical);
        // The vertical flip moves the blue bottom half to the top at the same sample point.
        assertColor(Color.BLUE, activity.backgroundBitmap.getPixel(187, 100));

        // a quarter left, back to landscape: blue left of red after the vertical flip
        click(activity, R.id.button_straighten_rotate_left);
        photo = activity.backgroundBitmap;
        assertEquals(500, photo.getWidth());
        // Turning left moves the top (blue since the flip) to the left, giving a 500x375 landscape
        // with blue on the left and red on the right.
        assertColor(Color.BLUE, photo.getPixel(100, 187));
        assertColor(Color.RED, photo.getPixel(400, 187));

        // flipped across: red on the left again
        click(activity, R.id.button_straighten_flip_horizontal);
        // The horizontal flip swaps the halves back: red at x 100 and blue at x 400.
        assertColor(Color.RED, activity.backgroundBitmap.getPixel(100, 187));
        assertColor(Color.BLUE, activity.backgroundBitmap.getPixel(400, 187));
    }

    /** The picker's grid of the pack on the given page, laid out. */
    static RecyclerView pageGrid(StickerPagerFragment picker, int page) {
        // getItem gives the page's list fragment, whose view must already exist; the page is read
        // directly, not through the view pager.
        View pageView = ((StickerListFragment) picker.pagerAdapter.getItem(page)).getView();
        RecyclerView grid = pageView.findViewById(R.id.rcv_data);
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        return grid;
    }

    /** Saves as the save button does and returns the picture written to the gallery. */
    static Bitmap save(FrameEditorActivity activity) throws Exception {
        click(activity, R.id.button_save_pip_image);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Taking the started intent clears it from the queue, so save can be called more than once
        // in a test.
        Uri uri = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_CHOOSE"));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * A sticker tapped in the picker (open when the editor starts) and a text written in the text
     * tool go on the photo, and the saved picture has the sticker where the canvas shows it.
     */
    @Test
    public void stickersAndTextGoOnThePhotoAndIntoTheSave() throws Exception {
        FrameEditorActivity activity = open();
        // The editor opens on page 3, the sticker picker.
        assertEquals(3, activity.editorFlipper.getDisplayedChild());

        // the square of the bundled "shapes" pack
        pageGrid(activity.shopFragment, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Only one sticker has been added, so it is child 0 and comes out selected.
        idle();
        assertEquals(1, activity.stickerContainer2.getChildCount());
        StickerView sticker = (StickerView) activity.stickerContainer2.getChildAt(0);
        assertTrue(sticker.isStickerSelected());
        // The centre is in screen coordinates, the same space that shown() uses.
        float[] centre = sticker.getCentre();

        click(activity, R.id.button_pip_text);
        TextCanvasFragment text = (TextCanvasFragment) activity.getSupportFragmentManager().findFragmentByTag(CollageTextPanel.FRAGMENT_TAG);
        assertTrue(text.isVisible());
        // The text tool's own field and OK icon are used, as a user would type and confirm.
        text.editText.setText("Hi");
        text.okIcon.performClick();
        idle();
        // The text fragment leaves on OK, and the text becomes a second sticker after the shape.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CollageTextPanel.FRAGMENT_TAG));
        assertEquals(2, activity.stickerContainer2.getChildCount());
        assertEquals("Hi", ((TextStickerView) activity.stickerContainer2.getChildAt(1)).getTextData().text);

        RectF rect = shown(activity);
        Bitmap saved = save(activity);
        // scale turns screen pixels on the photo into pixels of the saved picture. For example, a
        // 720 px wide photo saved 1440 wide gives 2, so a centre 100 px right of rect.left lands
        // at x 200.
        float scale = saved.getWidth() / rect.width();
        // The expected colour is the sticker's fill at its centre, so the save must keep the
        // sticker where the canvas showed it.
        assertColor(Color.rgb(30, 136, 229), saved.getPixel((int) ((centre[0] - rect.left) * scale), (int) ((centre[1] - rect.top) * scale)));
        // Eight pixels in from the left at mid height lies away from the sticker, so the photo's
        // red shows there.
        assertColor(Color.RED, saved.getPixel(8, saved.getHeight() / 2));
    }

    /** Lays out a list of a tool page and taps its item at the position. */
    static void tapItem(RecyclerView list, int position) {
        // The list is laid out at 720x192 so the view holders exist before they are looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(192, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 192);
        // clickable returns null when a row has no click listener; performClick then throws, which
        // fails the test.
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        idle();
    }

    /** The view of a row that takes the tap (the adapters listen on the thumbnail). */
    static View clickable(View view) {
        // Depth-first search: the row itself first, then each child in order; the first view with
        // a click listener wins.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Touching a sticker opens its tools: transparency sets its alpha, the eraser opens over it
     * and closes back to the tools, and back ends the editing.
     */
    @Test
    public void stickerToolsChangeTheTouchedSticker() throws Exception {
        FrameEditorActivity activity = open();
        pageGrid(activity.shopFragment, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        StickerView sticker = (StickerView) activity.stickerContainer2.getChildAt(0);
        float[] centre = sticker.getCentre();
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap rather than a drag.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, centre[0], centre[1], 0);
            sticker.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // The touched sticker becomes the activity's stickerView, the target of the sticker tools.
        assertEquals(sticker, activity.stickerView);
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());

        click(activity, R.id.btn_sticker_transparent);
        assertEquals(View.VISIBLE, activity.bottomToolbar.getVisibility());
        // setProgress calls the seek bar's listener; progress 100 must set the sticker's bitmap
        // alpha to 100.
        activity.opacitySeekBar.setProgress(100);
        assertEquals(100, sticker.getBitmapAlpha());
        click(activity, R.id.btn_transparent_sticker_done);
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());

        click(activity, R.id.btn_sticker_eraser);
        assertNotNull(activity.eraserController);
        // The eraser controller is added into the eraser sticker container while erasing, and done
        // sets the field back to null.
        assertEquals(activity.eraserStickerContainer, activity.eraserController.getParent());
        // idleFor also runs tasks posted with a delay of up to 100 ms, which plain idle() would
        // leave queued before done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        click(activity, R.id.btn_eraser_sticker_done);
        assertNull(activity.eraserController);
        // Opening and closing the eraser keeps the alpha that the transparency tool set.
        assertEquals(100, sticker.getBitmapAlpha());

        activity.onBackPressed();
        idle();
        // Back with a sticker being edited hides the sticker tools instead of leaving the editor.
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());
    }

    /**
     * The frame tool lists the bundled frames; a frame tapped and done puts the photo in it: the
     * canvas's photo has the frame's border round the picture.
     */
    @Test
    public void frameToolPutsThePhotoInAFrame() throws Exception {
        FrameEditorActivity activity = open();
        click(activity, R.id.button_frame_overlay);
        FrameImageFragment frames = activity.frameImageFragment;
        assertTrue(frames.isVisible());

        // one group (basic): its frames are listed at once
        assertEquals(2, frames.frameList.getAdapter().getItemCount());
        // Loading the chosen frame is asynchronous, so the test waits for selectedIndex before
        // applying.
        tapItem(frames.frameList, 0);
        await(() -> frames.selectedIndex == 0);
        Bitmap photo = applyTool(activity, "frameImageFragment", R.id.buttonDone);

        // the frame's shape (240x320) with its border round the photo
        assertEquals(320f / 240f, (float) photo.getHeight() / photo.getWidth(), 0.01f);
        // The expected colour is the frame's border; it must appear at the corner and at mid
        // height on the right edge.
        int border = Color.rgb(0xe5, 0x39, 0x35);
        assertColor(border, photo.getPixel(4, 4));
        assertColor(border, photo.getPixel(photo.getWidth() - 5, photo.getHeight() / 2));
        // A quarter across at mid height is inside the frame's opening and shows the photo's red.
        assertColor(Color.RED, photo.getPixel(photo.getWidth() / 4, photo.getHeight() / 2));
    }

    /** With a frame on the canvas, a one-finger drag moves the photo under it as far as the finger. */
    @Test
    public void dragMovesThePhotoUnderTheFrameWithTheFinger() throws Exception {
        FrameEditorActivity activity = open();
        // Choosing a frame from the sticker list puts one on the canvas, and only with a frame
        // does a one-finger drag move the photo.
        tapItem(activity.stickerRecycler, 1);
        assertEquals(1, activity.selectedFrameIndex);
        RectF before = shown(activity);
        long now = SystemClock.uptimeMillis();
        float x = before.centerX(), y = before.centerY();
        // Each step is {action, x offset}: down at the photo's centre, moves of 30 and 60 px to
        // the right, and up at 60.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 60}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], x + step[1], y, 0);
            activity.blurEraserView.dispatchTouchEvent(event);
            event.recycle();
        }
        // The photo's left edge moves by exactly the finger's 60 px, within half a pixel, with no
        // scaling of the drag.
        assertEquals(before.left + 60, shown(activity).left, 0.5f);
    }

    /**
     * The background page lists the bundled background packs; a pack opens its pictures, and the
     * one tapped becomes the picture under the stickers, shown at its shape.
     */
    @Test
    public void backgroundPackPictureBecomesThePicture() throws Exception {
        FrameEditorActivity activity = open();
        // The background packs are on page 1 of the flipper.
        click(activity, R.id.button_pip);
        assertEquals(1, activity.editorFlipper.getDisplayedChild());

        RecyclerView packs = activity.findViewById(R.id.recyclerView_pattern);
        assertEquals(1, packs.getAdapter().getItemCount());
        tapItem(packs, 0);
        // The same list id now shows the pack's pictures in place of the packs.
        RecyclerView pictures = activity.findViewById(R.id.recyclerView_pattern);
        assertEquals("cut/bg1/bg_1.png", activity.frameItems.get(0).path);
        tapItem(pictures, 0);
        // The picture loads off the main thread; a width of 300 shows it has replaced the 500 px
        // photo.
        await(() -> activity.backgroundBitmap.getWidth() == 300);

        Bitmap background = BitmapFactory.decodeStream(activity.getAssets().open("cut/bg1/bg_1.png"));
        // Pixel-exact: the background is used unscaled, so (150,150) is the same pixel as in the
        // asset.
        assertEquals(background.getPixel(150, 150), activity.backgroundBitmap.getPixel(150, 150));
        RectF rect = shown(activity);
        // The square asset is shown square, so width and height agree within 1 px.
        assertEquals(rect.width(), rect.height(), 1);
        assertColor(background.getPixel(150, 150), canvas(activity).getPixel((int) rect.centerX(), (int) rect.centerY()));
    }

    /**
     * The default overlays the app lists at start (StickerState) give the editor its overlay tool:
     * the overlay page lays the tapped one over the photo, the canvas draws the rendered picture,
     * and the strength bar shows.
     */
    @Test
    public void overlayIsRenderedOverThePhoto() throws Exception {
        FrameEditorActivity activity = open();
        click(activity, R.id.button_overlay);
        // The overlays are on page 8 of the flipper.
        assertEquals(8, activity.editorFlipper.getDisplayedChild());

        // Position 0 is "none", so position 1 is the first real overlay.
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 1);
        // The overlay is rendered off the main thread into originalBitmap, which is null until it
        // is done.
        await(() -> activity.originalBitmap != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_editor_overlay_transparent).getVisibility());
        RectF rect = shown(activity);
        Bitmap screen = canvas(activity);
        int photo = activity.backgroundBitmap.getPixel(100, 187);
        int overlaid = activity.originalBitmap.getPixel(100, 187);
        assertFalse(near(photo, overlaid));
        // A bitmap x is turned into a screen x by the 500 px photo width. For example, with a 720
        // px rectangle, x 100 becomes rect.left + 144.
        assertColor(overlaid, screen.getPixel((int) (rect.left + 100 * rect.width() / 500), (int) rect.centerY()));

        // "none" takes it off: the canvas draws the photo again
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 0);
        // Removing the overlay also hides the strength bar.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_editor_overlay_transparent).getVisibility());
        assertColor(photo, canvas(activity).getPixel((int) (rect.left + 100 * rect.width() / 500), (int) rect.centerY()));
    }

    /**
     * The overlay goes over the picture as it is now: over the Warm filter, which "none" gives
     * back, and over a 1:1 crop (which recycled the picture the overlay had before).
     */
    @Test
    public void overlayGoesOverTheEditedPicture() throws Exception {
        FrameEditorActivity activity = open();
        click(activity, R.id.button_pip_adj);
        FilterFragment filters = (FilterFragment) activity.getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        // Tab 2 of the filter options, then item 3 of its list, gives the Warm filter that the
        // test's comment names.
        filters.optionsFragment.tabLayout.getTabAt(2).view.performClick();
        idle();
        tapItem(filters.optionsFragment.getView().findViewById(R.id.beauty_RecyclerView), 3);
        filters.getView().findViewById(R.id.button_apply_filter).performClick();
        idle();
        // The filtered result is kept, so the overlay can later be compared against it and "none"
        // must give back this same object.
        Bitmap warm = activity.originalBitmap;

        click(activity, R.id.button_overlay);
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 1);
        // The wait is for a new object, because originalBitmap is already set by the filter.
        await(() -> activity.originalBitmap != warm);
        // the light leaves the corner as it was and changes the middle
        assertEquals(warm.getPixel(5, 5), activity.originalBitmap.getPixel(5, 5));
        assertFalse(near(warm.getPixel(250, 187), activity.originalBitmap.getPixel(250, 187)));
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 0);
        // "none" restores the very bitmap the filter made, not a copy of it.
        assertSame(warm, activity.originalBitmap);

        click(activity, R.id.button_pip_crop);
        activity.getSupportFragmentManager().findFragmentByTag("crop_fragment").getView().findViewById(R.id.button2).performClick();
        Bitmap square = applyTool(activity, "crop_fragment", R.id.button_apply_action);
        click(activity, R.id.button_overlay);
        tapItem(activity.findViewById(R.id.rcv_overlay_list), 1);
        // The width check waits for the overlay made from the 1:1 crop, not for a result left over
        // from the earlier overlay.
        await(() -> activity.originalBitmap != null && activity.originalBitmap.getWidth() == square.getWidth());
        int middle = square.getWidth() / 2;
        assertFalse(near(square.getPixel(middle, middle), activity.originalBitmap.getPixel(middle, middle)));
    }

    /** Pixels of the saved picture, inside the screen area, that are not the photo's blue. */
    static int marked(Bitmap saved, RectF area, RectF shown) {
        // scale turns screen distances on the photo into saved-picture pixels; both loops convert
        // the screen area's edges into the saved picture's columns and rows.
        float scale = saved.getWidth() / shown.width();
        int count = 0;
        for (int x = (int) ((area.left - shown.left) * scale); x < (area.right - shown.left) * scale; x++) {
            for (int y = (int) ((area.top - shown.top) * scale); y < (area.bottom - shown.top) * scale; y++) {
                // Every pixel that isn't close to the photo's blue counts, so the text of the
                // watermark is what gets counted in the bottom right.
                if (!near(Color.BLUE, saved.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The watermark sits in the photo's bottom right corner and is saved with it; "none" on the
     * watermark page takes it off the canvas and the saved picture.
     */
    @Test
    public void watermarkIsSavedUntilNoneTakesItOff() throws Exception {
        FrameEditorActivity activity = open();
        WaterMarkView watermark = activity.waterMarkView;
        assertFalse(watermark.isHidden());
        RectF rect = shown(activity);
        RectF text = watermark.getTextBounds();
        // The text must lie inside the photo and in its lower right quarter, where the photo is
        // all blue, so marked() sees only the watermark.
        assertTrue(text.toString(), rect.contains(text) && text.left > rect.centerX() && text.top > rect.centerY());
        // More than 50 differing pixels shows the watermark was drawn into the export.
        assertTrue(marked(save(activity), text, rect) > 50);

        click(activity, R.id.button_pip_watermark);
        // The watermark choices are on page 6 of the flipper.
        assertEquals(6, activity.editorFlipper.getDisplayedChild());
        click(activity, R.id.imvNone);
        assertTrue(watermark.isHidden());
        // The same area counted with the old text bounds must now be all blue.
        assertEquals(0, marked(save(activity), text, rect));
    }

    /** A pack as the shop leaves it: files/<kind>/<name>/ with the pictures, and its thumbnail. */
    static File pack(Context context, String kind, String name, int color, int width, int height) throws IOException {
        File folder = AppUtils.getFolder(context, kind, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Two pictures go inside the pack folder and the thumbnail one level up beside it; all
        // three hold PNG data whatever their extension.
        for (String file : new String[]{"1.bin", "2.bin", "../" + name + ".dat"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return folder;
    }

    /** Answers the shop the editor opened (with the request code as the extra) with a pack. */
    static void shopReturns(FrameEditorActivity activity, int request, String type, String pack) {
        // The shop must be the next started activity; taking it also clears it from the queue.
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("sweet.snap.art.ui.shop.ShopActivity", shop.getComponent().getClassName());
        // The shop is told the request code in its "request" extra, and each place that opens it
        // uses its own code: 2311, 2312 or 2313.
        assertEquals(request, shop.getIntExtra("request", 0));
        // The result names the pack, marks the download complete and gives its type, the way the
        // shop's result is read here.
        shadowOf(activity).receiveResult(shop, Activity.RESULT_OK, new Intent().putExtra("is_use_sticker", pack)
                .putExtra("is_download_completed", true).putExtra("is_type", type));
        idle();
    }

    /**
     * The pack chosen in the shop comes back to the editor: a sticker pack's page is shown in the
     * picker and its sticker goes on the photo; a frame pack's frames are listed in the frame
     * tool; a background pack's pictures are listed on the background page and one becomes the
     * picture.
     */
    @Test
    public void packChosenInTheShopIsUsed() throws Exception {
        FrameEditorActivity activity = open();
        // The packs are written before the shop is opened, since the editor reads them from the
        // pack folders once the result comes back.
        pack(activity, "/s/", "hearts", Color.GREEN, 60, 60);
        pack(activity, "/f/", "golden", Color.YELLOW, 120, 160);
        pack(activity, "/bg/", "sky", Color.CYAN, 200, 200);

        click(activity, R.id.btn_sticker_shop);
        shopReturns(activity, 2311, "sticker", "hearts");
        StickerPagerFragment picker = activity.shopFragment;
        // The picker must switch to the returned pack's page, not stay on the bundled first one.
        assertEquals("hearts", picker.pagerAdapter.getPageTitle(picker.viewPager.getCurrentItem()));
        pageGrid(picker, picker.viewPager.getCurrentItem()).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        StickerView sticker = (StickerView) activity.stickerContainer2.getChildAt(0);
        // (30,30) is the middle of the 60x60 sticker, so the green comes from the new pack's
        // picture.
        assertColor(Color.GREEN, sticker.getSavedStickerBitmap().getPixel(30, 30));

        click(activity, R.id.button_frame_overlay);
        activity.frameImageFragment.shopFrameButton.performClick();
        shopReturns(activity, 2312, "frame", "golden");
        RecyclerView frames = activity.frameImageFragment.frameList;
        // The pack's two pictures become the two listed frames.
        assertEquals(2, frames.getAdapter().getItemCount());
        tapItem(frames, 0);
        await(() -> activity.frameImageFragment.selectedIndex == 0);
        Bitmap framed = applyTool(activity, "frameImageFragment", R.id.buttonDone);
        // The applied frame gives the photo the frame's 120x160 shape.
        assertEquals(160f / 120f, (float) framed.getHeight() / framed.getWidth(), 0.01f);
        // The test frame is solid yellow, so it covers the middle of the photo too.
        assertColor(Color.YELLOW, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));

        click(activity, R.id.button_pip);
        activity.addBackgroundButton.performClick();
        shopReturns(activity, 2313, "background", "sky");
        tapItem(activity.findViewById(R.id.recyclerView_pattern), 0);
        // The 200 px wide sky picture replaces the 500 px photo; the wait covers its loading off
        // the main thread.
        await(() -> activity.backgroundBitmap.getWidth() == 200);
        assertColor(Color.CYAN, activity.backgroundBitmap.getPixel(100, 100));
    }

    /**
     * The editor opened on a pack the home screens' shop returned ("shop", "typeItem", "package")
     * starts on it: the sticker pack's page, the frame pack's first frame in the frame tool, the
     * background pack's first picture as the picture.
     */
    @Test
    public void editorOpenedOnAShopPackStartsWithIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        pack(context, "/s/", "hearts", Color.GREEN, 60, 60);
        pack(context, "/f/", "golden", Color.YELLOW, 120, 160);
        pack(context, "/bg/", "sky", Color.CYAN, 200, 200);
        // The base intent is copied for each opening, so only typeItem and package differ between
        // the three editors.
        Intent intent = editor().putExtra("selectedImagePath", photo()).putExtra("fromFile", true).putExtra("shop", true);

        FrameEditorActivity activity = open(new Intent(intent).putExtra("typeItem", "sticker").putExtra("package", "hearts"));
        // idleFor runs the work posted with a delay at start, which opens the pack before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        StickerPagerFragment picker = activity.shopFragment;
        assertEquals("hearts", picker.pagerAdapter.getPageTitle(picker.viewPager.getCurrentItem()));
        assertEquals(3, activity.editorFlipper.getDisplayedChild());

        activity = open(new Intent(intent).putExtra("typeItem", "frame").putExtra("package", "golden"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        FrameEditorActivity framed = activity;
        await(() -> framed.frameImageFragment.selectedIndex == 0);
        // (60,80) is the centre of the 120x160 frame picture.
        assertColor(Color.YELLOW, framed.frameImageFragment.stickerBitmap.getPixel(60, 80));

        activity = open(new Intent(intent).putExtra("typeItem", "background").putExtra("package", "sky"));
        FrameEditorActivity background = activity;
        // The background pack's first picture is 200 px wide, so the width shows it has become the
        // picture.
        await(() -> background.backgroundBitmap.getWidth() == 200);
        assertColor(Color.CYAN, background.backgroundBitmap.getPixel(100, 100));
    }

    /** Back on the main menu asks to discard the changes; confirming closes the editor. */
    @Test
    public void backAsksToDiscardAndConfirmCloses() throws Exception {
        FrameEditorActivity activity = open();

        // the sticker page that opens first closes, then the dialog comes
        activity.onBackPressed();
        idle();
        assertEquals(9, activity.editorFlipper.getDisplayedChild());
        // No dialog after the first back: that press only closed the sticker page.
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The positive button confirms the discard, and the editor then finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
