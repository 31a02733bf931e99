/*
 * Each layer is a full-size view whose content rectangle is mapped to the screen by its data's
 * matrix, and touches are tested against it through the inverse matrix. onTouchEvent claims a
 * gesture only when ACTION_DOWN lands on the content, then feeds every later event into that
 * matrix. One finger translates it; two fingers translate by the midpoint's move, scale by the
 * change in finger distance and rotate through RotationGestureDetector about the last midpoint. An
 * unmoved tap on a layer that was already selected calls onTap, every ending gesture reports the
 * data to the touch-up listener, and the selection frame joins the four mapped content corners.
 */
package sweet.snap.art.ui.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.photo.frame.collageFunction.textsticker.BaseData;
import com.photo.frame.collageFunction.textsticker.MyMatrix;

/**
 * One layer over the photo (a bitmap sticker or a text), filling its container and drawn through
 * the matrix of its data. A touch that lands on the layer selects it; one finger then moves it,
 * two fingers scale and turn it about the point between them. A touch elsewhere is left to the
 * views below.
 */
public abstract class DecorateView extends View {

    public interface OnTouchUpListener {
        void onTouchUp(BaseData data);
    }

    /** Told when a layer is selected by touch, so the other layers can drop their selection. */
    public interface TextAndStickerSelectedListener {
        void onSelected(DecorateView view);
    }

    public OnTouchUpListener touchUpListener;
    public TextAndStickerSelectedListener selectedListener;
    public boolean selected;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RotationGestureDetector rotationDetector;
    /**
     * True from a DOWN that hit the content until UP or CANCEL; while it is false, every other
     * action returns false.
     */
    public boolean touching;
    /**
     * Set by any MOVE, however small, which rules out onTap for the gesture.
     */
    public boolean moved;
    /**
     * The selection before this DOWN, kept because DOWN always selects; onTap fires only for a
     * layer that was selected already.
     */
    public boolean wasSelected;
    public float lastX;
    public float lastY;
    /**
     * Finger distance and midpoint at the last two-finger event; scale and pan are stepped from
     * these values.
     */
    public float lastDistance;
    public float lastMidX;
    public float lastMidY;
    /**
     * Detector angle at the last rotation step, reset to 0 when the second finger lands.
     */
    public float lastAngle;

    public DecorateView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The frame is 2 dp wide: 2 px at density 1 and 6 px at density 3.
        borderPaint.setStrokeWidth(2.0f * context.getResources().getDisplayMetrics().density);
        rotationDetector = new RotationGestureDetector(detector -> {
            float angle = detector.getAngle();
            // Turns by the change since the last callback, about the midpoint stored by the latest
            // two-finger move; for example, an angle going from 10 to 15 turns the matrix by -5.
            getData().getMatrix().postRotate(lastAngle - angle, lastMidX, lastMidY);
            lastAngle = angle;
        });
    }

    public abstract BaseData getData();

    /** The layer's content before its matrix: the bitmap or the block of text. */
    public abstract RectF getContentBounds();

    public void setMatrix(MyMatrix matrix) {
        // Copies the values into the data's own matrix, so the given matrix is not kept.
        getData().getMatrix().set(matrix);
        invalidate();
    }

    public void setOnDecorateViewTouchUp(OnTouchUpListener listener) {
        this.touchUpListener = listener;
    }

    public void setTextAndStickerSelectedListner(TextAndStickerSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setViewSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public boolean isStickerSelected() {
        return selected;
    }

    /** True when the point, in this view's coordinates, falls on the layer's content. */
    public boolean isInside(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, hits nothing.
        if (!getData().getMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Testing the unmapped point against the plain content rectangle covers rotation and scale
        // without working out the turned shape.
        return getContentBounds().contains(point[0], point[1]);
    }

    /** The content's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    public float[] getCorners() {
        RectF bounds = getContentBounds();
        float[] corners = {bounds.left, bounds.top, bounds.right, bounds.top,
                bounds.right, bounds.bottom, bounds.left, bounds.bottom};
        getData().getMatrix().mapPoints(corners);
        return corners;
    }

    /** A tap on a layer that was already selected; the text layer opens its editor on it. */
    public void onTap() {
    }

    public void fireTouchUp() {
        if (touchUpListener != null) {
            touchUpListener.onTouchUp(getData());
        }
    }

    /** The selection frame, drawn on screen so its width does not follow the layer's scale. */
    @Override
    public void onDraw(Canvas canvas) {
        if (selected) {
            float[] c = getCorners();
            for (int i = 0; i < 4; i++) {
                // j wraps 3 back to 0, so the last edge closes the frame from bottom-left to
                // top-left.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInside(event.getX(), event.getY())) {
                    // Returning false passes the touch to the views below, and the rest of this
                    // gesture then never comes to this view.
                    return false;
                }
                touching = true;
                moved = false;
                wasSelected = selected;
                lastX = event.getX();
                lastY = event.getY();
                // A hit selects the layer at once, before any movement, and the listener lets the
                // other layers drop their selection.
                setViewSelected(true);
                if (selectedListener != null) {
                    selectedListener.onSelected(this);
                }
                rotationDetector.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!touching) {
                    return false;
                }
                // Only the second finger sets the two-finger baselines; a third finger leaves
                // them, and moves still use pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastMidX = (event.getX(0) + event.getX(1)) / 2.0f;
                    lastMidY = (event.getY(0) + event.getY(1)) / 2.0f;
                    lastAngle = 0.0f;
                }
                rotationDetector.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                Matrix matrix = getData().getMatrix();
                if (event.getPointerCount() >= 2) {
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    // Pans by the midpoint's move first, then scales about the new midpoint; for
                    // example, fingers going from 100 to 150 px apart scale by 1.5.
                    matrix.postTranslate(midX - lastMidX, midY - lastMidY);
                    lastMidX = midX;
                    lastMidY = midY;
                    float distance = distance(event);
                    // A zero distance, with the fingers together, is skipped so the ratio never
                    // divides by zero or scales to zero.
                    if (lastDistance > 0.0f && distance > 0.0f) {
                        float scale = distance / lastDistance;
                        matrix.postScale(scale, scale, midX, midY);
                    }
                    lastDistance = distance;
                    // Turns about the new midpoint by the step since the last move.
                    rotationDetector.onTouchEvent(event);
                } else {
                    // One finger translates by the step since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                moved = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (!touching) {
                    return false;
                }
                rotationDetector.onTouchEvent(event);
                // The finger that stays goes on moving the layer from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) {
                    return false;
                }
                rotationDetector.onTouchEvent(event);
                touching = false;
                // onTap fires only on a clean UP: not after CANCEL, not after any move, and not on
                // the tap that first selected the layer.
                if (!moved && wasSelected && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap();
                }
                fireTouchUp();
                return true;
            default:
                // Other actions are consumed only while a gesture is under way.
                return touching;
        }
    }

    public static float distance(MotionEvent event) {
        // Reads pointers 0 and 1 only, so the event must carry at least two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
