/*
 * Builds a picture-in-picture image at the container bitmap's resolution and lets the fingers
 * place the inner photo. The constructor turns the mark into windowMask and allocates the
 * offscreen layer, then fitForeground and updateBackground prepare the foreground matrix and the
 * blurred backdrop. compose paints the backdrop, then the container, then the masked layer. onDraw
 * calls it through viewMatrix and getBitmap calls it unscaled. Touches are mapped back through the
 * inverse of viewMatrix, so foregroundMatrix always works in container pixels. Each setter
 * rebuilds only what depends on it and then invalidates.
 */
package pip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.collage2.AppUtils;

/**
 * Picture in picture, built at the size of the container (the frame picture): the background
 * photo fills it blurred, the container is drawn over that, and the foreground photo shows in the
 * window, the white part of the mark. The foreground starts filling the window rectangle and
 * follows the fingers: one moves it, two also scale and turn it. The host's matrix fits the
 * container into the view.
 */
public class PipView extends View {

    public interface PipTouchListener {
        void onTouch();
    }

    public Bitmap backgroundBitmap;
    public Bitmap foregroundBitmap;
    public Bitmap containerBitmap;
    /**
     * The mark at the container's size, its white turned into alpha.
     */
    public Bitmap windowMask;
    /**
     * Backdrop at the container's size; every updateBackground recycles the old one and replaces
     * it.
     */
    public Bitmap blurredBackground;
    /**
     * Offscreen bitmap where the foreground is drawn and cut to the window before it goes onto the
     * output; compose reuses it every time.
     */
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    public int blur = 50;
    public RectF windowRect;
    /**
     * Container pixels per mark pixel on each axis; these turn window coordinates given in mark
     * pixels into container pixels.
     */
    public float markScaleX;
    public float markScaleY;
    public Matrix viewMatrix = new Matrix();
    public Matrix inverse = new Matrix();
    /**
     * Places the foreground in container pixels; fitForeground sets it and gestures add to it.
     */
    public Matrix foregroundMatrix = new Matrix();
    public PipTouchListener touchListener;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint maskInPaint = new Paint();
    /**
     * The previous event's focus point, finger span and angle; each move applies only the
     * difference from these.
     */
    public float lastX;
    public float lastY;
    public float lastSpan;
    public float lastAngle;

    public PipView(Context context, Bitmap background, Bitmap foreground, Bitmap container, Bitmap mark) {
        super(context);
        backgroundBitmap = background;
        foregroundBitmap = foreground;
        containerBitmap = container;
        int w = container.getWidth();
        int h = container.getHeight();
        // A 1000 px wide container with a 500 px wide mark gives 2, so mark column 10 maps to
        // container x 20.
        markScaleX = (float) w / mark.getWidth();
        markScaleY = (float) h / mark.getHeight();
        windowMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint redToAlpha = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The colour matrix rows give R, G, B and A of the output. The first three rows are zero
        // and the last copies the source red, so white or red mark pixels become opaque and black
        // ones transparent.
        redToAlpha.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 0})));
        // The mark is stretched to the container's exact size, and may be scaled unevenly to fit.
        new Canvas(windowMask).drawBitmap(mark, null, new Rect(0, 0, w, h), redToAlpha);
        layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
        // DST_IN keeps what is already on the layer only where the mask is opaque, weighted by the
        // mask's alpha.
        maskInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The foreground covers the whole container until setCoorOfRecthCover narrows the window.
        windowRect = new RectF(0, 0, w, h);
        // These come last because fitForeground reads windowRect and updateBackground reads the
        // container and the blur.
        fitForeground();
        updateBackground();
    }

    public void setMatrix(Matrix matrix) {
        viewMatrix = matrix;
        invalidate();
    }

    public void setOnTouchListener(PipTouchListener listener) {
        touchListener = listener;
    }

    /**
     * The window as {left, top, right, bottom} in mark pixels, right and bottom being its last
     * pixels (as PipFragment finds them); the foreground is fitted into it again. null keeps the
     * whole container.
     */
    public void setCoorOfRecthCover(float[] coor) {
        if (coor != null) {
            // Adding 1 turns the last pixels into exclusive edges: mark columns 10 to 19 with
            // markScaleX 2 become x 20 to 40.
            windowRect = new RectF(coor[0] * markScaleX, coor[1] * markScaleY, (coor[2] + 1) * markScaleX, (coor[3] + 1) * markScaleY);
        }
        // This also runs on null, so the foreground is fitted again and any placement made by
        // gestures is dropped.
        fitForeground();
        invalidate();
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }

    /**
     * A new background photo (a filtered copy, say); the blur is applied again.
     */
    public void setBackground(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        updateBackground();
        invalidate();
    }

    /**
     * A new foreground photo of the same size keeps its place; another size is fitted again.
     */
    public void setForeground(Bitmap bitmap) {
        // The comparison must come before the field is replaced, since foregroundBitmap then
        // points at the new photo.
        boolean sameSize = bitmap.getWidth() == foregroundBitmap.getWidth() && bitmap.getHeight() == foregroundBitmap.getHeight();
        foregroundBitmap = bitmap;
        if (!sameSize) {
            fitForeground();
        }
        invalidate();
    }

    /**
     * One photo for both layers.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        foregroundBitmap = bitmap;
        fitForeground();
        updateBackground();
        invalidate();
    }

    /**
     * 0 is sharp; the background is averaged over about 1 + blur * 0.3 pixels.
     */
    public void setBlur(int blur) {
        this.blur = blur;
        updateBackground();
        invalidate();
    }

    /**
     * The picture at the container's size.
     */
    public Bitmap getBitmap() {
        // No viewMatrix is applied here, so the result has the container's full resolution
        // whatever the view's size.
        Bitmap result = Bitmap.createBitmap(containerBitmap.getWidth(), containerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        compose(new Canvas(result));
        return result;
    }

    /**
     * Recycles only bitmaps this view created; the photos and the container are not touched.
     * compose draws from these bitmaps, so the view must not draw afterwards.
     */
    public void release() {
        AppUtils.recycleBitmap(blurredBackground);
        AppUtils.recycleBitmap(windowMask);
        AppUtils.recycleBitmap(layerBitmap);
    }

    /**
     * Scales the foreground to cover the window rectangle, centred.
     */
    public final void fitForeground() {
        // max makes the photo cover the window: a 1000 by 500 photo in a 300 px square window gets
        // scale 0.6, giving 600 by 300, and the centring shifts it left by 150. The mask later
        // trims the overflow.
        float scale = Math.max(windowRect.width() / foregroundBitmap.getWidth(), windowRect.height() / foregroundBitmap.getHeight());
        foregroundMatrix.setScale(scale, scale);
        foregroundMatrix.postTranslate(windowRect.centerX() - foregroundBitmap.getWidth() * scale / 2,
                windowRect.centerY() - foregroundBitmap.getHeight() * scale / 2);
    }

    /**
     * The background photo scaled to cover the container, centred, then blurred by shrinking and
     * stretching back with filtering.
     */
    public final void updateBackground() {
        int w = containerBitmap.getWidth();
        int h = containerBitmap.getHeight();
        Bitmap cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float scale = Math.max((float) w / backgroundBitmap.getWidth(), (float) h / backgroundBitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((w - backgroundBitmap.getWidth() * scale) / 2, (h - backgroundBitmap.getHeight() * scale) / 2);
        new Canvas(cover).drawBitmap(backgroundBitmap, m, bitmapPaint);
        // The old backdrop is freed first. With blur 0 the cover itself becomes the backdrop, so
        // it is kept rather than recycled.
        AppUtils.recycleBitmap(blurredBackground);
        if (blur <= 0) {
            blurredBackground = cover;
            return;
        }
        // Blur 50 gives factor 16, so an 800 by 600 container shrinks to 50 by 38 and is stretched
        // back; each small pixel spreads over about 16 container pixels.
        float factor = 1 + blur * 0.3f;
        // max(1, …) keeps each side at least 1 px when the factor exceeds the container's size.
        Bitmap small = Bitmap.createScaledBitmap(cover, Math.max(1, Math.round(w / factor)), Math.max(1, Math.round(h / factor)), true);
        blurredBackground = Bitmap.createScaledBitmap(small, w, h, true);
        small.recycle();
        cover.recycle();
    }

    public final void compose(Canvas canvas) {
        canvas.drawBitmap(blurredBackground, 0, 0, bitmapPaint);
        canvas.drawBitmap(containerBitmap, 0, 0, bitmapPaint);
        // The layer is reused between calls, so it is cleared first; otherwise the previous
        // frame's foreground would show.
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        layerCanvas.drawBitmap(foregroundBitmap, foregroundMatrix, bitmapPaint);
        // The mask goes on after the photo so that DST_IN cuts the photo down to the window.
        layerCanvas.drawBitmap(windowMask, 0, 0, maskInPaint);
        canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // viewMatrix maps container pixels to view pixels, so everything compose draws is fitted
        // in one step.
        canvas.concat(viewMatrix);
        compose(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener hears only the first finger down of each gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch();
        }
        // the fingers in container pixels
        viewMatrix.invert(inverse);
        // Only the first two pointers are read; a third finger has no effect.
        int count = Math.min(2, event.getPointerCount());
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        inverse.mapPoints(points);
        // Lifting one of two fingers stores the remaining one as the last point with span 0. The
        // next one-finger move then continues without a jump, and scaling waits for two fingers
        // again.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && count == 2) {
            // the finger that stays becomes the anchor
            int stays = event.getActionIndex() == 0 ? 1 : 0;
            points = new float[]{points[stays * 2], points[stays * 2 + 1]};
            count = 1;
        }
        float x = points[0];
        float y = points[1];
        float span = 0;
        float angle = 0;
        // With two fingers the focus is their midpoint, so moving, scaling and turning all pivot
        // there.
        if (count == 2) {
            x = (points[0] + points[2]) / 2;
            y = (points[1] + points[3]) / 2;
            span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        }
        // DOWN and POINTER_DOWN only record the starting values below; only moves change the
        // matrix.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            foregroundMatrix.postTranslate(x - lastX, y - lastY);
            // Fingers going from 100 to 150 px apart scale by 1.5 about the midpoint. A zero span
            // on either side means one finger, so only the move applies.
            if (span > 0 && lastSpan > 0) {
                foregroundMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
                foregroundMatrix.postRotate(angle - lastAngle, x, y);
            }
            invalidate();
        }
        // Recorded on every event, DOWN and UP included, so each gesture starts from where the
        // fingers really are.
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Consuming every event keeps the rest of the gesture coming after DOWN.
        return true;
    }
}
