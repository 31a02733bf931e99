/*
 * The photo itself is never drawn into; all painting goes into a transparent, photo-sized layer.
 * Touch points are mapped through the inverse of the host's matrix. onDraw shows the photo and the
 * layer through that matrix, and getSourceBitmap merges them into a new bitmap. Line modes rebuild
 * the layer on every move from a snapshot plus the whole path. Mode 1 stamps go straight into the
 * layer. The listener is told when each touch ends.
 */
package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints over a photo. The strokes go into a layer the size of the photo, so the result keeps the
 * photo's resolution; the screen shows both through the matrix the host keeps fitting. Sizes are
 * in screen pixels, as the size preview shows them. Mode 1 stamps the brush bitmaps along the
 * finger, mode 2 draws a solid line, mode 3 a dotted line and mode 4 a glowing line with a white
 * core; the eraser clears the layer so the photo shows again.
 */
public class BrushView extends View {

    public interface OnBrushListener {
        void onBrush();
    }

    /**
     * Read only: drawn on screen and copied for the result, never painted.
     */
    public Bitmap sourceBitmap;
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    /**
     * The layer as it was when the current line began; the line is redrawn over it on every move,
     * so a half-transparent line does not darken where it overlaps itself.
     */
    public Bitmap strokeBase;
    /**
     * Non-null only during a line gesture; the move and up branches use it to tell lines from
     * stamping.
     */
    public Path path;
    /**
     * The host's instance: it is filled in after the first layout, so it is read on every draw
     * and touch.
     */
    public Matrix matrix = new Matrix();
    /**
     * Rebuilt from matrix on every touch, so host changes are always picked up.
     */
    public Matrix inverse = new Matrix();
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public OnBrushListener brushListener;
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Grows with every stamp and is taken modulo the list size.
     */
    public int stampIndex;
    /**
     * The last stamp's position, in photo pixels.
     */
    public float lastStampX;
    public float lastStampY;
    public int mode = 1;
    public boolean eraserMode;
    /**
     * Eraser width in screen pixels.
     */
    public int strokeWidth = 50;
    public int color = Color.WHITE;
    /**
     * Stamp box side in screen pixels.
     */
    public int sizeBitmap = 50;
    public int alphaPaint = 255;
    /**
     * Line width in screen pixels for modes 2 to 4.
     */
    public float strokeWidthSolid = 20;
    public int blurRadiusLight = 20;

    public BrushView(Context context, Bitmap source) {
        super(context);
        sourceBitmap = source;
        // Same size as the photo and fully transparent at first, so stroke positions match photo
        // pixels.
        layerBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
    }

    public void setOnBrushListener(OnBrushListener listener) {
        brushListener = listener;
    }

    public void setMatrix(Matrix m) {
        // Keeps the host's object instead of a copy, so the host's later changes show on the next
        // draw or touch.
        matrix = m;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraserMode(boolean eraser) {
        eraserMode = eraser;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSizeBitmap() {
        return sizeBitmap;
    }

    public void setSizeBitmap(int size) {
        sizeBitmap = size;
    }

    /**
     * The opacity in percent, as the alpha bar and its label show it: paint alpha 102 gives 40.
     */
    public int getAlphaPaint() {
        // E.g. alpha 102 / 2.55 = 40.
        return Math.round(alphaPaint / 2.55f);
    }

    /**
     * Takes the paint alpha, 0 to 255.
     */
    public void setAlphaPaint(float alpha) {
        // The cast truncates, so 127.9 becomes 127.
        alphaPaint = (int) alpha;
    }

    public float getStrokeWidthSolid() {
        return strokeWidthSolid;
    }

    public void setStrokeWidthSolid(int width) {
        strokeWidthSolid = width;
    }

    public void setBlurRadiusLight(int radius) {
        blurRadiusLight = radius;
    }

    public void setBitmaps(List<Bitmap> list) {
        bitmaps = list;
        stampIndex = 0;
    }

    /**
     * A new bitmap: the photo with every stroke, at the photo's size.
     */
    public Bitmap getSourceBitmap() {
        // A mutable copy, so the layer can be drawn over it while the photo stays as it is.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layerBitmap, 0, 0, null);
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
        canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // bitmap pixels per screen pixel
        float scale = inverse.mapRadius(1f);
        // With the eraser on, mode 1 also takes the line branch.
        boolean stamping = mode == 1 && !eraserMode;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (stamping) {
                    stamp(point[0], point[1], scale);
                } else {
                    // An immutable snapshot of the layer; redrawStroke rebuilds from it on every
                    // move.
                    strokeBase = layerBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    path = new Path();
                    path.moveTo(point[0], point[1]);
                    // a dot for a tap
                    path.lineTo(point[0] + 0.1f, point[1]);
                    redrawStroke(scale);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                    redrawStroke(scale);
                } else if (stamping) {
                    stampAlong(point[0], point[1], scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                    redrawStroke(scale);
                    // The snapshot is freed and path cleared, so the next gesture starts fresh and
                    // a stray move without a down draws nothing.
                    strokeBase.recycle();
                    strokeBase = null;
                    path = null;
                }
                // Runs on every up or cancel, for stamps and lines alike.
                if (brushListener != null) {
                    brushListener.onBrush();
                }
                break;
            default:
                // Other actions, such as a second finger, are not handled and skip the redraw.
                return false;
        }
        invalidate();
        return true;
    }

    public final void redrawStroke(float scale) {
        // The layer is cleared, the snapshot put back and the whole path drawn again, so a
        // half-transparent line does not stack its alpha on every move.
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        layerCanvas.drawBitmap(strokeBase, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraserMode) {
            // CLEAR makes the layer transparent under the path, so the photo shows through there.
            paint.setStrokeWidth(strokeWidth * scale);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            layerCanvas.drawPath(path, paint);
            return;
        }
        // strokeWidth is used only by the eraser; lines use strokeWidthSolid.
        float width = strokeWidthSolid * scale;
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (mode == 4) {
            // the glow in the colour, then a white core a third as wide
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, blurRadiusLight * scale), BlurMaskFilter.Blur.NORMAL));
            layerCanvas.drawPath(path, paint);
            paint.setMaskFilter(null);
            paint.setColor(Color.WHITE);
            // The glow ignores alphaPaint and is always drawn at full alpha.
            paint.setStrokeWidth(width / 3);
            layerCanvas.drawPath(path, paint);
            return;
        }
        paint.setAlpha(alphaPaint);
        if (mode == 3) {
            // zero-length dashes with round caps are dots, one width apart
            paint.setPathEffect(new DashPathEffect(new float[]{0, width * 2}, 0));
        }
        layerCanvas.drawPath(path, paint);
    }

    /**
     * Places stamps from the last one towards the finger, half a stamp apart.
     */
    public final void stampAlong(float x, float y, float scale) {
        // The floor of 1 keeps the loop from stalling when the size is 0: size 50 at scale 2 gives
        // 50 photo pixels.
        float spacing = Math.max(1f, sizeBitmap * scale / 2);
        float dx = x - lastStampX;
        float dy = y - lastStampY;
        float distance = (float) Math.hypot(dx, dy);
        float startX = lastStampX;
        float startY = lastStampY;
        // When the finger has moved less than one spacing, nothing is stamped and lastStamp stays,
        // so the distance builds up over the next moves.
        for (float d = spacing; d <= distance; d += spacing) {
            // distance is at least spacing here, so the division is never by zero.
            stamp(startX + dx * d / distance, startY + dy * d / distance, scale);
        }
    }

    /**
     * Draws the next brush bitmap, fitted into a square of the brush size, centred on the point.
     */
    public final void stamp(float x, float y, float scale) {
        // Updated even with no bitmaps, so stampAlong measures from here.
        lastStampX = x;
        lastStampY = y;
        if (bitmaps == null || bitmaps.isEmpty()) {
            return;
        }
        Bitmap brush = bitmaps.get(stampIndex++ % bitmaps.size());
        float half = sizeBitmap * scale / 2;
        // The largest factor that fits the brush in a half x half box, e.g. half 50 with a 200x100
        // brush gives 0.25 and a 100x50 rect.
        float fit = Math.min(half / brush.getWidth(), half / brush.getHeight());
        float halfWidth = brush.getWidth() * fit;
        float halfHeight = brush.getHeight() * fit;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alphaPaint);
        layerCanvas.drawBitmap(brush, null, new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), paint);
    }
}
