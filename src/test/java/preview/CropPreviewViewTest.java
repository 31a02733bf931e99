/*
 * Exercises CropPreviewView inside a Host activity that records what the view reports through
 * setCutPath, setStartBitmap and setCroppedBitmap. The view reads and writes the static
 * ToolActivity.imageMatrix, so a test may set it first, and resetMatrix clears it after each test
 * so that one test's translation cannot shift the next. open() gives the view 200x260 bounds
 * directly, without measuring it or attaching it to a window. The tests cover a closed lasso, a
 * dropped short stroke and a self-closing lifted stroke, edge blur, and moving and zooming in
 * translate mode.
 */
package preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import base.ToolActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CropPreviewViewTest {

    /** Keeps what the view reports, as CutActivity does. */
    public static class Host extends ToolActivity {
        Path cutPath;
        Bitmap start;
        Bitmap cropped;

        @Override
        public void setCutPath(Path path) {
            cutPath = path;
        }

        @Override
        public void setStartBitmap(Bitmap start) {
            this.start = start;
        }

        @Override
        public void setCroppedBitmap(Bitmap bitmap) {
            cropped = bitmap;
        }
    }

    @After
    public void resetMatrix() {
        // The matrix is static and shared by every test, so it has to be reset.
        ToolActivity.imageMatrix.reset();
    }

    private static Bitmap blue() {
        Bitmap source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        return source;
    }

    private static CropPreviewView open(Host host, Bitmap source) {
        CropPreviewView view = new CropPreviewView(host, source);
        view.layout(0, 0, 200, 260);
        return view;
    }

    /**
     * The picture is drawn 20 px down; a square lasso traced on screen back to its start cuts the
     * picture to that square, in the picture's own pixels.
     */
    @Test
    public void closedLassoKeepsTheInsideOnly() {
        // With the picture drawn 20 px down, screen (50, 70) is picture (50, 50).
        ToolActivity.imageMatrix.setTranslate(0, 20);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CropPreviewView view = open(host, blue());

        touch(view, MotionEvent.ACTION_DOWN, 50, 70);
        // The corners go clockwise and end at the start. Only one coordinate differs on each leg,
        // so each loop step moves 10 px along one axis.
        int[][] corners = {{150, 70}, {150, 170}, {50, 170}, {50, 70}};
        int x = 50, y = 70;
        for (int[] corner : corners) {
            while (x != corner[0] || y != corner[1]) {
                x += Integer.signum(corner[0] - x) * 10;
                y += Integer.signum(corner[1] - y) * 10;
                touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }

        assertNotNull(host.cutPath);
        RectF bounds = new RectF();
        host.cutPath.computeBounds(bounds, true);
        // The bounds are in picture pixels: the traced screen square from 70 to 170 in y becomes
        // 50 to 150.
        assertEquals(new RectF(50, 50, 150, 150), bounds);
        Bitmap cut = host.start;
        // The cut keeps the picture's full 200x200 size, with everything outside the lasso made
        // transparent.
        assertEquals(200, cut.getWidth());
        assertEquals(200, cut.getHeight());
        assertEquals(Color.BLUE, cut.getPixel(100, 100));
        assertEquals(0, Color.alpha(cut.getPixel(20, 20)));
        // (100, 160) lies below the square's bottom edge at 150.
        assertEquals(0, Color.alpha(cut.getPixel(100, 160)));
        assertEquals(host.cutPath, view.getPath());
    }

    /** A stroke too short is dropped; the next one, lifted away from its start, closes itself. */
    @Test
    public void liftedLassoClosesToItsStart() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CropPreviewView view = open(host, blue());

        // A single 10 px diagonal move is too short to count as a lasso, so no start bitmap is
        // reported.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
        assertNull(host.start);

        // an L from (40,40) right to (160,40), then down to (160,160): closed, it is a triangle
        touch(view, MotionEvent.ACTION_DOWN, 40, 40);
        for (int x = 50; x <= 160; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 40);
        }
        for (int y = 50; y <= 160; y += 10) {
            touch(view, MotionEvent.ACTION_MOVE, 160, y);
        }
        touch(view, MotionEvent.ACTION_UP, 160, 160);

        // (140, 60) lies above the closing diagonal from (40, 40) to (160, 160), since x > y, so
        // it is inside the triangle.
        assertEquals(Color.BLUE, host.start.getPixel(140, 60));
        // (60, 140) lies below that diagonal, since y > x, so it is outside the triangle.
        assertEquals(0, Color.alpha(host.start.getPixel(60, 140)));
        // (15, 15) lies outside the stroke's whole bounding box.
        assertEquals(0, Color.alpha(host.start.getPixel(15, 15)));
    }

    /** The blur softens the cut's edge: the middle stays solid and outside stays clear. */
    @Test
    public void blurLevelSoftensTheEdge() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Path square = new Path();
        square.addRect(50, 50, 150, 150, Path.Direction.CW);
        Bitmap cut = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(cut).drawPath(square, blue);
        CropPreviewView view = open(host, cut);
        // The path matches the square already drawn into the bitmap, and turning blur on makes
        // each blur level change report a new cropped bitmap.
        view.setPath(square);
        view.setStateBlur(true);

        view.setBlurLevel(0);
        // At level 0, (52, 100), 2 px inside the edge, stays solid.
        assertEquals(Color.BLUE, host.cropped.getPixel(52, 100));

        view.setBlurLevel(40);
        Bitmap soft = host.cropped;
        assertEquals(Color.BLUE, soft.getPixel(100, 100));
        // At level 40 the same pixel, 2 px inside the edge, becomes partly transparent.
        int edge = Color.alpha(soft.getPixel(52, 100));
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        // (30, 100), 20 px outside the square, stays clear.
        assertEquals(0, Color.alpha(soft.getPixel(30, 100)));
        // touches do nothing while blurring
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        assertNull(host.start);
    }

    /** In translate mode one finger moves the shared matrix and two fingers zoom it. */
    @Test
    public void translateModeMovesAndZoomsTheSharedMatrix() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CropPreviewView view = open(host, blue());
        // In translate mode, touches move the shared matrix instead of tracing a lasso.
        view.setTranslate(true);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 110);
        touch(view, MotionEvent.ACTION_UP, 130, 110);
        float[] origin = {0, 0};
        ToolActivity.imageMatrix.mapPoints(origin);
        // The origin moves by exactly the drag's delta, (30, 10).
        assertEquals(30, origin[0], 0.01f);
        assertEquals(10, origin[1], 0.01f);

        // fingers 20 px apart around (100,100), then 40 px apart: twice the size about (100,100)
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 90, 100, 0));
        // Putting pointer index 1 in the action's index bits marks the second finger coming down.
        view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 110));
        // The fingers spread from 20 to 40 apart around the fixed centre x 100, so the scale
        // doubles about (100, 100), sending (30, 10) to (-40, -80).
        view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 80, 120));
        float[] point = {0, 0};
        ToolActivity.imageMatrix.mapPoints(point);
        assertEquals(100 + (30 - 100) * 2, point[0], 0.01f);
        assertEquals(100 + (10 - 100) * 2, point[1], 0.01f);
        // None of these touches traced a lasso, so no start bitmap was reported.
        assertNull(host.start);
    }

    /**
     * Both pointers sit at y 100 with ids 0 and 1; the trailing arguments are meta state, button
     * state, x and y precision 1, then device id, edge flags, source and flags.
     */
    private static MotionEvent twoFingers(long now, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The event is recycled right after dispatch, so the view must not keep a reference to it.
     */
    private static void touch(CropPreviewView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
