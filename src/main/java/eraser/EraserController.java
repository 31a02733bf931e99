/*
 * Erases or restores a mutable copy of the sticker's bitmap (sourceBitmap), drawn through the
 * sticker's matrix and zoomMatrix over the photo's view. At touch-down a stroke takes a snapshot,
 * and every move redraws that snapshot plus the whole path. At touch-up the snapshot goes onto
 * undoList and redoList is cleared. Touch points are mapped into picture pixels through the
 * inverse screen matrix, and the brush width is divided by the screen scale. After every change to
 * either list the listener hears the enabled states; callers read the result through
 * getSourceBitmap.
 */
package eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.ui.sticker.view.StickerView;

/**
 * The sticker eraser: shows the sticker's picture where the sticker is, over the photo, and lets
 * the finger erase it (mode 2), paint the picture back as it was when the eraser opened (mode 3),
 * or move and pinch-zoom the view to reach the detail (mode 4). Each stroke can be undone and
 * redone. The brush is sizeEraser px wide on screen, its edge softer as hardness goes down.
 */
public class EraserController extends View {

    /**
     * Called after every list change, with one undo call and one redo call each time, whether
     * enabled or not.
     */
    public interface UndoRedoListener {
        void onRedoEnabled();

        void onRedoDisabled();

        void onUndoEnabled();

        void onUndoDisabled();
    }

    /**
     * Any mode other than restore paints as erase, because createBrush only checks for
     * MODE_RESTORE.
     */
    public static final int MODE_ERASE = 2;
    public static final int MODE_RESTORE = 3;
    public static final int MODE_ZOOM = 4;

    public StickerView stickerView;
    /** The picture when the eraser opened: what restore paints back. */
    public Bitmap originalBitmap;
    /** The picture being erased. */
    public Bitmap sourceBitmap;
    public Canvas sourceCanvas;
    /** The picture before the stroke in progress. */
    public Bitmap strokeBase;
    public Path strokePath;
    /**
     * Snapshots, newest last, each an immutable copy; every stroke adds one full bitmap until
     * applyChanges clears the lists.
     */
    public List<Bitmap> undoList = new ArrayList<>();
    public List<Bitmap> redoList = new ArrayList<>();
    public UndoRedoListener undoRedoListener;
    /** The zoom of mode 4, over the photo and the sticker alike. */
    public Matrix zoomMatrix = new Matrix();
    public View pipView;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mode = MODE_ERASE;
    /**
     * Brush width in screen pixels; the outline circle takes half of it as its radius.
     */
    public int sizeEraser = 50;
    /**
     * The blur grows as this falls: at 50 the blur radius is a quarter of the width, and at 100
     * there is none.
     */
    public int hardness = 50;
    public boolean touching;
    public float touchX;
    /**
     * The last finger position on screen. The outline is drawn there, and in zoom mode it is where
     * the next pan step starts.
     */
    public float touchY;
    /**
     * The finger spread at the previous pinch event; each move scales by its ratio to this.
     */
    public float lastDistance;

    public EraserController(Context context, StickerView stickerView) {
        super(context);
        this.stickerView = stickerView;
        // The sticker's own bitmap, not a copy. Restore reads it, and only sourceCanvas is drawn
        // into.
        this.originalBitmap = stickerView.bitmap;
        this.sourceBitmap = stickerView.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.sourceCanvas = new Canvas(sourceBitmap);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStrokeWidth(3.0f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSizeEraser(int size) {
        this.sizeEraser = size;
    }

    public int getSizeEraser() {
        return sizeEraser;
    }

    public void setHardnessEraser(int hardness) {
        this.hardness = hardness;
    }

    public int getHardness() {
        return hardness;
    }

    /**
     * Only the on-screen drawing fades; the pixels of sourceBitmap keep their alpha.
     */
    public void setBitmapAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapPaint.getAlpha();
    }

    /** The caller's matrix is zoomed in place, so the zoom is there again next time. */
    public void setPipMatrix(Matrix matrix) {
        if (matrix != null) {
            // A null matrix keeps the current zoom.
            this.zoomMatrix = matrix;
        }
        invalidate();
    }

    /** The photo's view, drawn under the sticker so it zooms with it. */
    public void setPipView(View pipView) {
        this.pipView = pipView;
        invalidate();
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
        // Sends the current state at once, so the buttons are right from the start.
        notifyUndoRedo();
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /** Ends the session: the strokes can no longer be undone or redone. */
    public void applyChanges() {
        // sourceBitmap keeps the erased picture; only the history is dropped.
        undoList.clear();
        redoList.clear();
        notifyUndoRedo();
    }

    public void undo() {
        if (!undoList.isEmpty()) {
            // The current picture goes onto the other list before the snapshot replaces it, so the
            // opposite step can bring it back.
            redoList.add(sourceBitmap.copy(Bitmap.Config.ARGB_8888, false));
            showPicture(undoList.remove(undoList.size() - 1));
        }
    }

    public void redo() {
        if (!redoList.isEmpty()) {
            undoList.add(sourceBitmap.copy(Bitmap.Config.ARGB_8888, false));
            showPicture(redoList.remove(redoList.size() - 1));
        }
    }

    public void showPicture(Bitmap picture) {
        // Cleared first: drawBitmap blends over what is there, so without this a snapshot's
        // transparent pixels would leave the newer pixels showing.
        sourceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        sourceCanvas.drawBitmap(picture, 0.0f, 0.0f, null);
        notifyUndoRedo();
        invalidate();
    }

    public void notifyUndoRedo() {
        if (undoRedoListener == null) {
            return;
        }
        if (undoList.isEmpty()) {
            undoRedoListener.onUndoDisabled();
        } else {
            undoRedoListener.onUndoEnabled();
        }
        if (redoList.isEmpty()) {
            undoRedoListener.onRedoDisabled();
        } else {
            undoRedoListener.onRedoEnabled();
        }
    }

    /** The sticker's placement on screen, zoom included. */
    public Matrix getScreenMatrix() {
        // Sticker matrix first, then the zoom, the same order in which onDraw applies them.
        Matrix matrix = new Matrix(stickerView.getStickerData().getMatrix());
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    /**
     * The brush, in the picture's pixels: erase takes the alpha away (DST_OUT), restore puts the
     * first picture back in (SRC, blended by the brush's soft edge).
     */
    public Paint createBrush(float scale) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Dividing by the screen scale keeps the stroke sizeEraser screen pixels wide: 50 at a
        // scale of 2 paints 25 picture pixels.
        float width = sizeEraser / scale;
        paint.setStrokeWidth(width);
        // At hardness 0 the blur radius is half the width, for example 25 for a width of 50.
        float blur = width * (100 - hardness) / 200.0f;
        if (blur > 0.0f) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == MODE_RESTORE) {
            // The shader lines up with the picture pixel for pixel, because sourceBitmap is a
            // same-size copy of originalBitmap and sourceCanvas has no transform.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // SRC writes the first picture's pixels, alpha included, so erased transparent areas
            // fill back in.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setColor(Color.BLACK);
            // DST_OUT takes away the picture's alpha where the brush is; only the paint's alpha
            // matters, not its colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The photo is drawn under the zoom alone and the picture under the zoom plus the sticker
        // matrix, so both pan and zoom together.
        canvas.concat(zoomMatrix);
        if (pipView != null) {
            pipView.draw(canvas);
        }
        canvas.concat(stickerView.getStickerData().getMatrix());
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, bitmapPaint);
        canvas.restore();
        // The outline is drawn in screen coordinates, after restore, so its size never follows the
        // zoom.
        if (touching && mode != MODE_ZOOM) {
            canvas.drawCircle(touchX, touchY, sizeEraser / 2.0f, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_ZOOM) {
            return zoom(event);
        }
        Matrix inverse = new Matrix();
        Matrix screen = getScreenMatrix();
        // A screen matrix that cannot be inverted ignores the touch.
        if (!screen.invert(inverse)) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float[] unit = {1.0f, 0.0f};
        screen.mapVectors(unit);
        // The length of a mapped unit vector is the screen scale, whatever the rotation: a sticker
        // at 2x, zoomed 1.5x, gives 3.
        float scale = (float) Math.hypot(unit[0], unit[1]);
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Snapshot of the picture before the stroke. Each redraw starts from it, and on
                // release it becomes the undo step.
                strokeBase = sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
                strokePath = new Path();
                strokePath.moveTo(point[0], point[1]);
                // A tap leaves a dot: a line of no length with round ends.
                strokePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (strokePath == null) {
                    // A move with no stroke begun in this mode is refused.
                    return false;
                }
                strokePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (strokePath == null) {
                    return false;
                }
                touching = false;
                // The touch-down snapshot becomes the undo step, and a new stroke makes any redo
                // steps void.
                undoList.add(strokeBase);
                redoList.clear();
                strokePath = null;
                notifyUndoRedo();
                invalidate();
                return true;
            default:
                // Other actions, such as a second finger, neither add to the stroke nor redraw it.
                return true;
        }
        // The stroke is drawn whole over the picture it started from, so its soft edge is laid
        // once and does not build up where the finger went slowly.
        sourceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        sourceCanvas.drawBitmap(strokeBase, 0.0f, 0.0f, null);
        sourceCanvas.drawPath(strokePath, createBrush(scale));
        invalidate();
        return true;
    }

    /** One finger moves the view, two fingers zoom it about the point between them. */
    public boolean zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The spread is taken when the second finger lands, so the first pinch move scales
                // from there.
                lastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // A zero spread on either side skips scaling, so the factor is never zero or
                    // infinite. A spread going from 200 px to 300 px scales by 1.5 about the
                    // midpoint.
                    if (lastDistance > 0.0f && distance > 0.0f) {
                        float scale = distance / lastDistance;
                        zoomMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2.0f,
                                (event.getY(0) + event.getY(1)) / 2.0f);
                    }
                    lastDistance = distance;
                } else {
                    // One finger pans by its move since the last event.
                    zoomMatrix.postTranslate(event.getX() - touchX, event.getY() - touchY);
                    touchX = event.getX();
                    touchY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the pan start, so the view does not jump when one
                // of two fingers lifts.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                touchX = event.getX(stays);
                touchY = event.getY(stays);
                return true;
            default:
                return true;
        }
    }

    public static float distance(MotionEvent event) {
        // Only the first two pointers are measured.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
