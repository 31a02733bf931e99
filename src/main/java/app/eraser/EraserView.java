/*
 * Lets the finger wipe a photo effect away or paint it back with a soft brush, and exports the
 * mask and the composed picture. Constructors build the upper layer and hand both layers to init,
 * which makes a fully opaque mask and a scratch bitmap that compose reuses on every draw. Touches
 * are mapped through the inverse of the view matrix into bitmap pixels, so strokes, the mask and
 * the exports stay at the source's size at any zoom. Finished strokes and the handler from
 * getOnUndoClick both call reportUndoState to keep the undo and redo buttons current.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.collage2.AppUtils;
import eraser.EraserActionHandler;
import eraser.EraserCallback;

/**
 * Two layers over each other, the photo below and an effect above (a blurred copy, a grey copy or
 * a given overlay), and a mask that says where the upper layer shows. Erasing clears the mask with
 * a soft brush, restoring paints it back. Mode 2 swaps the layers, so the same mask shows the
 * other one. Every stroke is kept: the first {@code shownCount} are in the mask, undo and redo
 * move that count and rebuild the mask. With zoom on, the fingers move and scale the picture
 * instead of painting.
 */
public class EraserView extends View {

    /**
     * One brush stroke in bitmap pixels, with the width and blur it was drawn with.
     */
    public static class Stroke {
        public final Path path;
        /**
         * Built once when the stroke starts, so later changes to width, hardness or restore leave
         * kept strokes as they were.
         */
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public Bitmap sourceBitmap;
    public Bitmap topBitmap;
    /**
     * Only its alpha counts: opaque where the upper layer shows, transparent where it was erased.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /**
     * The mask before the current stroke; the stroke is redrawn over it on every move, so the soft
     * edge does not build up where the line crosses itself.
     */
    public Bitmap strokeBase;
    /**
     * Scratch buffer for the masked upper layer, cleared and refilled on every compose.
     */
    public Bitmap upperBitmap;
    public Canvas upperCanvas;
    public boolean blurMode;
    public int blurLevel = 10;
    /**
     * 1 is the normal order; compose and getMaskBitmap treat every other value as swapped.
     */
    public int mode = 1;
    public boolean restore;
    public boolean stateZoom = true;
    public float strokeWidth = 50;
    public float blurRadius = 50;
    /**
     * Maps bitmap pixels to screen pixels; inverse is refreshed from it on each painting touch.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    public List<Stroke> strokes = new ArrayList<>();
    /**
     * Strokes at index shownCount and above are undone but kept for redo.
     */
    public int shownCount;
    public Stroke activeStroke;
    public EraserCallback undoStateListener;
    public EraserActionHandler undoHandler;
    public Paint maskInPaint = new Paint();
    public Paint copyPaint = new Paint();
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public float lastX;
    public float lastY;
    /**
     * Zoom gesture state: the last anchor point and finger distance, with span 0 while only one
     * finger is down.
     */
    public float lastSpan;

    /**
     * blur true gives a blurred upper layer ("blur"), false a grey one ("colorSplash").
     */
    public EraserView(Context context, Bitmap source, boolean blur) {
        super(context);
        blurMode = blur;
        init(source, blur ? blurred(source, blurLevel) : greyscale(source));
    }

    /**
     * The overlay is the upper layer, drawn at the source's size.
     */
    public EraserView(Context context, Bitmap source, Bitmap overlay) {
        super(context);
        Bitmap top = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A null source rect with a full-size destination stretches the overlay to the source's
        // size, without keeping its aspect ratio.
        new Canvas(top).drawBitmap(overlay, null, new Rect(0, 0, top.getWidth(), top.getHeight()), bitmapPaint);
        init(source, top);
    }

    public final void init(Bitmap source, Bitmap top) {
        sourceBitmap = source;
        topBitmap = top;
        maskBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        // Opaque black everywhere, so at the start the upper layer covers the whole picture.
        maskCanvas.drawColor(Color.BLACK);
        upperBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        upperCanvas = new Canvas(upperBitmap);
        // DST_IN keeps the layer below only where the mask has alpha.
        maskInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // SRC replaces pixels outright, alpha included; it is used to put strokeBase back.
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        undoHandler = new EraserActionHandler() {
            @Override
            public void undo() {
                // The bounds checks make extra undo or redo calls do nothing.
                if (shownCount > 0) {
                    shownCount--;
                    rebuildMask();
                }
            }

            @Override
            public void redo() {
                if (shownCount < strokes.size()) {
                    shownCount++;
                    rebuildMask();
                }
            }
        };
    }

    public static Bitmap greyscale(Bitmap source) {
        Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(grey).drawBitmap(source, 0, 0, paint);
        return grey;
    }

    /**
     * Shrinks the picture by a factor growing with the level and stretches it back with
     * filtering: level 10 averages about 4 pixels across, level 100 about 31.
     */
    public static Bitmap blurred(Bitmap source, int level) {
        // Level 10 gives a factor of 4, so a 1000x800 picture is shrunk to 250x200 and stretched
        // back.
        float factor = 1 + level * 0.3f;
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() / factor)),
                Math.max(1, Math.round(source.getHeight() / factor)), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // At level 0 createScaledBitmap can return its input unchanged, so only a separate shrunk
        // copy is recycled.
        if (small != source && small != blurred) {
            small.recycle();
        }
        return blurred;
    }

    public void setOnUndoStateListener(EraserCallback callback) {
        undoStateListener = callback;
        // Reported at once so the buttons match the current stroke count.
        reportUndoState();
    }

    public EraserActionHandler getOnUndoClick() {
        return undoHandler;
    }

    public final void reportUndoState() {
        if (undoStateListener != null) {
            undoStateListener.setUndoEnabled(shownCount > 0);
            undoStateListener.setRedoEnabled(shownCount < strokes.size());
        }
    }

    public void setStrokeWidth(int width) {
        // In screen pixels; it is read only at the next ACTION_DOWN.
        strokeWidth = width;
    }

    /**
     * The brush hardness, 0 to 100: 100 is a hard edge, lower values a wider soft edge.
     */
    public void setBlurRadius(int hardness) {
        blurRadius = hardness;
    }

    public void setRestore(boolean restore) {
        // false erases and true paints the mask back; the choice applies from the next stroke.
        this.restore = restore;
    }

    /**
     * true paints, false lets the fingers pan and pinch-zoom the picture.
     */
    public void setStateZoom(boolean paint) {
        stateZoom = paint;
    }

    /**
     * Blurs the upper layer again at this strength; only the blur mode has a blurred layer.
     */
    public void setBlurBitmap(int level) {
        if (!blurMode) {
            return;
        }
        blurLevel = level;
        Bitmap old = topBitmap;
        // Always blurred from the source, so repeated calls do not compound; the mask is left as
        // it is.
        topBitmap = blurred(sourceBitmap, level);
        if (old != sourceBitmap) {
            // At level 0 the old layer can be the source itself, which is still needed as the
            // other layer.
            old.recycle();
        }
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setScale(float scale) {
        // Scales about the view's top-left corner, after the current transform.
        matrix.postScale(scale, scale);
        invalidate();
    }

    public void setTranslate(float dx) {
        matrix.postTranslate(dx, 0);
        invalidate();
    }

    public void setCavasMatrix(float dy) {
        matrix.postTranslate(0, dy);
        invalidate();
    }

    /**
     * Where the upper layer shows, as alpha at the source's size (in mode 2, where the lower one
     * does, which is then the upper layer's picture).
     */
    public Bitmap getMaskBitmap() {
        if (mode == 1) {
            // Returns the live mask itself, which later strokes keep changing.
            return maskBitmap;
        }
        Bitmap inverted = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inverted);
        canvas.drawColor(Color.BLACK);
        Paint out = new Paint();
        out.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT leaves 1 minus the mask's alpha: a pixel at alpha 0.3 comes out at 0.7.
        canvas.drawBitmap(maskBitmap, 0, 0, out);
        return inverted;
    }

    /**
     * The two layers as shown, at the source's size.
     */
    public Bitmap getOriginalBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn without the view matrix, so zoom and pan do not affect the export.
        compose(new Canvas(result));
        return result;
    }

    public void release() {
        AppUtils.recycleBitmap(maskBitmap);
        AppUtils.recycleBitmap(upperBitmap);
        // Skips topBitmap when it is the source (the level-0 blur); the source itself is never
        // recycled here.
        if (topBitmap != sourceBitmap) {
            AppUtils.recycleBitmap(topBitmap);
        }
    }

    public final void compose(Canvas canvas) {
        Bitmap lower = mode == 1 ? sourceBitmap : topBitmap;
        Bitmap upper = mode == 1 ? topBitmap : sourceBitmap;
        // The buffer is reused, so old pixels are cleared first; otherwise they would show outside
        // the mask.
        upperCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        upperCanvas.drawBitmap(upper, 0, 0, null);
        // Masking the buffer and not the target canvas keeps the lower layer whole.
        upperCanvas.drawBitmap(maskBitmap, 0, 0, maskInPaint);
        canvas.drawBitmap(lower, 0, 0, bitmapPaint);
        canvas.drawBitmap(upperBitmap, 0, 0, bitmapPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        compose(canvas);
        canvas.restore();
    }

    /**
     * A soft round brush: the blur is wider as the hardness drops, none at 100. Width 50 at
     * hardness 50 blurs by 50 * 50 * 1.8 / 200 = 22.5.
     */
    public final Paint createBrushPaint(float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        // At hardness 100 the radius would be 0, which BlurMaskFilter does not accept, so no
        // filter is set; zero width is skipped for the same reason.
        if (blurRadius < 100 && width > 0) {
            // Hardness at or below 0 gives width × 0.9, the same as the formula at 0, so negative
            // values are held there.
            float radius = blurRadius <= 0 ? width * 1.8f / 2 : width * (100 - blurRadius) * 1.8f / 200;
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        }
        // Erasing takes alpha out of the mask with DST_OUT; restoring keeps the default SRC_OVER,
        // which adds black alpha back.
        if (!restore) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        return paint;
    }

    public final void rebuildMask() {
        // SRC resets every pixel, erased ones included, to opaque black; the shown strokes are
        // then replayed in order.
        maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC);
        for (int i = 0; i < shownCount; i++) {
            maskCanvas.drawPath(strokes.get(i).path, strokes.get(i).paint);
        }
        reportUndoState();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!stateZoom) {
            return zoom(event);
        }
        // Recomputed on each event, because zooming or the set* calls may have changed the matrix.
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a new stroke drops the steps that were undone
                strokes.subList(shownCount, strokes.size()).clear();
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                // The tiny segment makes a tap without movement still leave a round dot.
                path.lineTo(point[0] + 0.1f, point[1]);
                // the width is set on screen, so it is drawn the same size at any zoom
                activeStroke = new Stroke(path, createBrushPaint(strokeWidth * inverse.mapRadius(1f)));
                // Snapshot of the mask before this stroke, kept until the finger lifts.
                strokeBase = maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke begun is ignored, for instance after a down that came
                // while zooming.
                if (activeStroke == null) {
                    return true;
                }
                activeStroke.path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeStroke == null) {
                    return true;
                }
                activeStroke.path.lineTo(point[0], point[1]);
                redrawActiveStroke();
                strokes.add(activeStroke);
                // Redo steps were already dropped at ACTION_DOWN, so this shows every stroke.
                shownCount = strokes.size();
                activeStroke = null;
                strokeBase.recycle();
                strokeBase = null;
                reportUndoState();
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger landing, are not consumed and leave the
                // mask as it is.
                return false;
        }
        redrawActiveStroke();
        invalidate();
        return true;
    }

    public final void redrawActiveStroke() {
        // SRC restores the base pixel for pixel, so alpha that the previous drawing of the stroke
        // added or removed is undone before the longer path is drawn.
        maskCanvas.drawBitmap(strokeBase, 0, 0, copyPaint);
        maskCanvas.drawPath(activeStroke.path, activeStroke.paint);
    }

    /**
     * One finger moves the picture, two fingers also scale it about their midpoint.
     */
    public final boolean zoom(MotionEvent event) {
        // With one finger the anchor is that finger and span stays 0, so only panning happens.
        float x = event.getX(0);
        float y = event.getY(0);
        float span = 0;
        if (event.getPointerCount() > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                if (span > 0 && lastSpan > 0) {
                    // Scaling about the midpoint keeps the point between the fingers fixed; a span
                    // going from 200 to 220 scales by 1.1.
                    matrix.postScale(span / lastSpan, span / lastSpan, x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays becomes the anchor
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(stays);
                y = event.getY(stays);
                // A zero span stops the next move from scaling against the old two-finger
                // distance.
                span = 0;
                break;
            default:
                break;
        }
        // Every event, including down and a second finger landing, resets the anchor, so each move
        // is measured from the latest position.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
