/*
 * Tests the cut-out tool's eraser panel in two ways. The first runs the whole CutActivity: it
 * writes a red photo, draws a diamond with the lasso on cropView, then strokes cutView between
 * forced draws and reads alpha from croppedBitmap. The second hosts EraserFragment alone in a bare
 * FragmentActivity, with a listener that logs each callback as a string, and drives it with local
 * broadcasts and clicks. Every touch goes through the static CutActivity.imageMatrix, which is
 * shared state, so it is reset after each test.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import eraser.EraserCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.cut.CutActivity;

@RunWith(AppTestRunner.class)
public class EraserFragmentTest {
    /**
     * Each test gets a fresh directory, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetMatrix() {
        // imageMatrix is static and outlives the activity. Without this reset, the next test's
        // touch mapping would start from this test's zoom and pan.
        CutActivity.imageMatrix.reset();
    }

    /** The cut-out tool on a red 160x120 photo (shown at 320x240), a diamond cut with the lasso. */
    private CutActivity cutDiamond() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The photo goes into the test's temporary folder, and the path extra below points the
        // activity at it.
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutActivity.class)
                .putExtra("from", -6).putExtra("path", file.getAbsolutePath())
                .putExtra("orientationImage", 0).putExtra("shop", false);
        CutActivity activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        idle();
        // The corners are in the coordinates touch maps through imageMatrix. They form a diamond
        // around (160, 120) with half-diagonals of 80, and the walk starts at the top corner.
        int[][] corners = {{240, 120}, {160, 200}, {80, 120}, {160, 40}};
        int x = 160, y = 40;
        touch(activity.cropView, MotionEvent.ACTION_DOWN, x, y);
        for (int[] corner : corners) {
            // The loop tests only x. This works because every leg moves 80 in both x and y, so the
            // 10 px diagonal steps reach each corner in 8 moves on both axes at once.
            while (x != corner[0]) {
                x += Integer.signum(corner[0] - x) * 10;
                y += Integer.signum(corner[1] - y) * 10;
                // The last leg ends back at (160, 40), which closes the loop. No ACTION_UP is
                // sent.
                touch(activity.cropView, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        // This runs whatever the lasso posted, before the test reads the activity's views.
        idle();
        return activity;
    }

    /** A stroke across the middle of the diamond, between the screen's frames. */
    private static void stroke(CutActivity activity) {
        // The stroke is framed by a draw before and a draw after, as it would be on a device. The
        // draw after is the one that applies the stroke to the cut.
        redraw(activity);
        // The stroke runs along y = 120, the diamond's middle row, from x 130 to 190, so it
        // crosses the centre (160, 120) that the test reads.
        touch(activity.cutView, MotionEvent.ACTION_DOWN, 130, 120);
        touch(activity.cutView, MotionEvent.ACTION_MOVE, 160, 120);
        touch(activity.cutView, MotionEvent.ACTION_MOVE, 190, 120);
        touch(activity.cutView, MotionEvent.ACTION_UP, 190, 120);
        redraw(activity);
    }

    /** The view's drawing applies its strokes to the cut, as the screen's next frame would. */
    private static void redraw(CutActivity activity) {
        // The drawing's side effect on the cut is all that matters; the 320x470 target bitmap is
        // thrown away.
        activity.cutView.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, int action, float x, float y) {
        float[] xy = {x, y};
        // Points are given in the matrix's source space and mapped to where the view receives
        // them, so the test can name the same spot after any zoom.
        CutActivity.imageMatrix.mapPoints(xy);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, xy[0], xy[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cut-out tool's eraser panel: with the size bar at 10 and the hardness at 100 an erase
     * clears a thin sharp band across the cut; the redraw tool paints it back.
     */
    @Test
    public void sizeBarSetsTheBandAndRedrawPaintsItBack() throws Exception {
        CutActivity activity = cutDiamond();
        SeekBar size = activity.findViewById(R.id.seekbar_size_cut);
        // Setting progress from code still calls the bar's change listener (with fromUser false),
        // which is how the size label comes to read "10".
        size.setProgress(10);
        ((SeekBar) activity.findViewById(R.id.seekbar_hardness_cut)).setProgress(100);
        assertEquals("10", ((TextView) activity.findViewById(R.id.tvSizeCount)).getText().toString());

        stroke(activity);
        // The centre of the stroke is fully transparent, while (160, 130), 10 px below it, is
        // still red. So at size 10 the band does not reach 10 px from the stroke's row.
        assertEquals(0, Color.alpha(activity.croppedBitmap.getPixel(160, 120)));
        assertEquals(Color.RED, activity.croppedBitmap.getPixel(160, 130));

        // After redraw is selected, the same stroke paints red back where the erase cleared it.
        activity.findViewById(R.id.btn_redraw_cut).performClick();
        assertTrue(activity.findViewById(R.id.btn_redraw_cut).isSelected());
        stroke(activity);
        assertEquals(Color.RED, activity.croppedBitmap.getPixel(160, 120));
    }

    /**
     * The toggle broadcast (the blur tool's invert button) swaps what the eraser and redraw tools
     * report and re-sends the active tool's event; zoom turns painting off and undo with it.
     */
    @Test
    public void toggleSwapsTheToolEventsAndZoomStopsPainting() {
        List<String> events = new ArrayList<>();
        // The arguments become the starting size (30) and hardness (60), as the assertions below
        // show.
        EraserFragment panel = EraserFragment.newInstance(30, 60);
        panel.setEraserListener(new EraserFragment.EraserActionListener() {
            public void onSizeChanged(int value) { events.add("size " + value); }
            public void onSizeReleased() { }
            public void onHardnessChanged(int value) { events.add("hardness " + value); }
            public void onHardnessReleased() { }
            public void onEraserSelected() { events.add("eraser"); }
            public void onRedrawSelected() { events.add("redraw"); }
            public void setZoomActive(boolean active) { events.add("paint " + active); }
            public void attachView(EraserCallback callback) { }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View view = panel.getView();
        assertEquals(30, ((SeekBar) view.findViewById(R.id.seekbar_size_cut)).getProgress());
        assertEquals("60", ((TextView) view.findViewById(R.id.tvHardnessCount)).getText().toString());
        // The starting values go into the views without being reported to the listener.
        assertFalse(events.contains("size 30"));

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(host);
        // The action string and the isToggle extra are what the fragment's receiver reads. The
        // broadcast is delivered on the main looper, so the idle below is needed.
        broadcasts.sendBroadcast(new Intent("toggle-broadcastintent").putExtra("isToggle", true));
        idle();
        // the eraser is the active tool: toggled, it restores
        assertEquals("redraw", events.get(events.size() - 2));
        view.findViewById(R.id.btn_redraw_cut).performClick();
        // With toggle on, selecting redraw reports "eraser", because the swap holds for clicks
        // too.
        assertEquals("eraser", events.get(events.size() - 2));
        assertTrue(view.findViewById(R.id.btn_redraw_cut).isSelected());

        // Turning toggle off re-sends the active tool, now redraw, unswapped.
        broadcasts.sendBroadcast(new Intent("toggle-broadcastintent").putExtra("isToggle", false));
        idle();
        assertEquals("redraw", events.get(events.size() - 2));

        // Undo is enabled first, so the last assertion shows that zoom turned it off.
        panel.setUndoEnabled(true);
        view.findViewById(R.id.layout_zoom).performClick();
        assertEquals("paint false", events.get(events.size() - 1));
        assertTrue(view.findViewById(R.id.btn_zoom_cut).isSelected());
        assertFalse(view.findViewById(R.id.btn_eraser_undo_cut).isEnabled());
    }
}
