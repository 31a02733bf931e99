/*
 * Exercises the slim-body screen's skin-colour tool on a 60x40 photo that the screen loads rotated
 * to an upright 40x60. The tests replace the render step by giving SkinColorEditor a solid
 * baseBitmap and calling setupToolView. They then draw strokes through onImageTouch and use Done,
 * Back, undo, redo, compare and Save. Finger-up and undo/redo start threads, so andWait joins
 * every thread that appeared during an action and then idles the main looper to run what those
 * threads posted. Checks read the activity's image, history and shown drawable, and the editor's
 * strokeBitmap and savedStep.
 */
package sweet.snap.art.ui.slimbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.skincolor.SkinColorEditor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

/**
 * GPUImage renders through OpenGL ES, which Robolectric lacks: the editor's render thread stops
 * at getBitmapWithFilterApplied. The tests hand the editor the recoloured bitmap that call would
 * give (a solid colour) and go on from there, as finishColorApply does.
 */
@RunWith(AppTestRunner.class)
public class SlimBodyActivityTest {
    /**
     * Gives each test its own directory for the photo, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reportOpenGlEs2() {
        // GPUImage's constructor refuses a device without OpenGL ES 2.0
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    /** A 60x40 PNG, red on the left half and blue on the right, held as 90 degrees clockwise. */
    private SlimBodyActivity open() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // Columns 0 to 29 stay red and 30 to 59 are blue; after the 90-degree turn the red half is
        // rows 0 to 29 of the upright image and the blue half is rows 30 to 59.
        canvas.drawRect(30, 0, 60, 40, paint);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlimBodyActivity.class)
                .putExtra("path", file.getAbsolutePath())
                .putExtra("orientationImage", 90);
        return Robolectric.buildActivity(SlimBodyActivity.class, intent).setup().get();
    }

    /** What the skin filter would render: the photo in one colour. */
    private static SkinColorEditor rendered(SlimBodyActivity activity, int color) {
        SkinColorEditor editor = (SkinColorEditor) activity.toolCallback;
        // 40x60 matches the upright photo, so the stroke and base bitmaps line up pixel for pixel.
        editor.baseBitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        editor.baseBitmap.eraseColor(color);
        // Called after baseBitmap is set, as the render step would do; the first test sees
        // isProcessing go false only after this.
        editor.setupToolView();
        return editor;
    }

    /** A horizontal stroke across the picture at row y, in picture pixels. */
    private static void stroke(SkinColorEditor editor, float y) throws InterruptedException {
        // Action 0 is down, 1 is move and 2 is up; the stroke runs from x 5 to x 35 on row y, so
        // column 20 is always crossed.
        editor.onImageTouch(0, 5, y, 1);
        editor.onImageTouch(1, 35, y, 1);
        // finger up writes the step file on a thread
        andWait(() -> editor.onImageTouch(2, 35, y, 1));
    }

    /** Runs action, waits for the threads it started, then runs what they posted to the main looper. */
    private static void andWait(Runnable action) throws InterruptedException {
        // Snapshots the live threads first; only threads that appear afterwards are joined, each
        // for at most 5 s.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        // Threads post their results to the main looper, which stays paused until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(SlimBodyActivity activity) {
        return ((BitmapDrawable) activity.scaleImage.getDrawable()).getBitmap();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single pointer at (1, 1) is enough, since only the action matters to the compare view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** The photo is loaded upright; a stroke reveals the recoloured picture and Done bakes it in as a step. */
    @Test
    public void loadsThePhotoAndAppliesAColourStroke() throws Exception {
        SlimBodyActivity activity = open();
        Bitmap image = activity.image;
        // The 90-degree orientation swaps the dimensions, so the width is now 40.
        assertEquals(40, image.getWidth());
        assertEquals(Color.RED, image.getPixel(20, 10));
        assertEquals(Color.BLUE, image.getPixel(20, 50));
        // Processing stays true until the editor is given its rendered bitmap.
        assertTrue(activity.isProcessing);

        SkinColorEditor editor = rendered(activity, Color.GREEN);
        assertTrue(!activity.isProcessing);
        stroke(editor, 10);
        assertEquals(Color.GREEN, editor.strokeBitmap.getPixel(20, 10));
        // Zero is a fully transparent pixel: a stroke on row 10 does not reach row 50.
        assertEquals(0, editor.strokeBitmap.getPixel(20, 50));

        activity.findViewById(R.id.mDoneButton).performClick();
        assertEquals(Color.GREEN, image.getPixel(20, 10));
        assertEquals(Color.BLUE, image.getPixel(20, 50));
        assertNull(activity.toolCallback);
        assertEquals(2, activity.history.size());
        // Done draws into the same bitmap object that is on screen rather than swapping in a new
        // one.
        assertSame(image, shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.mBottomUtils).getVisibility());
        // The tool's step file is removed once Done has applied the strokes.
        assertTrue(!activity.getFileStreamPath("tool_1.jpg").exists());
    }

    /** Inside the tool undo and redo replay the saved strokes; after it, they move through the applied steps. */
    @Test
    public void undoAndRedoInTheToolAndOverTheAppliedSteps() throws Exception {
        SlimBodyActivity activity = open();
        SkinColorEditor editor = rendered(activity, Color.GREEN);
        stroke(editor, 10);
        stroke(editor, 40);
        assertEquals(Color.GREEN, editor.strokeBitmap.getPixel(20, 40));

        andWait(activity.undoButton::performClick);
        // Undo steps savedStep back from 2 to 1 and redraws strokeBitmap from the saved strokes,
        // so row 40 is clear again and row 10 is still green.
        assertEquals(1, editor.savedStep);
        assertEquals(Color.GREEN, editor.strokeBitmap.getPixel(20, 10));
        assertEquals(0, Color.alpha(editor.strokeBitmap.getPixel(20, 40)));
        andWait(activity.redoButton::performClick);
        assertEquals(2, editor.savedStep);
        assertEquals(Color.GREEN, editor.strokeBitmap.getPixel(20, 40));

        activity.findViewById(R.id.mDoneButton).performClick();
        activity.undoButton.performClick();
        // Outside the tool, undo goes back to the loaded photo, whose row 40 is blue, and redo
        // brings back the green step.
        assertEquals(Color.BLUE, shown(activity).getPixel(20, 40));
        activity.redoButton.performClick();
        assertEquals(Color.GREEN, shown(activity).getPixel(20, 40));

        // compare, held down, shows the photo as loaded
        touch(activity.compareView, MotionEvent.ACTION_DOWN);
        assertEquals(Color.BLUE, shown(activity).getPixel(20, 40));
        touch(activity.compareView, MotionEvent.ACTION_UP);
        assertEquals(Color.GREEN, shown(activity).getPixel(20, 40));

        // an edit after undo drops the step that redo would have brought back
        activity.undoButton.performClick();
        activity.findViewById(R.id.btnColorTool).performClick();
        stroke(rendered(activity, Color.YELLOW), 50);
        // one swatch beside the draw/erase buttons: the first opening's went when it closed
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rlt_slim_skin_color_draw)).getChildCount());
        activity.findViewById(R.id.mDoneButton).performClick();
        assertEquals(2, activity.history.size());
        assertEquals(Color.YELLOW, shown(activity).getPixel(20, 50));
        assertEquals(Color.BLUE, shown(activity).getPixel(20, 40));
    }

    /** Back in the tool drops its strokes; Save writes the picture to the gallery and opens the share screen. */
    @Test
    public void backDropsTheToolAndSaveWritesTheGallery() throws Exception {
        SlimBodyActivity activity = open();
        stroke(rendered(activity, Color.GREEN), 10);
        // Back while the tool is open closes only the tool, leaves the image as it was and keeps
        // the screen open.
        activity.onBackPressed();
        assertNull(activity.toolCallback);
        assertEquals(Color.RED, activity.image.getPixel(20, 10));
        assertTrue(!activity.isFinishing());

        activity.findViewById(R.id.mSaveButton).performClick();
        // Waits at most 5 s for the save's result; a slower save throws a TimeoutException and
        // fails the test.
        Uri uri = activity.saveTask.get(5, TimeUnit.SECONDS);
        // Runs the main-thread step that follows the save, which starts the share screen and sets
        // the result.
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("sweet.snap.art.ui.save.SaveAndShareActivity", share.getComponent().getClassName());
        assertEquals(uri.toString(), share.getStringExtra("KEY_CHOOSE"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(40, saved.getWidth());
            int top = saved.getPixel(20, 10);
            // Checks channel ranges rather than exact equality, so small drift in the saved colour
            // still passes; the hex value is the failure message.
            assertTrue(Integer.toHexString(top), Color.red(top) > 240 && Color.blue(top) < 16);
        }
    }
}
