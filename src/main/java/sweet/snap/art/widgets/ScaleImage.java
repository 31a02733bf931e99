/*
 * The image matrix is always fitMatrix followed by zoomMatrix: fit rebuilds the first when the
 * image or the view size changes and resets the second, touches change only zoomMatrix, and
 * applyMatrix joins them into drawMatrix and installs it. report inverts drawMatrix to turn a
 * touch into image coordinates. The touch fields persist between events, so every move is measured
 * against the one before.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image fitted into the view that two fingers zoom (1 to 5 times the fit) and move. With a
 * TouchInterface set, one finger draws: it is reported in image pixels with the zoom, action 0 on
 * down, 1 on move and 2 on up (also when a second finger comes down). Without one, one finger
 * moves the image.
 */
public class ScaleImage extends ImageView {

    public interface TouchInterface {
        void onImageTouch(int action, float x, float y, float scale);
    }

    public static final float MAX_ZOOM = 5f;

    public TouchInterface touchInterface;
    public Matrix fitMatrix = new Matrix();
    /**
     * The zoom and move on top of the fit.
     */
    public Matrix zoomMatrix = new Matrix();
    public Matrix drawMatrix = new Matrix();
    public Matrix inverse = new Matrix();
    /**
     * Total zoom over the fit, held in 1..MAX_ZOOM by the clamp in onTouchEvent and reset to 1 by
     * fit.
     */
    public float zoom = 1f;
    public boolean drawing;
    public float lastX;
    public float lastY;
    /**
     * Distance between the first two fingers at the last event, 0 when fewer were down.
     */
    public float lastSpan;

    public ScaleImage(Context context) {
        super(context);
        // MATRIX makes setImageMatrix decide how the image is placed.
        setScaleType(ScaleType.MATRIX);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchInterface(TouchInterface touchInterface) {
        this.touchInterface = touchInterface;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Centres the image at the largest size that fits, and drops the zoom.
     */
    public final void fit() {
        Drawable drawable = getDrawable();
        // fitMatrix is still null when ImageView's constructor sets an image from the layout
        if (fitMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A 1000x500 image in a 500x500 view is scaled by 0.5 and moved down 125 px to be centred.
        fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoomMatrix.reset();
        zoom = 1f;
        applyMatrix();
    }

    public final void applyMatrix() {
        drawMatrix.set(fitMatrix);
        // postConcat applies the zoom after the fit, so pan and pivot are in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        if (touchInterface != null && count == 1 && action != MotionEvent.ACTION_POINTER_UP) {
            if (action == MotionEvent.ACTION_DOWN) {
                drawing = true;
            }
            // After a two-finger gesture drawing is false, so the finger left down neither draws
            // nor pans.
            if (drawing) {
                // UP, CANCEL and anything else map to 2, which ends the stroke.
                int reported = action == MotionEvent.ACTION_DOWN ? 0 : action == MotionEvent.ACTION_MOVE ? 1 : 2;
                report(reported, event.getX(), event.getY());
                if (reported == 2) {
                    drawing = false;
                }
            }
            return true;
        }
        // A landing second finger ends the stroke at the first finger's place before zooming
        // starts.
        if (drawing && action == MotionEvent.ACTION_POINTER_DOWN) {
            report(2, event.getX(0), event.getY(0));
            drawing = false;
        }
        float x = event.getX(0);
        float y = event.getY(0);
        float span = 0;
        if (count > 1 && action != MotionEvent.ACTION_POINTER_UP) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, continue from the finger that stays, so the next move
            // does not jump.
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            x = event.getX(stays);
            y = event.getY(stays);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            // Scales only when this event and the last both had two fingers; otherwise lastSpan is
            // 0.
            if (span > 0 && lastSpan > 0) {
                // Clamps the step so zoom stays in 1..MAX_ZOOM: at zoom 4 a spread of 1.5 becomes
                // 1.25, ending at 5.
                float factor = Math.max(1f / zoom, Math.min(MAX_ZOOM / zoom, span / lastSpan));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, x, y);
            }
            applyMatrix();
        }
        // Stored for downs as well, so the first move is measured from where the fingers landed.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }

    public final void report(int action, float x, float y) {
        // With a fit scale of 0.5, no offset and no zoom, view point (100, 40) becomes image point
        // (200, 80).
        drawMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        touchInterface.onImageTouch(action, point[0], point[1], zoom);
    }
}
