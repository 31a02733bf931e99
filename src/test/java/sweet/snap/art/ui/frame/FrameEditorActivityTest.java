package sweet.snap.art.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.blur.TextCanvasFragment;
import sticker.StickerListFragment;
import sticker.StickerPagerFragment;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.ui.sticker.view.TextStickerView;
import app.blur.CropFragment;
import app.blur.FilterFragment;
import app.collage2.AppUtils;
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reportOpenGlEs2() {
        // GPUImage's constructor (the sticker tint) refuses a device without OpenGL ES 2.0
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /** A 200x150 picture, red on the left half and blue on the right. */
    static Bitmap redBlue() {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        canvas.clipRect(100, 0, 200, 150);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    private String photo() throws IOException {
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
        return open(editor().putExtra("selectedImagePath", photo()).putExtra("fromFile", true));
    }

    static FrameEditorActivity open(Intent intent) {
        FrameEditorActivity activity = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work that ends on a worker thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(FrameEditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Where the canvas shows the photo, in its own (screen) coordinates. */
    static RectF shown(FrameEditorActivity activity) {
        RectF rect = new RectF(0, 0, activity.backgroundBitmap.getWidth(), activity.backgroundBitmap.getHeight());
        activity.imageMatrix.mapRect(rect);
        return rect;
    }

    /** The canvas as it draws itself. */
    static Bitmap canvas(FrameEditorActivity activity) {
        View view = activity.blurEraserView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean near(int expected, int actual) {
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
        assertEquals(375, activity.backgroundBitmap.getHeight());
        RectF rect = shown(activity);
        assertEquals(720, rect.width(), 1);
        assertEquals(540, rect.height(), 1);
        int headerBottom = activity.findViewById(R.id.pip_header).getBottom();
        int footerTop = activity.findViewById(R.id.pip_footer).getTop();
        assertTrue(rect.toString(), rect.top >= headerBottom && rect.bottom <= footerTop);
        assertEquals((headerBottom + footerTop) / 2f, rect.centerY(), 96);

        Bitmap screen = canvas(activity);
        assertColor(Color.RED, screen.getPixel(180, (int) rect.centerY()));
        assertColor(Color.BLUE, screen.getPixel(540, (int) rect.centerY()));
        assertEquals(0, Color.alpha(screen.getPixel(360, (int) rect.top - 4)));
        // the main menu's page takes no height: nothing covers the photo
        activity.onBackPressed();
        assertEquals(9, activity.editorFlipper.getDisplayedChild());
        activity.editorFlipper.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.editorFlipper.getRootView().layout(0, 0, 720, 1280);
        assertTrue(activity.editorFlipper.getTop() >= rect.bottom);
    }

    /** A gallery content URI opens turned by the orientation the caller read: red on top. */
    @Test
    public void openContentUriTurnsThePhotoByItsOrientation() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        long id = store.add("DCIM/Camera/", 90, redBlue());
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

        FrameEditorActivity activity = open(editor().putExtra("selectedImagePath", uri.toString()).putExtra("orientationImage", 90));

        Bitmap photo = activity.backgroundBitmap;
        assertTrue(photo.getHeight() > photo.getWidth());
        assertColor(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 4));
        assertColor(Color.BLUE, photo.getPixel(photo.getWidth() / 2, photo.getHeight() * 3 / 4));
        RectF rect = shown(activity);
        assertEquals((float) photo.getHeight() / photo.getWidth(), rect.height() / rect.width(), 0.01f);
    }

    /** A photo that can't be read: the error toast, and the editor closes. */
    @Test
    public void unreadablePhotoToastsAndCloses() {
        FrameEditorActivity activity = open(editor().putExtra("selectedImagePath", "/no/such.png").putExtra("fromFile", true));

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
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("sweet.snap.art.ui.save.SaveAndShareActivity", share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("KEY_CHOOSE"));
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).endsWith(".jpg"));
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // the longer side at the export size, the photo's aspect
            int size = AppUtils.getMaxImageSize(activity, 1280);
            assertEquals(size, saved.getWidth());
            assertEquals(size * 3 / 4, saved.getHeight());
            int w = saved.getWidth(), h = saved.getHeight();
            assertColor(Color.RED, saved.getPixel(w / 4, h / 2));
            // the photo reaches every edge: the export takes what the canvas shows
            assertColor(Color.RED, saved.getPixel(4, 4));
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
        assertTrue(tag, tool != null && tool.isVisible());
        Bitmap before = activity.backgroundBitmap;
        tool.getView().findViewById(saveId).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
        Bitmap photo = activity.backgroundBitmap;
        assertNotSame(tag, before, photo);
        RectF rect = shown(activity);
        assertEquals(tag, (float) photo.getHeight() / photo.getWidth(), rect.height() / rect.width(), 0.01f);
        return photo;
    }

    /** Each footer tool opens its fragment over the canvas, and what it saves is the new photo. */
    @Test
    public void eachToolOpensAndItsResultComesBackIntoTheCanvas() throws Exception {
        FrameEditorActivity activity = open();

        click(activity, R.id.button_pip_crop);
        CropFragment crop = (CropFragment) activity.getSupportFragmentManager().findFragmentByTag("crop_fragment");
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

        // the adjustments: the filter fragment's picture is what the canvas draws
        click(activity, R.id.button_pip_adj);
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
        assertTrue(filter.isVisible());
        filter.getView().findViewById(R.id.button_apply_filter).performClick();
        idle();
        assertFalse(filter.isVisible());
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
        assertEquals(2, activity.editorFlipper.getDisplayedChild());

        // a quarter right: the left (red) half is on top
        click(activity, R.id.button_straighten_rotate_right);
        Bitmap photo = activity.backgroundBitmap;
        assertEquals(375, photo.getWidth());
        assertEquals(500, photo.getHeight());
        assertColor(Color.RED, photo.getPixel(187, 100));
        RectF rect = shown(activity);
        assertEquals(500f / 375f, rect.height() / rect.width(), 0.01f);
        Bitmap screen = canvas(activity);
        assertColor(Color.RED, screen.getPixel((int) rect.centerX(), (int) (rect.top + rect.height() / 4)));
        assertColor(Color.BLUE, screen.getPixel((int) rect.centerX(), (int) (rect.bottom - rect.height() / 4)));

        // flipped upside down: blue on top
        click(activity, R.id.button_straighten_flip_vertical);
        assertColor(Color.BLUE, activity.backgroundBitmap.getPixel(187, 100));

        // a quarter left, back to landscape: blue left of red after the vertical flip
        click(activity, R.id.button_straighten_rotate_left);
        photo = activity.backgroundBitmap;
        assertEquals(500, photo.getWidth());
        assertColor(Color.BLUE, photo.getPixel(100, 187));
        assertColor(Color.RED, photo.getPixel(400, 187));

        // flipped across: red on the left again
        click(activity, R.id.button_straighten_flip_horizontal);
        assertColor(Color.RED, activity.backgroundBitmap.getPixel(100, 187));
        assertColor(Color.BLUE, activity.backgroundBitmap.getPixel(400, 187));
    }

    /** The picker's grid of the pack on the given page, laid out. */
    static RecyclerView pageGrid(StickerPagerFragment picker, int page) {
        View pageView = ((StickerListFragment) picker.pagerAdapter.getItem(page)).getView();
        RecyclerView grid = pageView.findViewById(R.id.rcv_data);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 400);
        return grid;
    }

    /** Saves as the save button does and returns the picture written to the gallery. */
    static Bitmap save(FrameEditorActivity activity) throws Exception {
        click(activity, R.id.button_save_pip_image);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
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
        assertEquals(3, activity.editorFlipper.getDisplayedChild());

        // the square of the bundled "shapes" pack
        pageGrid(activity.shopFragment, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(1, activity.stickerContainer2.getChildCount());
        StickerView sticker = (StickerView) activity.stickerContainer2.getChildAt(0);
        assertTrue(sticker.isStickerSelected());
        float[] centre = sticker.getCentre();

        click(activity, R.id.button_pip_text);
        TextCanvasFragment text = (TextCanvasFragment) activity.getSupportFragmentManager().findFragmentByTag(CollageTextPanel.FRAGMENT_TAG);
        assertTrue(text.isVisible());
        text.editText.setText("Hi");
        text.okIcon.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CollageTextPanel.FRAGMENT_TAG));
        assertEquals(2, activity.stickerContainer2.getChildCount());
        assertEquals("Hi", ((TextStickerView) activity.stickerContainer2.getChildAt(1)).getTextData().text);

        RectF rect = shown(activity);
        Bitmap saved = save(activity);
        float scale = saved.getWidth() / rect.width();
        assertColor(Color.rgb(30, 136, 229), saved.getPixel((int) ((centre[0] - rect.left) * scale), (int) ((centre[1] - rect.top) * scale)));
        assertColor(Color.RED, saved.getPixel(8, saved.getHeight() / 2));
    }

    /** Back on the main menu asks to discard the changes; confirming closes the editor. */
    @Test
    public void backAsksToDiscardAndConfirmCloses() throws Exception {
        FrameEditorActivity activity = open();

        // the sticker page that opens first closes, then the dialog comes
        activity.onBackPressed();
        idle();
        assertEquals(9, activity.editorFlipper.getDisplayedChild());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
