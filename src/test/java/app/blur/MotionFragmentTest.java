/*
 * Robolectric tests of the motion tool opened from the frame editor. Each test opens the editor on
 * a test photo, taps the footer button and drives the fragment's draw view with synthetic touches.
 * lassoDiamond is the shared gesture, and both tests need it first: the footer and the eraser work
 * on the cut it produces. The last checks read the bitmap the editor ends up with. FrameEditorHost
 * supplies the editor, the photo, the touches and idle(), which follows each click whose effects
 * are read next.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.frame.FrameEditorActivity;

@RunWith(AppTestRunner.class)
public class MotionFragmentTest {
    /**
     * Gives each test a fresh directory to open the editor in; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Traces a diamond round (80,106) with radius 40, in 10 px steps and back to the start. */
    static void lassoDiamond(View view) {
        // Each leg moves the same distance in x and y, in multiples of 10, so the loop below lands
        // exactly on every corner; a corner off that grid would keep the while loop running
        // forever.
        int[][] corners = {{120, 106}, {80, 146}, {40, 106}, {80, 66}};
        // The path starts at the top point (80,66), and the last corner brings it back there,
        // which closes the outline.
        int x = 80, y = 66;
        FrameEditorHost.touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int[] corner : corners) {
            while (x != corner[0]) {
                // x and y step together by 10 toward the corner, e.g. (80,66), (90,76) ...
                // (120,106) in four moves, 16 moves in all.
                x += Integer.signum(corner[0] - x) * 10;
                y += Integer.signum(corner[1] - y) * 10;
                FrameEditorHost.touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }
    }

    /**
     * The footer's motion button opens the tool on the photo (shown at 320x213); a piece of the
     * red half is cut out, the finger drags it to (240,106) over the blue half, the bar sets 3
     * copies, and apply hands the editor the photo with the fading trail of copies.
     */
    @Test
    public void cutPieceLeavesATrailOfCopies() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_motion).performClick();
        FrameEditorHost.idle();
        // The tool is found by its fragment tag; the same tag is checked for absence once apply
        // has run.
        MotionFragment motion = (MotionFragment) editor.getSupportFragmentManager().findFragmentByTag("motion_fragment");
        View root = motion.getView();
        // The footer stays hidden until an outline has been closed.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.footer).getVisibility());

        lassoDiamond(motion.drawView);
        // Closing the diamond makes the cut and shows the footer.
        assertEquals(View.VISIBLE, root.findViewById(R.id.footer).getVisibility());
        // No new DOWN: this MOVE continues the gesture and drags the cut's centre from (80,106) to
        // (240,106), 160 px right.
        FrameEditorHost.touch(motion.drawView, MotionEvent.ACTION_MOVE, 240, 106);
        FrameEditorHost.touch(motion.drawView, MotionEvent.ACTION_UP, 240, 106);
        ((SeekBar) root.findViewById(R.id.seekBar)).setProgress(3);
        // The count label follows the bar at once, without idling.
        assertEquals("3", ((TextView) root.findViewById(R.id.tvCount)).getText().toString());
        root.findViewById(R.id.button_apply_action).performClick();
        FrameEditorHost.idle();

        // The result keeps the photo's displayed size, 320x213.
        Bitmap result = editor.backgroundBitmap;
        assertEquals(320, result.getWidth());
        assertEquals(213, result.getHeight());
        // the copies step 160/3 px to the right, ever fainter: the second one (alpha 86) sits
        // on the blue half at x 187, the last one (alpha 25) at the finger
        int second = result.getPixel(187, 106);
        // A red copy at alpha 86 over blue gives a red channel near 86; the range leaves slack for
        // blending.
        assertTrue(Integer.toHexString(second), Color.red(second) > 60 && Color.red(second) < 110);
        int last = result.getPixel(240, 106);
        // At alpha 25 the red channel comes out near 25, hence the 10 to 40 range.
        assertTrue(Integer.toHexString(last), Color.red(last) > 10 && Color.red(last) < 40);
        // outside the diamond's path the blue half stays blue
        assertEquals(Color.BLUE, result.getPixel(200, 30));
        // The red half's top left corner lies well above and left of the diamond and is untouched.
        assertEquals(Color.RED, result.getPixel(10, 10));
        // Apply also removes the fragment.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("motion_fragment"));
    }

    /**
     * The eraser button sends the cut to the cut-out tool (in tmp191119, with the outline and its
     * place); the refined cut the tool leaves there replaces the one the trail is made of.
     */
    @Test
    public void eraserRefinesTheCutInTheCutOutTool() throws Exception {
        FrameEditorActivity editor = FrameEditorHost.open(folder.getRoot(), FrameEditorHost.photo());
        editor.findViewById(R.id.button_pip_motion).performClick();
        FrameEditorHost.idle();
        MotionFragment motion = (MotionFragment) editor.getSupportFragmentManager().findFragmentByTag("motion_fragment");
        lassoDiamond(motion.drawView);
        // The eraser is tapped right after the lasso, before any drag, so the bounds sent are the
        // diamond's own.
        motion.getView().findViewById(R.id.btnEraser).performClick();

        // Robolectric records the started activity instead of launching it; the reply is delivered
        // by hand below.
        ShadowActivity.IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CutActivity.class.getName(), cut.intent.getComponent().getClassName());
        assertEquals(999, cut.intent.getIntExtra("from", 0));
        // The bounds are the diamond's leftmost and topmost points, x 40 and y 66, within 1 px.
        assertEquals(40, cut.intent.getIntExtra("boundLeft", 0), 1);
        assertEquals(66, cut.intent.getIntExtra("boundTop", 0), 1);
        ArrayList<Point> points = cut.intent.getParcelableArrayListExtra("points");
        // The outline's first point is the DOWN at (80,66).
        assertEquals(new Point(80, 66), points.get(0));
        // The cut travels as a file in the app's private files, at the draw view's cropped bitmap
        // size.
        Bitmap sent = BitmapFactory.decodeFile(editor.getFileStreamPath("tmp191119").getPath());
        assertEquals(motion.drawView.getCroppedBitmap().getWidth(), sent.getWidth());
        // Crop pixel (40,40) is photo (80,106), the diamond's centre on the red half.
        assertEquals(Color.RED, sent.getPixel(40, 40));

        // the cut-out tool's part: the refined cut, here a green square, left in tmp191119
        Bitmap refined = Bitmap.createBitmap(sent.getWidth(), sent.getHeight(), Bitmap.Config.ARGB_8888);
        refined.eraseColor(Color.GREEN);
        // Written under the same name in the app's private files; mode 0 is MODE_PRIVATE.
        try (FileOutputStream out = editor.openFileOutput("tmp191119", 0)) {
            refined.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK to the editor for the recorded request, as CutActivity's reply.
        shadowOf(editor).receiveResult(cut.intent, Activity.RESULT_OK, new Intent().putExtra("bitmap", ""));
        FrameEditorHost.idle();

        // Crop (2,2) is photo (42,68), 76 px from the centre by the diamond's measure against its
        // 40 px reach, so a diamond cut would be clear there; green shows the file's cut has
        // replaced it.
        assertEquals(Color.GREEN, motion.drawView.getCroppedBitmap().getPixel(2, 2));
        motion.getView().findViewById(R.id.button_apply_action).performClick();
        FrameEditorHost.idle();
        // Photo (45,70) lies in the cut's box from (40,66) but outside the diamond, so green there
        // shows the whole square was drawn.
        assertEquals(Color.GREEN, editor.backgroundBitmap.getPixel(45, 70));
    }
}
