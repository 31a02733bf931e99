/*
 * Places one line of text in view coordinates and exposes its text, paint and position so the
 * export can draw it the same way. placeAtCorner derives the position from the bitmap's aspect
 * ratio, the view width and the offsets, and runs on every size change and on refresh. Drawing and
 * hit testing both check isWatermarkHidden, where removed and shown decide together. A press must
 * start inside the padded text bounds for the matching up to count as a tap.
 */
package sweet.snap.art.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import sweet.snap.art.filters.selfies.R;

/**
 * The frame editor's watermark: the app's name over the photo, in view coordinates of the
 * editor's canvas, which the export draws with the same text, position and paint. It starts at
 * the bottom right corner of the shown picture, found from the picture's bitmap (its shape) and its
 * left and top offsets; the picture is centred across the view. A tap on the text puts the
 * watermark in edit mode (a dashed frame round it) and calls the callback. Touches elsewhere, or
 * while it is hidden, go to the views below.
 * Hidden watermarks are neither drawn nor exported: setWatermarkShown hides and shows it for the
 * editor's panels, removeWatermark ("none") hides it for good.
 */
public class WaterMarkView extends View {

    public interface Callback {
        void onWatermarkClick();
    }

    /**
     * Read only for its width and height; once release clears it, placeAtCorner keeps the last
     * position.
     */
    public Bitmap bitmap;
    public float imageLeft;
    public float imageTop;
    public Callback callback;
    public String text;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start of the text's baseline. */
    public float positionX;
    /**
     * Baseline y, set by placeAtCorner.
     */
    public float positionY;
    /**
     * Gap from the picture's edges, touch slop round the text and, halved, the frame's padding.
     */
    public float margin;
    public boolean shown;
    /**
     * No method here clears it, so it overrides shown.
     */
    public boolean removed;
    public boolean editMode;
    /**
     * Whether the current gesture began on the text; decides which later events are consumed.
     */
    public boolean pressed;

    /**
     * backgroundTop is where the photo's own top lies; with no frame it is imageTop, and the
     * placement needs only the shown picture (bitmap at imageLeft, imageTop).
     */
    public WaterMarkView(Activity activity, Bitmap bitmap, float imageLeft, float imageTop, float backgroundTop,
                         boolean shown, Callback callback) {
        super(activity);
        this.bitmap = bitmap;
        this.imageLeft = imageLeft;
        this.imageTop = imageTop;
        this.shown = shown;
        this.callback = callback;
        this.text = activity.getString(R.string.app_name);
        float density = activity.getResources().getDisplayMetrics().density;
        margin = 8.0f * density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16.0f * density);
        textPaint.setShadowLayer(2.0f * density, 0.0f, 0.0f, Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        // Dashes and gaps of 4 dp each.
        framePaint.setPathEffect(new DashPathEffect(new float[]{4.0f * density, 4.0f * density}, 0.0f));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The position needs getWidth, so it is computed once the size is known, not in the
        // constructor.
        placeAtCorner();
    }

    /** Inside the bottom right corner of the shown picture, margin px in from both edges. */
    public void placeAtCorner() {
        // A zero width would divide by zero below.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        float shownWidth = getWidth() - 2.0f * imageLeft;
        // The shown height follows the bitmap's shape: bitmap 2000x1000, view width 1080,
        // imageLeft 0, imageTop 100 give bottom 100 + 540 = 640.
        float bottom = imageTop + bitmap.getHeight() * shownWidth / bitmap.getWidth();
        // The text ends margin px before the picture's right edge.
        positionX = imageLeft + shownWidth - margin - textPaint.measureText(text);
        // Raising the baseline by descent keeps the lowest glyphs margin px above the bottom.
        positionY = bottom - margin - textPaint.descent();
    }

    /** Back to the corner, as after the picture was laid out again. */
    public void refresh() {
        placeAtCorner();
        invalidate();
    }

    /** The view is being dropped: it no longer reports taps or holds the picture. */
    public void release() {
        callback = null;
        // Afterwards placeAtCorner returns early, so refresh only redraws.
        bitmap = null;
    }

    public String getWaterMarkText() {
        return text;
    }

    public Paint getWaterMarkTextPaint() {
        return textPaint;
    }

    public float getWaterMarkPositionX() {
        return positionX;
    }

    public float getWaterMarkPositionY() {
        return positionY;
    }

    public void setWatermarkShown(boolean shown) {
        this.shown = shown;
        invalidate();
    }

    public void hideWatermark() {
        // Leaves removed as it was.
        setWatermarkShown(false);
    }

    public void removeWatermark() {
        removed = true;
        invalidate();
    }

    public boolean isWatermarkHidden() {
        return removed || !shown;
    }

    public boolean isHidden() {
        return isWatermarkHidden();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    public RectF getTextBounds() {
        // ascent is negative, so the top lies above the baseline.
        return new RectF(positionX, positionY + textPaint.ascent(), positionX + textPaint.measureText(text),
                positionY + textPaint.descent());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isWatermarkHidden()) {
            return;
        }
        canvas.drawText(text, positionX, positionY, textPaint);
        if (editMode) {
            RectF frame = getTextBounds();
            // A negative inset grows the rectangle, putting the frame margin/2 outside the text.
            frame.inset(-margin / 2.0f, -margin / 2.0f);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF area = getTextBounds();
                // The hit area reaches a full margin past the text, beyond the drawn frame.
                area.inset(-margin, -margin);
                // A miss returns false, so the down and the rest of its gesture go to the views
                // below.
                pressed = !isWatermarkHidden() && area.contains(event.getX(), event.getY());
                return pressed;
            case MotionEvent.ACTION_UP:
                // Counts even if the finger slid off the text before lifting.
                if (pressed) {
                    pressed = false;
                    setEditMode(true);
                    if (callback != null) {
                        callback.onWatermarkClick();
                    }
                }
                return true;
            default:
                return pressed;
        }
    }
}
