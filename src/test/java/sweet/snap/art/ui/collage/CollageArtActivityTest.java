/*
 * Exercises the collage editor: opening with 1 to 11 photos, the template, spacing, corner and
 * background controls, touch gestures, and saving to MediaStore. Each photo is a PNG written to a
 * temporary folder in its own colour from COLORS, so a pixel read from exportBitmap shows which
 * photo covers that point. inside, gap and pixel turn a cell or a divider into a point and its
 * colour. touch and drag dispatch synthetic MotionEvents straight to the CollageView. Every open
 * builds a fresh activity and idles the main looper, so layout and photo loading are done before
 * any pixel is read.
 */
package sweet.snap.art.ui.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.CollageView;
import collage.filters.ImageAdapter;
import collage.filters.ThumbnailAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import layout.PolygonGroup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class CollageArtActivityTest {
    /**
     * Eleven distinct colours, one for each photo at the largest count; open(count) indexes this
     * array, so count must be at most 11.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.BLACK, Color.GRAY, 0xFF800000, 0xFF008000, 0xFF000080};

    /**
     * A new folder for each test, deleted afterwards together with the PNGs written into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PNG of the given colour; with a second colour, that one fills the right half. */
    private String photo(int left, int right) throws IOException {
        // 120 x 80 px, so the right half starts at x = 60.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // This is drawn even when both colours are the same, in which case the photo is simply
        // uniform.
        canvas.drawRect(60, 0, 120, 80, paint);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so an exported pixel matches the exact colour; the save test, which
            // reads a JPEG, needs tolerances instead.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private CollageArtActivity open(int count) throws IOException {
        // Photo i is plain COLORS[i], so each cell's colour identifies its photo.
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = photo(COLORS[i], COLORS[i]);
        }
        return open(paths);
    }

    private CollageArtActivity open(String... paths) {
        // An explicit class name in the app's package, so the intent targets this activity
        // directly.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("sweet.snap.art.filters.selfies",
                CollageArtActivity.class.getName());
        // one path as MainActivity passes it, several as an array
        if (paths.length == 1) {
            intent.putExtra("selected_image_path", paths[0]);
        } else {
            intent.putExtra("selected_image_path", paths);
        }
        // One orientation per path, all 0, so no photo is turned.
        intent.putExtra("photo_orientation_list", new int[paths.length]);
        intent.putExtra("is_scrap_book", false);
        intent.putExtra("is_shape", false);
        intent.putExtra("wherefrom", CollageArtActivity.WHEREFROM_HIDE_CODE);
        CollageArtActivity activity = Robolectric.buildActivity(CollageArtActivity.class, intent).setup().get();
        // Runs the loading and layout posted during setup before the view is used.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A point well inside the cell (at least margin px from its edges) where that cell is hit: its
     * centre if so (a shape fills the middle of its box), else the first one from the top left.
     */
    private static float[] inside(CollageView view, int cell, float margin) {
        // The polygon's bounding box; a cell's shape may not fill all of it.
        RectF box = CollageView.bounds(view.getTemplate().polygons.get(cell));
        // The centre is tried first because a shape usually covers the middle of its box.
        if (view.cellAt(box.centerX(), box.centerY()) == cell) {
            return new float[]{box.centerX(), box.centerY()};
        }
        // Scans in 2 px steps, inset by margin, and accepts a point only if it and the four points
        // margin px away are all in the cell, so edges and spacing stay clear of the probe.
        for (float y = box.top + margin; y <= box.bottom - margin; y += 2) {
            for (float x = box.left + margin; x <= box.right - margin; x += 2) {
                if (view.cellAt(x, y) == cell && view.cellAt(x - margin, y) == cell && view.cellAt(x + margin, y) == cell
                        && view.cellAt(x, y - margin) == cell && view.cellAt(x, y + margin) == cell) {
                    return new float[]{x, y};
                }
            }
        }
        // Fails the test rather than return a point that might read another cell.
        throw new AssertionError("no point inside cell " + cell);
    }

    private static int pixel(CollageView view, float[] p) {
        // Exports the whole collage on every call; the coordinates are cut to whole pixels.
        return view.exportBitmap().getPixel((int) p[0], (int) p[1]);
    }

    /** The middle of the first stretch of divider in the current template. */
    private static float[] gap(CollageView view) {
        // A segment is stored as x1, y1, x2, y2, so the midpoint averages indices 0 with 2 and 1
        // with 3.
        float[] s = CollageView.findDividers(view.getTemplate()).get(0).segments.get(0);
        return new float[]{(s[0] + s[2]) / 2, (s[1] + s[3]) / 2};
    }

    private static void touch(CollageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no modifier keys, which is enough for a
        // single-pointer event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(CollageView view, float[] from, float[] to) {
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A move halfway along comes before the final one, so the view sees the motion in two
        // steps and not as a single jump.
        touch(view, MotionEvent.ACTION_MOVE, (from[0] + to[0]) / 2, (from[1] + to[1]) / 2);
        touch(view, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(view, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** One, three and eleven photos: each cell of the first template shows its own photo (11 gets the 10-cell set). */
    @Test
    public void opensWithEachPhotoInACellOfATemplateForTheCount() throws IOException {
        // Pairs of photo count and expected cells: 1 gives 1, 3 gives 3, and 11 gives the 10-cell
        // set.
        int[][] countAndCells = {{1, 1}, {3, 3}, {11, 10}};
        for (int[] c : countAndCells) {
            CollageView view = open(c[0]).collageView;
            // A width over 100 px shows layout has happened, so the pixels read below come from a
            // real layout.
            assertTrue(view.getWidth() > 100);
            PolygonGroup template = view.getTemplate();
            assertEquals(c[1], template.polygons.size());
            for (int cell = 0; cell < c[1]; cell++) {
                assertEquals("cell " + cell + " of " + c[0], COLORS[cell], pixel(view, inside(view, cell, 3)));
            }
        }
    }

    /** Template strip, spacing, corners, and the backgrounds: swatch, colour list, pattern, none and own photo. */
    @Test
    public void changesLayoutSpacingCornersAndBackground() throws IOException {
        CollageArtActivity activity = open(2);
        CollageView view = activity.collageView;

        RecyclerView strip = activity.templateList;
        // The strip position matches the template index, as the next assertion checks.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, view.templateIndex);
        // two rows: photo 0 in the lower cell, photo 1 in the upper one
        float[] top = {view.getWidth() / 2f, view.getHeight() / 4f};
        // A quarter of the height down, at half the width, lies in the upper row, which shows
        // photo 1.
        assertEquals(COLORS[1], pixel(view, top));

        // spacing 4 dp to start: the gap between the rows shows the white ground
        float[] gap = gap(view);
        // At the starting spacing the gap midpoint shows the white ground, not a photo.
        assertEquals(Color.WHITE, pixel(view, gap));
        ((SeekBar) activity.findViewById(R.id.collage_spacing)).setProgress(0);
        // Progress 0 removes the gap, so a photo covers the same point.
        assertNotEquals(Color.WHITE, pixel(view, gap));
        ((SeekBar) activity.findViewById(R.id.collage_spacing)).setProgress(10);

        float[] corner = {7, 7};
        // Point (7, 7) lies inside photo 1's cell while the corners are square.
        assertEquals(COLORS[1], pixel(view, corner));
        ((SeekBar) activity.findViewById(R.id.collage_corner)).setProgress(20);
        // A corner progress of 20 rounds the corner enough that the ground shows at (7, 7).
        assertEquals(Color.WHITE, pixel(view, corner));

        activity.findViewById(R.id.collage_tab_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.collage_bg_list);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // A swatch from the strip paints the ground with ThumbnailAdapter.COLORS at the same
        // index.
        assertEquals(ThumbnailAdapter.COLORS[4], pixel(view, gap));

        activity.controller.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // In the colour-list tab only the containerColor child reacts to the tap, so the click
        // goes to that child.
        list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.containerColor).performClick();
        assertEquals(ThumbnailAdapter.COLORS[6], pixel(view, gap));

        activity.controller.selectTab(2);
        ((ImageAdapter) activity.controller.adapters.get(1)).handleItemClick(0);
        int tile = pixel(view, gap);
        // The pattern tile has more than one colour, so the pixel under the gap may be either of
        // two colours.
        assertTrue(Integer.toHexString(tile), tile == 0xFFFFE0B2 || tile == 0xFFE65100);

        activity.controller.selectTab(0);
        // Tab 0 clears the ground to transparent, and the view then reports itself as translucent.
        assertEquals(Color.TRANSPARENT, pixel(view, gap));
        assertTrue(view.isTranslucent());

        Uri own = Uri.fromFile(new File(photo(Color.DKGRAY, Color.DKGRAY)));
        // onActivityResult is called directly with REQUEST_BACKGROUND_PHOTO, as if a picker had
        // returned this file.
        activity.onActivityResult(CollageArtActivity.REQUEST_BACKGROUND_PHOTO, Activity.RESULT_OK, new Intent().setData(own));
        assertEquals(Color.DKGRAY, pixel(view, gap));
    }

    /** Dragging moves a divider or a photo within its cell, two fingers zoom it, and a drop on the other cell swaps. */
    @Test
    public void touchMovesADividerPansZoomsAndSwapsPhotos() throws IOException {
        // Photo 0 is red on its left half and blue on its right; photo 1 is plain green.
        CollageView view = open(photo(Color.RED, Color.BLUE), photo(Color.GREEN, Color.GREEN)).collageView;
        // two columns, split at half width
        float[] divider = gap(view);
        // 20 px right of the divider lies in cell 1, which shows green.
        float[] right = {divider[0] + 20, divider[1]};
        assertEquals(Color.GREEN, pixel(view, right));
        // Moving the divider 40 px right widens cell 0 past the probe, which now shows photo 0's
        // blue half.
        drag(view, divider, new float[]{divider[0] + 40, divider[1]});
        assertEquals(Color.BLUE, pixel(view, right));

        float[] centre = inside(view, 0, 30);
        // x is moved to the box's centre, where photo 0's red and blue halves meet, and y is kept
        // from inside.
        centre[0] = CollageView.bounds(view.getTemplate().polygons.get(0)).centerX();
        // 8 px left of centre falls in the red half.
        float[] left = {centre[0] - 8, centre[1]};
        assertEquals(Color.RED, pixel(view, left));
        // Dragging 20 px left from inside the cell pans the photo by -20, so blue moves under the
        // probe.
        drag(view, centre, new float[]{centre[0] - 20, centre[1]});
        assertEquals(-20, view.offsetsX[0], 0.01);
        assertEquals(Color.BLUE, pixel(view, left));

        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = centre[0] - 10;
        at[1].x = centre[0] + 10;
        at[0].y = at[1].y = centre[1];
        touch(view, MotionEvent.ACTION_DOWN, at[0].x, at[0].y);
        // The pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT, so the
        // view knows which pointer went down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Two pointers with no meta state or buttons, a precision of 1 on each axis, and no
        // device, edge flags, source or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, pointerDown, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointers move apart from 20 px to 40 px, and that doubling is the zoom of 2 asserted
        // next.
        at[0].x -= 10;
        at[1].x += 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, view.zooms[0], 0.01);

        // Dropping on a point inside cell 1 swaps the photos of the two cells.
        drag(view, centre, inside(view, 1, 3));
        assertEquals(1, view.cellPhotos[0]);
        assertEquals(0, view.cellPhotos[1]);
        // Cell 1's zoom is exactly 1 after the swap, although photo 0 had been zoomed to 2.
        assertEquals(1, view.zooms[1], 0);
        // The centre of cell 0 now shows the green photo.
        assertEquals(Color.GREEN, pixel(view, centre));
    }

    /** Save writes a MediaStore row with the collage and opens the share screen with its uri. */
    @Test
    public void saveWritesTheGalleryAndOpensTheShareScreen() throws Exception {
        CollageArtActivity activity = open(2);

        activity.findViewById(R.id.collage_save).performClick();
        // Waits up to 5 s for the background save; the idle after it runs the posted step that
        // opens the share screen.
        Uri uri = activity.saveTask.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("sweet.snap.art.ui.save.SaveAndShareActivity", share.getComponent().getClassName());
        // The share screen receives the saved row's URI as a string under KEY_CHOOSE.
        assertEquals(uri.toString(), share.getStringExtra("KEY_CHOOSE"));
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0).endsWith(".jpg"));
            // The image is stored under Pictures/PhotoEditor as a .jpg.
            assertEquals("Pictures/PhotoEditor", row.getString(1));
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            // Saved at the view's full width.
            assertEquals(activity.collageView.getWidth(), saved.getWidth());
            // JPEG: the first photo's red, give or take
            int left = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
            // JPEG shifts colours slightly, so red is checked within a tolerance and not for an
            // exact value.
            assertTrue(Integer.toHexString(left), Color.red(left) > 240 && Color.green(left) < 16 && Color.blue(left) < 16);
        }
    }
}
