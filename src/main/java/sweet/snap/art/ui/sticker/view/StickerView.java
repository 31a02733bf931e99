/*
 * Holds a chain of three bitmaps. sourceBitmap is the untouched picture, bitmap is the picture
 * shown (erased or tinted), and savedBitmap is bitmap after applyEffects. onDraw paints
 * savedBitmap through stickerData.matrix at the (left, top) offset. Each picture and effect setter
 * stores its value and calls refresh, so savedBitmap follows the latest change, while placement
 * methods change only the matrix. Down events on the corner handles and zoom drags are handled
 * here; other touches go to DecorateView, and edits reach the owner through StickerEditListener.
 */
package sweet.snap.art.ui.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.photo.frame.collageFunction.textsticker.BaseData;

/**
 * A bitmap sticker over the photo. Selected, it shows a frame and its handles at the corners:
 * delete (top left), duplicate (top right, when it has an icon) and zoom (bottom right: dragging
 * it scales and turns the sticker about its centre). Its picture can be given an opacity, a blur,
 * a motion blur, a focal zoom and a colour tint; the saved sticker bitmap is the picture with
 * those effects, which is what the screen and the exported image show.
 */
public class StickerView extends DecorateView {

    public interface StickerEditListener {
        void onStickerDeleted(StickerView sticker);

        void onStickerDuplicated(Bitmap bitmap, Matrix matrix);

        void onStickerEdit(StickerView sticker);
    }

    /** Steps of the motion blur and focal zoom trails. */
    public static final int TRAIL_STEPS = 8;
    /** How much larger the last copy of the focal zoom trail is at 100 on an axis. */
    public static final float FOCAL_ZOOM_GROWTH = 0.3f;

    public Bitmap sourceBitmap;
    public Bitmap bitmap;
    public Bitmap savedBitmap;
    public Bitmap duplicateIcon;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public String stickerId;
    public String filePath;
    public View canvasView;
    public Paint stickerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public StickerData stickerData = new StickerData();
    public StickerEditListener editListener;
    public int blurSticker;
    public int focalZoomHorizontal;
    public int focalZoomVertical;
    public float motionBlurDistance;
    public float motionBlurAngle;
    /**
     * Reset to 0 when setStickerSource drops the tint.
     */
    public int colorStickerIndex;
    /**
     * Stays false until setMatix or onSizeChanged places the sticker, so the automatic centring
     * never overwrites a given matrix.
     */
    public boolean placed;
    /**
     * True from a down on the zoom handle until up or cancel; while true, touches go to the
     * scale-and-turn code below.
     */
    public boolean zooming;

    public StickerView(Context context, Bitmap bitmap, Bitmap duplicateIcon, Bitmap deleteIcon, Bitmap zoomIcon,
                       String stickerId, String filePath) {
        super(context);
        // All three start as the same object, so with no effects the drawn picture is the one
        // given.
        this.sourceBitmap = bitmap;
        this.bitmap = bitmap;
        this.savedBitmap = bitmap;
        this.duplicateIcon = duplicateIcon;
        this.deleteIcon = deleteIcon;
        this.zoomIcon = zoomIcon;
        this.stickerId = stickerId;
        this.filePath = filePath;
    }

    @Override
    public BaseData getData() {
        return stickerData;
    }

    public StickerData getStickerData() {
        return stickerData;
    }

    @Override
    public RectF getContentBounds() {
        // Uses the shown picture rather than savedBitmap, so the margin added by effects is not
        // part of the bounds.
        return new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setStickerViewEditModeListener(StickerEditListener listener) {
        this.editListener = listener;
    }

    public void setMatix(Matrix matrix) {
        stickerData.matrix.set(matrix);
        // Marks the sticker as placed, so onSizeChanged will not recentre it.
        placed = true;
        invalidate();
    }

    public void hideControls() {
        setViewSelected(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        canvasView = (View) getParent();
    }

    /**
     * A sticker that was given no matrix is centred in its container the first time the container
     * has a size, at half the container's shorter side.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0 && h > 0) {
            // For example, a 1000x600 container and a 400x200 bitmap give scale 600/2/400 = 0.75.
            // That makes the sticker 300x150, moved to ((1000-300)/2, (600-150)/2) = (350, 225).
            float scale = Math.min(w, h) / 2.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            stickerData.matrix.setScale(scale, scale);
            stickerData.matrix.postTranslate((w - bitmap.getWidth() * scale) / 2.0f, (h - bitmap.getHeight() * scale) / 2.0f);
            placed = true;
        }
    }

    // ── Picture and effects ───────────────────────────────────────────────

    public Bitmap getSavedStickerBitmap() {
        return savedBitmap;
    }

    /** The shown picture (the erased one, say); the source stays as it was. */
    public void setBitmapSticker(Bitmap bitmap) {
        // Effects are applied again to the new picture.
        this.bitmap = bitmap;
        refresh();
    }

    /** A new source, shown as it is: a colour tint applied before is dropped. */
    public void setStickerSource(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.bitmap = bitmap;
        this.colorStickerIndex = 0;
        refresh();
    }

    /** The source tinted with a colour (or the source itself for no colour). */
    public void setColorBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refresh();
    }

    public int getColorStickerIndex() {
        return colorStickerIndex;
    }

    public void setColorStickerIndex(int index) {
        // Only records the index; the tinted picture itself arrives through setColorBitmap.
        this.colorStickerIndex = index;
    }

    public void setBitmapAlpha(int alpha) {
        // Opacity acts through the paint in onDraw, not through the saved bitmap, so no refresh is
        // needed.
        stickerPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return stickerPaint.getAlpha();
    }

    /** Blur radius in px of the picture. */
    public void setBlurSticker(int radius) {
        this.blurSticker = radius;
        refresh();
    }

    public int getBlurSticker() {
        return blurSticker;
    }

    /** Trails of copies growing from the centre, 0..100 along each axis. */
    public void setFocalZoom(int horizontal, int vertical) {
        this.focalZoomHorizontal = horizontal;
        this.focalZoomVertical = vertical;
        refresh();
    }

    public int getFocalZoomHorizontal() {
        return focalZoomHorizontal;
    }

    public int getFocalZoomVertical() {
        return focalZoomVertical;
    }

    /** A trail of copies over distance px (centred on the sticker) at angle degrees. */
    public void setMotionBlur(float distance, float angle) {
        this.motionBlurDistance = distance;
        this.motionBlurAngle = angle;
        refresh();
    }

    public float getMotionBlurDistance() {
        return motionBlurDistance;
    }

    public float getMotionBlurAngle() {
        return motionBlurAngle;
    }

    /**
     * The picture changed or an effect did: the saved bitmap is made again. With no effect it is
     * the picture itself.
     */
    public void refresh() {
        // Built from bitmap, not sourceBitmap, so effects sit on top of an erased or tinted
        // picture.
        savedBitmap = applyEffects();
        invalidate();
    }

    /**
     * Draws the copies of the trails as a running average (copy i at alpha 1/(i+1)), then blurs.
     * The result has a margin all round for what spreads past the picture; stickerData's left and
     * top are set to minus that margin.
     */
    public Bitmap applyEffects() {
        boolean motion = motionBlurDistance > 0.0f;
        boolean focal = focalZoomHorizontal > 0 || focalZoomVertical > 0;
        // Zero or negative values count as off. With every effect off, bitmap itself is returned
        // and no copy is made.
        if (!motion && !focal && blurSticker <= 0) {
            stickerData.left = 0.0f;
            stickerData.top = 0.0f;
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // This is the growth per side. For a 200 px wide picture at 100, it is 200*0.3/2 = 30 px,
        // so the last copy is 260 px wide.
        float growX = w * FOCAL_ZOOM_GROWTH * focalZoomHorizontal / 100.0f / 2.0f;
        float growY = h * FOCAL_ZOOM_GROWTH * focalZoomVertical / 100.0f / 2.0f;
        // Adds half the motion trail, the larger focal growth, and 2 × radius for the two blur
        // passes. For example, distance 40, growth 30 and radius 5 give ceil(20+30)+10 = 60 px on
        // each side.
        int margin = (int) Math.ceil(motionBlurDistance / 2.0f + Math.max(growX, growY)) + 2 * blurSticker;
        Bitmap result = Bitmap.createBitmap(w + 2 * margin, h + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Without a trail, one copy at full alpha is drawn, and the blur alone spreads it.
        int steps = motion || focal ? TRAIL_STEPS : 1;
        double radians = Math.toRadians(motionBlurAngle);
        for (int i = 0; i < steps; i++) {
            // Runs 0, 1/7, …, 1 over the 8 steps, from the plain copy to the fully grown or
            // shifted one.
            float t = steps == 1 ? 0.0f : i / (float) (steps - 1);
            Matrix matrix = new Matrix();
            matrix.setTranslate(margin, margin);
            if (focal) {
                // Scaling is about the picture's centre inside the result, so the growth is even
                // on opposite sides.
                matrix.postScale(1.0f + 2.0f * growX / w * t, 1.0f + 2.0f * growY / h * t, margin + w / 2.0f, margin + h / 2.0f);
            }
            if (motion) {
                // Runs from -distance/2 to +distance/2, so the trail is centred on the sticker;
                // distance 40 spans -20..20 px along the angle.
                float offset = (t - 0.5f) * motionBlurDistance;
                matrix.postTranslate((float) (Math.cos(radians) * offset), (float) (Math.sin(radians) * offset));
            }
            // Gives alphas 255, 127, 85, 63, … 31. Copy i drawn at 1/(i+1) over the blend of the i
            // copies before it leaves every copy with an equal share in the result.
            paint.setAlpha(255 / (i + 1));
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        if (blurSticker > 0) {
            // Two passes give a softer, tent-shaped falloff that spreads up to 2 × radius, which
            // the margin allows for.
            boxBlur(result, blurSticker);
            boxBlur(result, blurSticker);
        }
        // The negative offset puts the picture inside the enlarged bitmap back on the sticker's
        // place in matrix space.
        stickerData.left = -margin;
        stickerData.top = -margin;
        return result;
    }

    /**
     * One horizontal and one vertical pass of a box blur of the given radius, in place. Colours
     * are weighted by their alpha, so clear pixels do not darken the edges.
     */
    public static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // The horizontal pass reads pixels into out; the vertical pass reads out back into pixels,
        // so the result ends where setPixels reads it.
        blurLine(pixels, out, w, h, 1, w, radius);
        // For this pass the lines are columns: h long, w of them, with step w down a column and 1
        // between columns.
        blurLine(out, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Blurs lines of length len: pixel k of line j is at j * lineStep + k * step.
     */
    public static void blurLine(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        // Alpha is always divided by the full window, so it fades near the bitmap border, where
        // part of the window falls outside.
        int window = 2 * radius + 1;
        for (int j = 0; j < lines; j++) {
            long a = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            // Primes the running sums for the window centred on k = 0; positions outside the line
            // count as empty.
            for (int k = -radius; k <= radius; k++) {
                if (k >= 0 && k < len) {
                    int c = in[j * lineStep + k * step];
                    int alpha = c >>> 24;
                    a += alpha;
                    // Each channel is weighted by its alpha; long sums hold values up to 255 × 255
                    // × window without overflow.
                    r += ((c >> 16) & 0xFF) * alpha;
                    g += ((c >> 8) & 0xFF) * alpha;
                    b += (c & 0xFF) * alpha;
                }
            }
            for (int k = 0; k < len; k++) {
                int value = 0;
                // When the whole window is clear, a is 0, and the output is fully transparent
                // instead of a division by zero.
                if (a > 0) {
                    // For example, a window of 3 over red pixels with alphas 255, 255 and 0 gives
                    // alpha 510/3 = 170 and red 255·255·2/510 = 255, so the colour stays red.
                    value = (int) (a / window) << 24 | (int) (r / a) << 16 | (int) (g / a) << 8 | (int) (b / a);
                }
                out[j * lineStep + k * step] = value;
                // Slides the window forward: the pixel at k - radius leaves and the one at k +
                // radius + 1 enters, ready for output k + 1.
                int leaving = k - radius;
                int entering = k + radius + 1;
                if (leaving >= 0) {
                    int c = in[j * lineStep + leaving * step];
                    int alpha = c >>> 24;
                    a -= alpha;
                    r -= ((c >> 16) & 0xFF) * alpha;
                    g -= ((c >> 8) & 0xFF) * alpha;
                    b -= (c & 0xFF) * alpha;
                }
                if (entering < len) {
                    int c = in[j * lineStep + entering * step];
                    int alpha = c >>> 24;
                    a += alpha;
                    r += ((c >> 16) & 0xFF) * alpha;
                    g += ((c >> 8) & 0xFF) * alpha;
                    b += (c & 0xFF) * alpha;
                }
            }
        }
    }

    // ── Placement ─────────────────────────────────────────────────────────

    /** Turns the sticker about its centre. */
    public void rotate(float degrees) {
        float[] centre = getCentre();
        // Applied after the current matrix about the on-screen centre, so the rotation adds to any
        // existing turn.
        stickerData.matrix.postRotate(degrees, centre[0], centre[1]);
        invalidate();
    }

    /** Mirrors the sticker left to right in place, whatever its turn. */
    public void flip() {
        // preScale works in picture coordinates, so the mirror line is the picture's own vertical
        // centre line, whatever the matrix does afterwards.
        stickerData.matrix.preScale(-1.0f, 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        invalidate();
    }

    /**
     * After the picture was replaced: moves the sticker by (dx, dy), keeps its centre where it was
     * when the new picture is dWidth, dHeight px larger, turns it by degrees about its centre, and
     * makes the saved bitmap again.
     */
    public void updateTransform(float dx, float dy, int dWidth, int dHeight, int degrees) {
        // Shifts in picture space by half the size change. A picture 40x20 px larger moves by
        // (-20, -10), so its centre falls where the old one was.
        stickerData.matrix.preTranslate(-dWidth / 2.0f, -dHeight / 2.0f);
        stickerData.matrix.postTranslate(dx, dy);
        // getCentre reads the new picture's size, so bitmap must already hold the replacement.
        rotate(degrees);
        refresh();
    }

    /** The picture's centre on screen. */
    public float[] getCentre() {
        // Uses bitmap's size rather than savedBitmap's, because the effect margin surrounds the
        // same centre.
        float[] centre = {bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
        stickerData.matrix.mapPoints(centre);
        return centre;
    }

    // ── Drawing and touch ─────────────────────────────────────────────────

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(stickerData.matrix);
        // Drawn in picture space at (left, top), so the effect margin extends outside the picture
        // on every side.
        canvas.drawBitmap(savedBitmap, stickerData.left, stickerData.top, stickerPaint);
        canvas.restore();
        // DecorateView's drawing comes after the sticker, so it lies on top, and the handles are
        // drawn last.
        super.onDraw(canvas);
        if (selected) {
            // The pairs are read with the same indices as in onTouchEvent, so each handle is hit
            // where it is drawn.
            float[] corners = getCorners();
            drawHandle(canvas, deleteIcon, corners[0], corners[1]);
            drawHandle(canvas, duplicateIcon, corners[2], corners[3]);
            drawHandle(canvas, zoomIcon, corners[4], corners[5]);
        }
    }

    public static void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            // The icon is centred on the corner point; a null icon leaves no handle.
            canvas.drawBitmap(icon, x - icon.getWidth() / 2.0f, y - icon.getHeight() / 2.0f, null);
        }
    }

    public static boolean onHandle(Bitmap icon, float x, float y, float handleX, float handleY) {
        if (icon == null) {
            return false;
        }
        // The hit box is a square half the icon's larger side each way; a 48x40 icon is hit within
        // 24 px of the corner.
        float reach = Math.max(icon.getWidth(), icon.getHeight()) / 2.0f;
        return Math.abs(x - handleX) <= reach && Math.abs(y - handleY) <= reach;
    }

    /** Takes the sticker out of its container and tells the listener. */
    public void delete() {
        // Removes the view only when its parent is a ViewGroup; the listener is told either way.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (editListener != null) {
            editListener.onStickerDeleted(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        // Handles react only to a down on a selected sticker; other touches on an unselected
        // sticker go to DecorateView.
        if (action == MotionEvent.ACTION_DOWN && selected) {
            float[] corners = getCorners();
            if (onHandle(deleteIcon, x, y, corners[0], corners[1])) {
                delete();
                // Returns at once, since the view has left its container.
                return true;
            }
            if (onHandle(duplicateIcon, x, y, corners[2], corners[3])) {
                if (editListener != null) {
                    // Passes the shown picture and a copy of the matrix, so moving the duplicate
                    // later cannot move this one; effect settings are not passed.
                    editListener.onStickerDuplicated(bitmap, new Matrix(stickerData.matrix));
                }
                return true;
            }
            if (onHandle(zoomIcon, x, y, corners[4], corners[5])) {
                zooming = true;
                lastX = x;
                // These are the starting point for the first move's scale and turn.
                lastY = y;
                return true;
            }
        }
        if (zooming) {
            if (action == MotionEvent.ACTION_MOVE) {
                // The corner follows the finger: scale by the change of its distance from the
                // centre, turn by the change of its direction.
                float[] centre = getCentre();
                float fromX = lastX - centre[0];
                float fromY = lastY - centre[1];
                float toX = x - centre[0];
                float toY = y - centre[1];
                float from = (float) Math.sqrt(fromX * fromX + fromY * fromY);
                float to = (float) Math.sqrt(toX * toX + toY * toY);
                // Skips a step where either point sits on the centre, which would divide by zero
                // and give no direction; the last point still moves on.
                if (from > 0.0f && to > 0.0f) {
                    // For example, a corner moving from 100 to 120 px from the centre scales the
                    // sticker by 1.2.
                    stickerData.matrix.postScale(to / from, to / from, centre[0], centre[1]);
                    stickerData.matrix.postRotate((float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX)),
                            centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                zooming = false;
                fireTouchUp();
            }
            // While zooming, every event is consumed here, so none reaches DecorateView.
            return true;
        }
        boolean handled = super.onTouchEvent(event);
        // onStickerEdit fires only for a down that DecorateView's handling accepted.
        if (handled && action == MotionEvent.ACTION_DOWN && editListener != null) {
            editListener.onStickerEdit(this);
        }
        return handled;
    }
}
