package app.collage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import style.StrokeStyle;

/**
 * Single interactive freeform cropping view with multi-image preview.
 *
 * Lifecycle:
 *   1. User drags on draw-enabled view → polygon path is traced.
 *   2. When the path closes (or stroke ends), onCropped() fires.
 *   3. Preview mode activates: the cropped bitmap is drawn N times following
 *      the finger during subsequent moves.
 *   4. exportBitmap() renders the source and the preview copies into a new bitmap.
 */
public class FreeformCropView extends View implements View.OnTouchListener {

    // ── Listener ──────────────────────────────────────────────────────────
    public interface CropListener {
        /**
         * Called at the end of computeCrop, after preview mode and the cropped bitmap are already
         * set, so getCroppedBitmap() is valid inside the callback.
         */
        void onCropped();
    }

    // ── Configuration ──────────────────────────────────────────────────────
    public int imageCount       = 5;
    /**
     * Read only when linePaint and dashPaint are built (initPaints, reset), so a new value shows
     * only after one of those runs.
     */
    public int color            = StrokeStyle.DEFAULT_COLOR;

    // ── Bitmap state ───────────────────────────────────────────────────────
    public Bitmap sourceBitmap;
    /**
     * Same size as the view; holds source pixels only inside the traced polygon and is transparent
     * elsewhere.
     */
    public Bitmap maskBitmap;
    public Bitmap croppedBitmap;

    // ── Drawing paints ─────────────────────────────────────────────────────
    public Paint linePaint;
    public Paint dashPaint;
    public Paint previewPaint = new Paint();

    // ── Path + crop output ─────────────────────────────────────────────────
    public List<Point> points;
    public Path        path;
    /**
     * cropRect below holds this same Rect object, not a copy.
     */
    public Rect        cropBounds;
    public Rect        cropRect;

    // ── Geometry ───────────────────────────────────────────────────────────
    public float touchX, touchY;
    /**
     * Top-left of the crop bounds; the primary copy is always drawn here and the trail starts
     * here.
     */
    public float previewX, previewY;

    // ── Interaction state ──────────────────────────────────────────────────
    public Point  startPoint = null;
    public Point  endPoint   = null;
    /**
     * Cleared once a crop is computed; while false, touches add no points.
     */
    public boolean drawing   = true;
    public boolean started   = false;
    public boolean previewMode = false;   // true once crop is complete
    public boolean exporting   = false;   // set by exportBitmap()
    public boolean cropped     = false;

    // ── Reusable helpers ───────────────────────────────────────────────────
    public Matrix      matrix      = new Matrix();
    public DashPathEffect dashEffect = StrokeStyle.createDashEffect();
    public CropListener listener;

    // ── Constructor ────────────────────────────────────────────────────────
    public FreeformCropView(Context context, Bitmap bitmap, CropListener listener) {
        super(context);
        sourceBitmap  = bitmap;
        this.listener = listener;
        initPaints();
    }

    // ── Public API ─────────────────────────────────────────────────────────

    /** Returns the currently displayed (cropped) bitmap — reflects any external swap. */
    public Bitmap getCroppedBitmap() { return croppedBitmap; }

    public boolean isCropped() { return cropped; }

    /** Resets the view so the user can draw a new path. */
    public void reset() {
        points.clear();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(color);
        // The clear above also empties any list already returned by getPointsList or getListPoint,
        // since the new list replaces it only afterwards.
        points    = new ArrayList<>();
        started   = false;
        previewMode = false;
        exporting   = false;
        cropped     = false;
        path        = null;
        drawing     = true;
        invalidate();
    }

    /**
     * Renders the full collage (source + preview images) into an ARGB_8888 bitmap.
     */
    public Bitmap exportBitmap() {
        // Stays true until reset(), so later on-screen draws also omit the dashed outline.
        exporting = true;
        invalidate();

        // Output is sized to the source bitmap, so anything the view draws past its edges is cut
        // off.
        Bitmap output = Bitmap.createBitmap(
            sourceBitmap.getWidth(),
            sourceBitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Runs onDraw synchronously into the output canvas; the invalidate above only schedules
        // the on-screen redraw.
        draw(canvas);
        return output;
    }

    // ── Geometry helpers ───────────────────────────────────────────────────

    public final void initPaints() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(dashEffect);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(color);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(dashEffect);
        dashPaint.setStrokeWidth(5);
        dashPaint.setColor(color);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);

        points  = new ArrayList<Point>();
        started = false;

        setOnTouchListener(this);
    }

    /**
     * Returns true if {@code candidate} is within 3 px of {@code origin}
     * and at least 10 points have been traced.
     */
    public final boolean isNearStart(Point origin, Point candidate) {
        int minX = origin.x - 3;
        int maxX = origin.x + 3;
        int minY = origin.y - 3;
        int maxY = origin.y + 3;
        // Both bounds are strict, so only offsets of -2..2 count. With origin (100,100), x = 102
        // passes and x = 103 fails.
        if (minX < candidate.x && candidate.x < maxX) {
            if (minY < candidate.y && candidate.y < maxY) {
                return points.size() >= 10;
            }
        }
        return false;
    }

    /**
     * Collapses the traced polygon into a masked bitmap, computes the bounding
     * rectangle, activates preview mode and fires the listener.
     */
    public void computeCrop() {
        maskBitmap = Bitmap.createBitmap(
            getWidth(), getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(maskBitmap);

        Path clipPath = new Path();
        if (path == null) path = new Path();
        path.reset();

        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                clipPath.moveTo(points.get(0).x, points.get(0).y);
                path.moveTo(points.get(0).x, points.get(0).y);
            } else {
                clipPath.lineTo(points.get(i).x, points.get(i).y);
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint.setStrokeJoin(Paint.Join.ROUND);
        clipPaint.setStrokeCap(Paint.Cap.ROUND);
        // The default fill paint draws the polygon opaque. SRC_IN then keeps source pixels only
        // where that fill is.
        canvas.drawPath(clipPath, clipPaint);

        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0f, 0f, clipPaint);

        Region region = new Region();
        // Clipping to the bitmap keeps the bounds inside maskBitmap, as createBitmap below needs.
        // An empty region gives zero width, and createBitmap throws IllegalArgumentException for
        // that.
        region.setPath(clipPath,
            new Region(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()));
        cropBounds = region.getBounds();
        previewX = cropBounds.left;
        previewY = cropBounds.top;
        cropRect = cropBounds;

        croppedBitmap = Bitmap.createBitmap(maskBitmap,
            cropBounds.left, cropBounds.top,
            cropBounds.width(), cropBounds.height());

        previewMode = true;
        cropped     = true;
        invalidate();

        if (listener != null) listener.onCropped();
    }

    /** Sets how many preview copies follow the finger. */
    public void setImageCount(int count) {
        // onDraw divides by this value, so it must be at least 1; zero throws ArithmeticException.
        imageCount = count;
        invalidate();
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    public void onDraw(Canvas canvas) {
        // Always draw background
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.drawBitmap(sourceBitmap, 0f, 0f, null);
        }

        Path pathToDraw = path;
        Paint paintToUse = dashPaint;

        if (previewMode) {
            // Draw the primary cropped image
            matrix.reset();
            matrix.setTranslate(previewX, previewY);
            canvas.drawBitmap(croppedBitmap, matrix, previewPaint);

            // Draw N preview copies, stepping toward the touch point
            float halfW = (cropRect.right - previewX) / 2;
            float halfH = (cropRect.bottom - previewY) / 2;
            float targetX = touchX - halfW;
            float targetY = touchY - halfH;

            // Draws imageCount + 1 copies, farthest first, so the copy at the crop origin ends up
            // on top.
            for (int i = imageCount; i >= 0; i--) {
                previewPaint.reset();
                matrix.reset();
                // Integer math fades the copies toward the finger. With imageCount 5, i = 0..4
                // give 255, 204, 153, 102, 51, and i = 5 gives 0, which is raised to 25.
                int alpha = ((100 - i * 100 / imageCount) * 255) / 100;
                previewPaint.setAlpha(alpha == 0 ? 25 : alpha);

                // i = 0 lands on the crop origin and i = imageCount on the target, with even steps
                // in between.
                float tx = previewX + (targetX - previewX) / imageCount * i;
                float ty = previewY + (targetY - previewY) / imageCount * i;
                matrix.setTranslate(tx, ty);
                canvas.drawBitmap(croppedBitmap, matrix, previewPaint);
            }

            if (exporting) return; // export in progress — no editing line overlay

            pathToDraw = path;
            paintToUse = dashPaint;
        } else {
            // Build dashed preview path
            pathToDraw = new Path();
            boolean first = true;
            // Walks the points in pairs: each even point is a quad control point and the next
            // point is its end. A trailing unpaired point gets a straight line and becomes
            // endPoint.
            for (int i = 0; i < points.size(); i += 2) {
                Point p = points.get(i);
                if (first) {
                    pathToDraw.moveTo(p.x, p.y);
                    first = false;
                } else if (i < points.size() - 1) {
                    Point next = points.get(i + 1);
                    pathToDraw.quadTo(p.x, p.y, next.x, next.y);
                } else {
                    endPoint = points.get(i);
                    pathToDraw.lineTo(p.x, p.y);
                }
            }
            paintToUse = linePaint;
        }

        canvas.drawPath(pathToDraw, paintToUse);
    }

    // ── Touch handling ─────────────────────────────────────────────────────

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Truncated to int so that isNearStart compares whole pixels.
        Point touch = new Point((int) event.getX(), (int) event.getY());

        // Down, move and up all just move the trail; no further points are traced.
        if (previewMode) {
            // In preview mode: touch moves the collage preview
            touchX = event.getX();
            touchY = event.getY();
            invalidate();
            return true;
        }

        if (drawing) {
            // Checked before adding, and on every action. Appending startPoint closes the outline
            // exactly.
            if (started && isNearStart(startPoint, touch)) {
                // Closed the loop — finalise the path and crop
                points.add(startPoint);
                drawing = false;
                computeCrop();
            } else {
                points.add(touch);
            }
            // The first event sets startPoint only after this check, so isNearStart never sees a
            // null origin.
            if (!started) {
                startPoint = touch;
                started = true;
            }
        }

        invalidate();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            endPoint = touch;
            // If the user lifted mid-gesture with enough points but not closed,
            // still crop using the traced shape.
            if (drawing && points.size() > 12 && !isNearStart(startPoint, endPoint)) {
                drawing = false;
                points.add(startPoint);
                computeCrop();
            }
        }

        return true;
    }

    // ── Getters ────────────────────────────────────────────────────────────

    public Path getPath() { return path; }
    /**
     * cropBounds is null until computeCrop runs.
     */
    public int getBoundLeft() { return cropBounds.left; }
    public int getBoundTop()  { return cropBounds.top;  }
    public List<Point> getPointsList() { return points; }
    /**
     * The cast holds because every assignment to points in this class is an ArrayList.
     */
    public ArrayList<Point> getListPoint() { return (ArrayList<Point>) points; }

    /** Swap in a replacement bitmap. */
    public void setCroppedBitmap(Bitmap bitmap) {
        // onDraw still centres the trail using cropRect from the original crop, whatever the new
        // bitmap's size.
        croppedBitmap = bitmap;
        invalidate();
    }
}
