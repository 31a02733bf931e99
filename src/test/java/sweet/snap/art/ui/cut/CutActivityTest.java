/*
 * Drives the cut tool under Robolectric: each test builds CutActivity from an intent whose "from"
 * code picks where the cut goes, traces a lasso round a diamond through the crop view, then saves
 * and checks the next screen and the PNG handed to it. Touch points are given in the shown
 * picture's coordinates and turned into view coordinates through the static
 * CutActivity.imageMatrix, which every activity in the class shares; the After hook resets it
 * between tests. Saving ends on a background thread, so save and await keep running the paused
 * main looper until the activity finishes or starts another screen. The tests expect one fixed
 * geometry: a 160x120 photo shown at 320x240, a diamond centred at (160,120) with an 80 px reach,
 * and a saved cut of 160x160.
 */
package sweet.snap.art.ui.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.frame.FrameEditorActivityTest;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import sweet.snap.art.ui.sticker.view.StickerView;

@RunWith(AppTestRunner.class)
public class CutActivityTest {

    /**
     * Holds the photos written by photo(); JUnit deletes the folder after each test, so every test
     * writes its own photo.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * imageMatrix is static, so without this reset the matrix left by one test's activity would
     * still map the touches of the next test until a new activity replaced it.
     */
    @After
    public void resetMatrix() {
        CutActivity.imageMatrix.reset();
    }

    /** A 160x120 red PNG; the screen is 320 px wide, so the tool shows it at 320x240. */
    private String photo() throws IOException {
        // At the 2x display this gives the 320x240 picture that the lasso coordinates and the
        // cropped bitmap use.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the red stays exactly
            // Color.RED, which the exact-colour asserts rely on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The "from" code decides what a save does, as the tests show: 0, -6 and -5 open the share
     * screen, -3 and 975 open the frame editor, -2 returns a result, and -4 first asks the gallery
     * for a background.
     */
    private CutActivity open(int from, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("path", path);
        intent.putExtra("orientationImage", 0);
        intent.putExtra("shop", false);
        // setup() takes the activity through create, start and resume and makes it visible; idle()
        // then runs the work posted during startup, so the photo is loaded and the matrix set
        // before any touch is mapped.
        ActivityController<CutActivity> controller = Robolectric.buildActivity(CutActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Draws round a diamond (160,40) (240,120) (160,200) (80,120) of the shown picture, in 10 px
     * steps and back to the start, on the lasso screen.
     */
    private static void lassoDiamond(CutActivity activity) {
        View view = activity.cropView;
        // The corners run clockwise from the top (160,40), which is also the starting point, so
        // the last leg closes the outline.
        int[][] corners = {{240, 120}, {160, 200}, {80, 120}, {160, 40}};
        int x = 160, y = 40;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int[] corner : corners) {
            // Every leg differs by 80 px in both x and y, so ten-pixel diagonal steps reach the
            // corner's y exactly when x gets there. For example, from (160,40) to (240,120) there
            // are eight moves of (+10,+10). No ACTION_UP is sent: the cut view and the tabs must
            // appear from the closed path alone.
            while (x != corner[0]) {
                x += Integer.signum(corner[0] - x) * 10;
                y += Integer.signum(corner[1] - y) * 10;
                touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        idle();
    }

    /** A touch at a point of the shown picture, mapped to the screen as the tool shows it. */
    private static void touch(View view, int action, float x, float y) {
        float[] xy = {x, y};
        // mapPoints overwrites the array in place, turning a picture point into the view
        // coordinates of the activity's current matrix; after a reset, before the tool sets the
        // matrix, points would pass through unchanged.
        CutActivity.imageMatrix.mapPoints(xy);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0; the event goes back to
        // the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, xy[0], xy[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Robolectric's paused looper runs nothing until asked; idle() runs every task that is due
        // now, but none posted with a later delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the save runs on a background thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The five-second wall-clock limit stops a save that never ends from hanging the test; the
        // sleep gives the worker thread time, and idle delivers whatever it posted to the main
        // thread.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more after the loop, so a timeout fails here rather than in a later assert
        // on a missing screen.
        assertTrue(condition.getAsBoolean());
    }

    private static void save(CutActivity activity) throws InterruptedException {
        activity.btnSave.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Either way a save has ended: sources that return a result finish the activity, and the
        // others start a screen. peek leaves the intent queued, so tests can still take it with
        // getNextStartedActivity.
        await(() -> activity.isFinishing() || shadow.peekNextStartedActivity() != null);
    }

    /** The saved PNG is the diamond's bounding square: red in the middle, clear in the corners. */
    private static void assertDiamond(Bitmap png) {
        // The delta of 1 lets the size be 159 to 161 px, allowing for rounding of the diamond's
        // bounds.
        assertEquals(160, png.getWidth(), 1);
        assertEquals(160, png.getHeight(), 1);
        assertEquals(Color.RED, png.getPixel(80, 80));
        // (5,5) and (154,154) are outside the diamond, whose centre is (80,80): |x-80|+|y-80| is
        // 150 for both, beyond the diamond's reach of 80.
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));
        assertEquals(0, Color.alpha(png.getPixel(154, 154)));
    }

    /** Cut a subject with the lasso and save it: the share screen gets a PNG with clear corners. */
    @Test
    public void cutSubjectIsSavedAsPngWithTransparentOutside() throws Exception {
        CutActivity activity = open(-6, photo());
        // The tabs stay hidden until a lasso is closed, so this check shows that the later VISIBLE
        // comes from the cut.
        assertEquals(View.GONE, activity.tabLayout.getVisibility());

        lassoDiamond(activity);
        // the eraser tab is shown, on the cut
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertNotNull(activity.cutView);
        // The cut view takes the crop view's place as the first child of linear; the back test
        // checks that the crop view comes back into that slot.
        assertEquals(activity.cutView, activity.linear.getChildAt(0));

        save(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("KEY_CHOOSE");
        assertTrue(path, path.endsWith(".png"));
        // The file must be in the folder named by the app's directory string, not in the temporary
        // folder the photo came from.
        assertTrue(path, path.contains("/" + activity.getString(R.string.directory) + "/"));
        assertDiamond(BitmapFactory.decodeFile(path));
        assertTrue(activity.isFinishing());
    }

    /** Erase a stroke, undo it, redo it: the cut follows, and the buttons say what can be done. */
    @Test
    public void undoAndRedoAnErase() throws Exception {
        CutActivity activity = open(-6, photo());
        lassoDiamond(activity);
        CutView cutView = activity.cutView;
        View undo = activity.findViewById(R.id.btn_eraser_undo_cut);
        View redo = activity.findViewById(R.id.btn_eraser_redo_cut);
        // The first draw brings the cut up to date before the check, so a disabled undo means that
        // no stroke has been recorded yet.
        redraw(cutView);
        assertFalse(undo.isEnabled());

        // a stroke across the middle of the diamond
        touch(cutView, MotionEvent.ACTION_DOWN, 130, 120);
        touch(cutView, MotionEvent.ACTION_MOVE, 160, 120);
        touch(cutView, MotionEvent.ACTION_MOVE, 190, 120);
        touch(cutView, MotionEvent.ACTION_UP, 190, 120);
        redraw(cutView);
        // The stroke ran along y=120 from x 130 to 190, and the alpha limit of 32 leaves room for
        // a soft brush edge. (160,180) is 60 px below the stroke but inside the diamond (|0|+|60|
        // < 80), so it must stay fully red.
        assertTrue(Color.alpha(activity.croppedBitmap.getPixel(160, 120)) < 32);
        assertEquals(Color.RED, activity.croppedBitmap.getPixel(160, 180));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        redraw(cutView);
        // Undo gives back exactly the red pixel, and the buttons switch round: only redo is
        // enabled.
        assertEquals(Color.RED, activity.croppedBitmap.getPixel(160, 120));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        redo.performClick();
        redraw(cutView);
        assertTrue(Color.alpha(activity.croppedBitmap.getPixel(160, 120)) < 32);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    /** The view's drawing applies its strokes to the cut, as the screen's next frame would. */
    private static void redraw(CutView cutView) {
        // Nothing draws views in the test on its own, so the view is drawn by hand into a
        // throwaway bitmap for its onDraw to apply the pending strokes.
        cutView.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    /** The blur tab softens the cut's edge, and the save keeps the softened edge. */
    @Test
    public void blurredEdgeIsSaved() throws Exception {
        CutActivity activity = open(-6, photo());
        lassoDiamond(activity);
        // Tab 1 is the blur tab; selecting it must put the crop view into its blur state before
        // the seek bar has any effect.
        activity.tabLayout.getTabAt(1).select();
        idle();
        assertTrue(activity.cropView.stateBlur);
        SeekBar blur = activity.findViewById(R.id.seekbar_blur_cut);
        // setProgress calls the seek bar's change listener, which stands in for a drag by the
        // user.
        blur.setProgress(60);

        save(activity);
        Bitmap png = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_CHOOSE"));
        assertEquals(Color.RED, png.getPixel(80, 80));
        // 4 px inside the diamond's upper right edge
        int edge = Color.alpha(png.getPixel(117, 43));
        // (117,43) lies 6 px inside the diamond in the |dx|+|dy| measure (37+37 = 74 against a
        // reach of 80), about 4 px from the edge. An unblurred cut would leave alpha 255 there, so
        // a value above 0 and below 200 shows the edge was softened and kept in the save.
        assertTrue("edge alpha " + edge, edge > 0 && edge < 200);
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));
    }

    /** Sources 0, -6 and -5 open the share screen with the PNG written to the save folder. */
    @Test
    public void shareSourcesOpenTheShareScreenWithTheSavedFile() throws Exception {
        String photo = photo();
        // Each source opens a fresh activity on the same photo file, so one source's cut can't
        // leak into the next.
        for (int from : new int[] {0, -6, -5}) {
            CutActivity activity = open(from, photo);
            lassoDiamond(activity);
            save(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
            assertDiamond(BitmapFactory.decodeFile(next.getStringExtra("KEY_CHOOSE")));
        }
    }

    /** Sources -3 and 975 open the frame editor in cut mode; -3 leaves the cut in tmp191119. */
    @Test
    public void frameSourcesOpenTheFrameEditor() throws Exception {
        String photo = photo();
        CutActivity activity = open(-3, photo);
        lassoDiamond(activity);
        save(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), next.getComponent().getClassName());
        // Source 975 also gives -3 as fromFrame, so the frame editor treats both sources the same
        // way; they differ only in where the cut is left.
        assertEquals(-3, next.getIntExtra("fromFrame", 0));
        // getFileStreamPath resolves the name in the app's private files folder, the same place
        // that openFileOutput writes to.
        Bitmap internal = BitmapFactory.decodeFile(activity.getFileStreamPath("tmp191119").getPath());
        assertDiamond(internal);

        activity = open(975, photo);
        lassoDiamond(activity);
        save(activity);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-3, next.getIntExtra("fromFrame", 0));
        // For 975 the cut's path goes in selectedImagePath instead of the private file.
        assertDiamond(BitmapFactory.decodeFile(next.getStringExtra("selectedImagePath")));
    }

    /** A photo file that can't be read closes the tool. */
    @Test
    public void unreadablePhotoClosesTheTool() {
        // open() still returns the activity after setup, so the failed load must show up as
        // finishing rather than as an exception.
        assertTrue(open(-3, new File(folder.getRoot(), "missing.png").getPath()).isFinishing());
    }

    /** Source -2 (the frame editor's cut button) returns RESULT_OK with the cut in tmp191119. */
    @Test
    public void editorSourceReturnsTheCut() throws Exception {
        CutActivity activity = open(-2, photo());
        lassoDiamond(activity);
        save(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertDiamond(BitmapFactory.decodeFile(activity.getFileStreamPath("tmp191119").getPath()));
    }

    /**
     * Source 999 (the motion tool) skips the lasso: its cut comes in tmp191119 with the outline's
     * points, the tabs show at once, and the save returns RESULT_OK with the cut back in tmp191119.
     */
    @Test
    public void motionSourceCutsAlongItsPoints() throws Exception {
        // the motion tool's cut: a diamond in a 160x160 square, clear in the corners
        Bitmap cut = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        Path diamond = new Path();
        diamond.moveTo(80, 0);
        diamond.lineTo(160, 80);
        diamond.lineTo(80, 160);
        diamond.lineTo(0, 80);
        diamond.close();
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(cut).drawPath(diamond, paint);
        // Mode 0 is Context.MODE_PRIVATE. The file must be written before the activity is built,
        // because with source 999 it reads the cut at start instead of taking a lasso.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("tmp191119", 0)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // its outline in the motion tool's picture, where the square's corner was (20,20)
        ArrayList<Point> points = new ArrayList<>();
        // The corners are those of the 160x160 diamond moved by (20,20), matching boundLeft and
        // boundTop; the first point is repeated to close the outline.
        int[][] corners = {{100, 20}, {180, 100}, {100, 180}, {20, 100}, {100, 20}};
        for (int[] corner : corners) {
            points.add(new Point(corner[0], corner[1]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutActivity.class);
        intent.putExtra("from", 999);
        intent.putParcelableArrayListExtra("points", points);
        intent.putExtra("boundLeft", 20);
        intent.putExtra("boundTop", 20);
        // Built directly instead of through open(), because this source takes no "path",
        // orientation or shop extras.
        CutActivity activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());

        save(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("bitmap"));
        assertDiamond(BitmapFactory.decodeFile(activity.getFileStreamPath("tmp191119").getPath()));
    }

    /**
     * Source -4 saves the cut, then asks the gallery for a background; the picked picture and the
     * saved cut go on to the frame editor, which shows the cut as a sticker over the picture.
     */
    @Test
    public void backgroundSourcePicksABackgroundThenOpensTheFrameEditor() throws Exception {
        CutActivity activity = open(-4, photo());
        lassoDiamond(activity);
        activity.btnSave.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery chooser is started for a result, so the wait is on the for-result queue and
        // the activity stays open.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(999, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertFalse(activity.isFinishing());
        // savedPath must already hold the cut when the chooser opens; it is later passed on as the
        // editor's selectedImagePath.
        String saved = activity.savedPath;
        assertDiamond(BitmapFactory.decodeFile(saved));

        // the chooser is in the started list too
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        String background = photo();
        // receiveResult delivers the chooser's result to the activity as onActivityResult would,
        // with a file URI of a second red photo as the picked background.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(background))));
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(-2, next.getIntExtra("fromFrame", 0));
        assertEquals(saved, next.getStringExtra("selectedImagePath"));
        assertNotNull(activity.imagePicker.path);
        assertEquals(activity.imagePicker.path, next.getStringExtra("background"));
        assertTrue(activity.isFinishing());

        // The intent is handed on to the frame editor's own test helper, so the extras it carries
        // are checked by opening the editor on them.
        FrameEditorActivity editor = FrameEditorActivityTest.open(next);
        // The background photo is 160x120, so the editor's background keeps the 0.75 ratio
        // whatever size it scales it to.
        assertEquals(0.75f, (float) editor.backgroundBitmap.getHeight() / editor.backgroundBitmap.getWidth(), 0.01f);
        assertDiamond(((StickerView) editor.stickerContainer2.getChildAt(0)).sourceBitmap);
    }

    /** Back from the tabs goes back to a new lasso, and the tabs keep one listener. */
    @Test
    public void backFromTheTabsReturnsToTheLasso() throws Exception {
        CutActivity activity = open(-6, photo());
        // Counted before the first lasso, so the later comparison catches any listener added when
        // the tabs are shown again after back.
        int listeners = tabListeners(activity);
        lassoDiamond(activity);

        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        assertEquals(activity.cropView, activity.linear.getChildAt(0));
        // The listener count is unchanged, so going back to the lasso and cutting again doesn't
        // add a second tab listener.
        assertEquals(listeners, tabListeners(activity));

        lassoDiamond(activity);
        assertEquals(activity.cutView, activity.linear.getChildAt(0));
        // The first back leaves the cut for a new lasso and the second closes the tool from the
        // lasso, which takes two presses after a second cut.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static int tabListeners(CutActivity activity) throws ReflectiveOperationException {
        // This reads TabLayout's private selectedListeners list by reflection, so the test depends
        // on that field name inside the Material library.
        Field field = TabLayout.class.getDeclaredField("selectedListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(activity.tabLayout)).size();
    }
}
