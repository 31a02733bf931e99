/*
 * Shows the picture through the activity's static imageMatrix. Two flags choose between drawing a
 * lasso and panning and zooming. Lasso points stay in screen pixels while being drawn. closeLasso
 * maps them through the inverse matrix into picture pixels once, builds the outline and the
 * cut-out, and sets closed, after which lasso touches are ignored. setBlurLevel reuses that
 * outline, so path must be set beforehand, either by a closed lasso or by setPath.
 */
package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import base.ToolActivity;
import style.StrokeStyle;

/**
 * The cut-out tool's picture, drawn through ToolActivity.imageMatrix. It has three uses:
 * <ul>
 * <li>lasso (the default): the finger draws round the subject. When the outline closes, the
 * picture outside it turns transparent and the host hears setCutPath(outline), then
 * setStartBitmap(cut);</li>
 * <li>translate (setTranslate(true)): one finger moves the picture and two fingers zoom it. The
 * shared matrix changes in place, so the eraser view shows the same spot afterwards;</li>
 * <li>blur (setStateBlur(true)): setBlurLevel softens the outline's edge by the level and hands
 * the result to the host with setCroppedBitmap.</li>
 * </ul>
 */
public class CropPreviewView extends View {

    public ToolActivity host;
    /** The picture as given. */
    public Bitmap bitmap;
    /** The picture with its edge blurred; null until setBlurLevel runs. */
    public Bitmap blurredBitmap;
    /** The outline in the picture's pixels: the closed lasso, or the one given to setPath. */
    public Path path;

    /** The lasso's points on screen, and the dashed line through them. */
    public List<Point> points = new ArrayList<>();
    public Path line = new Path();
    /**
     * First point of the current lasso; isNearStart measures against it.
     */
    public Point startPoint;
    /**
     * Once true, lasso touches are ignored and the dashed line is no longer drawn; no method here
     * sets it back to false.
     */
    public boolean closed = false;

    public boolean translate = false;
    public boolean stateBlur = false;
    public int blurLevel = 0;

    /**
     * The previous one-finger position and two-finger distance, so each move applies only the
     * change since the last event.
     */
    public float lastX;
    public float lastY;
    public float lastDistance;

    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint linePaint;

    public CropPreviewView(Context context, Bitmap bitmap) {
        super(context);
        // The context must be a ToolActivity; any other context fails with a ClassCastException
        // here.
        this.host = (ToolActivity) context;
        this.bitmap = bitmap;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(StrokeStyle.createDashEffect());
        linePaint.setStrokeWidth(5);
        linePaint.setColor(StrokeStyle.DEFAULT_COLOR);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public void setStateBlur(boolean stateBlur) {
        this.stateBlur = stateBlur;
        invalidate();
    }

    /**
     * Softens the outline's edge: level 0 leaves it sharp, and each level adds half a pixel of
     * blur radius (100 gives 50 px). Outside the outline the picture is clear from the cut and
     * stays so.
     */
    public void setBlurLevel(int level) {
        blurLevel = level;
        // A fresh bitmap on each call, so changing the level rebuilds from the sharp picture
        // instead of blurring the last result.
        blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        // Clipping to the outline keeps the blur inside it, so the edge fades inward only.
        canvas.clipPath(path);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (level > 0) {
            // Level 30 gives a radius of 15 px; at level 0 no mask filter is set and the outline
            // is drawn hard.
            maskPaint.setMaskFilter(new BlurMaskFilter(level / 2.0f, BlurMaskFilter.Blur.NORMAL));
        }
        // An opaque fill of the outline, softened by the filter, which serves as the alpha mask
        // for the picture drawn next.
        canvas.drawPath(path, maskPaint);
        // SRC_IN keeps the picture only as far as the blurred outline covers it.
        Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        picturePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, picturePaint);
        // The host receives the same bitmap that this view keeps in blurredBitmap and draws in
        // onDraw.
        host.setCroppedBitmap(blurredBitmap);
        invalidate();
    }

    public void release() {
        points.clear();
        line.reset();
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(ToolActivity.imageMatrix);
        // Once made, the blurred copy replaces the picture on screen.
        canvas.drawBitmap(blurredBitmap != null ? blurredBitmap : bitmap, 0.0f, 0.0f, bitmapPaint);
        canvas.restore();
        // The dashed line is in screen pixels, so it is drawn after restore, outside the picture's
        // matrix, and only while a lasso is being drawn.
        if (!translate && !stateBlur && !closed) {
            canvas.drawPath(line, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (translate) {
            return zoom(event);
        }
        // Returning false leaves these touches unconsumed.
        if (stateBlur || closed) {
            return false;
        }
        // Whole pixels, so that isNearStart compares like FreeformCropView's.
        Point touch = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new lasso each time the finger comes down on an open one.
                points.clear();
                line.reset();
                line.moveTo(touch.x, touch.y);
                points.add(touch);
                startPoint = touch;
                break;
            case MotionEvent.ACTION_MOVE:
                // The start check comes before the point is added, so the touch that closes the
                // lasso is not part of the outline.
                if (isNearStart(startPoint, touch)) {
                    closeLasso();
                    return true;
                }
                line.lineTo(touch.x, touch.y);
                points.add(touch);
                break;
            case MotionEvent.ACTION_UP:
                // Lifted before coming back: a long enough line is closed straight to its start.
                if (points.size() > 12) {
                    // A stroke of 12 points or fewer stays open on screen, and the next finger
                    // down clears it.
                    closeLasso();
                    return true;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Within 2 px of the start on both axes, once at least 10 points are drawn. */
    public final boolean isNearStart(Point origin, Point candidate) {
        // With the start at (100, 200), a touch at (102, 198) closes the lasso and one at (103,
        // 200) does not. Below 10 points the finger may cross the start freely.
        return Math.abs(candidate.x - origin.x) < 3 && Math.abs(candidate.y - origin.y) < 3
                && points.size() >= 10;
    }

    /**
     * Maps the lasso into the picture's pixels, makes the picture transparent outside it and
     * reports both to the host.
     */
    public void closeLasso() {
        // Setting this also hides the dashed line on the next draw and blocks further lasso input.
        closed = true;
        Matrix inverse = new Matrix();
        // The inverse takes screen pixels back to picture pixels, using the matrix as it stands at
        // this moment.
        ToolActivity.imageMatrix.invert(inverse);
        float[] xy = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            xy[2 * i] = points.get(i).x;
            xy[2 * i + 1] = points.get(i).y;
        }
        inverse.mapPoints(xy);
        path = new Path();
        // closeLasso runs only with at least 10 points, so xy[0] and xy[1] always exist.
        path.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();

        Bitmap cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A plain opaque fill of the outline; SRC_IN then keeps the picture inside it and leaves
        // the outside transparent.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        invalidate();
        // The host gets the same Path object this view keeps in path.
        host.setCutPath(path);
        host.setStartBitmap(cut);
    }

    /** One finger moves the picture, two fingers zoom it about the point between them. */
    public boolean zoom(MotionEvent event) {
        Matrix matrix = ToolActivity.imageMatrix;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the pinch's starting distance, so the first move does not scale against
                // a value left over from an earlier pinch.
                lastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // Fingers going from 200 to 220 px apart scale by 1.1 about their midpoint. A
                    // zero distance would divide by zero or collapse the picture, so such moves
                    // are skipped.
                    if (lastDistance > 0.0f && distance > 0.0f) {
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2.0f,
                                (event.getY(0) + event.getY(1)) / 2.0f);
                    }
                    lastDistance = distance;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After one of two fingers lifts, the remaining finger becomes the drag origin, so
                // the picture does not jump.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            default:
                // Returning true for every action keeps the later events of the gesture coming.
                return true;
        }
    }

    /**
     * Distance between the first two pointers; it needs two pointers down, which the callers
     * check.
     */
    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
