/*
 * Lets the user erase parts of a sticker bitmap and paint parts back, drawn through CutActivity's
 * shared image matrix. Each onDraw rebuilds the picture from scratch. cropBitmap is reset to
 * workBitmap and erase strokes are replayed onto it with a transparent SRC_OUT paint. Restore
 * strokes are drawn into layerBitmap as masks over CutActivity.tempBitmap, and that layer is then
 * laid over cropBitmap. Touches, mapped into bitmap coordinates, build the current stroke and
 * append it to the active mode's lists on release; undo and redo move the boundary between the
 * shown and the full list. The undo-state callback and the crop listener must both be set before
 * the first draw.
 */
package sweet.snap.art.ui.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import app.collage2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.ui.sticker.view.StickerView;

import eraser.EraserActionHandler;
import eraser.EraserCallback;

public class CutView extends View {

    public final Canvas layerCanvas;
    public Canvas cropCanvas;

    /**
     * allPaths keeps every erase stroke for redo, and allPaints holds the Paint each one was drawn
     * with at the same index; shownPaths is kept as a prefix of allPaths and is what gets drawn
     * and undone.
     */
    public List<Path> allPaths = new ArrayList();
    public List<Paint> allPaints = new ArrayList();

    public List<Path> shownPaths = new ArrayList();

    public OnCropChangeListener eraserListener;

    /**
     * Works inversely: 100 or more gives hard edges and lower values give a wider blur; see
     * initEraserPaint.
     */
    public float blurRadius;
    public float strokeWidth;

    public Path erasePath;

    public Paint eraserPaint;
    public Paint brushPaint;
    public Paint maskPaint;
    public Path activePath;

    public float touchX;
    public float touchY;


    public Bitmap stickerBitmap;
    public Bitmap workBitmap;
    public Bitmap layerBitmap;
    public Bitmap cropBitmap;

    public Region clipRegion;
    public Region fullRegion;

    public Path clipPath;

    public Paint cropPaint;

    /**
     * Maps view touch coordinates into bitmap coordinates; recomputed from CutActivity.imageMatrix
     * on every draw, so changes to that shared matrix are picked up.
     */
    public Matrix inverseMatrix = new Matrix();

    /**
     * Restore-mode counterparts of the erase lists, following the same prefix and index rules.
     */
    public List<Path> restoredAllPaths = new ArrayList<Path>();
    public List<Path> restoredShownPaths = new ArrayList<Path>();
    public List<Paint> restoredPaints = new ArrayList<Paint>();
    public boolean restoreMode = false;

    public EraserActionHandler undoListener;
    public EraserCallback undoStateListener;

    public CutView(Context context, StickerView stickerView) {
        super(context);
        strokeWidth = 50f;
        blurRadius = 50f;
        this.erasePath = new Path();
        this.cropPaint = new Paint();
        this.stickerBitmap = stickerView.getSavedStickerBitmap();
        // stickerBitmap fixes the size of fullRegion, while workBitmap is the base each frame
        // starts from and is replaced when the mode changes.
        this.workBitmap = Bitmap.createBitmap(stickerView.getSavedStickerBitmap());
        this.clipRegion = new Region();
        this.fullRegion = new Region(0, 0, this.stickerBitmap.getWidth(), this.stickerBitmap.getHeight());
        CutActivity.imageMatrix.invert(this.inverseMatrix);
        getCenterX();
        getCenterY();
        initUndoListener();
        this.layerBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), this.workBitmap.getConfig());
        this.layerCanvas = new Canvas(this.layerBitmap);
        initStrokePaint();
        initCropLayer();
    }

    public CutView(Context context, StickerView stickerView, Path clipPath) {
        super(context);
        strokeWidth = 50f;
        blurRadius = 50f;
        this.erasePath = new Path();
        this.cropPaint = new Paint();
        this.stickerBitmap = stickerView.getSavedStickerBitmap();
        this.workBitmap = Bitmap.createBitmap(stickerView.getSavedStickerBitmap());
        this.clipRegion = new Region();
        this.fullRegion = new Region(0, 0, this.stickerBitmap.getWidth(), this.stickerBitmap.getHeight());
        this.clipPath = clipPath;
        CutActivity.imageMatrix.invert(this.inverseMatrix);
        // The return values are discarded; the calls only fill clipRegion from clipPath.
        getCenterX();
        getCenterY();
        initUndoListener();
        this.layerBitmap = Bitmap.createBitmap(this.workBitmap.getWidth(), this.workBitmap.getHeight(), this.workBitmap.getConfig());
        this.layerCanvas = new Canvas(this.layerBitmap);
        initStrokePaint();
        initCropLayer();
    }

    /**
     * Frees layerBitmap and workBitmap only; cropBitmap, handed out by getCropBitmap and
     * onCropChanged, is left alone.
     */
    public void recycleBitmaps() {
        AppUtils.recycleBitmap(this.layerBitmap);
        AppUtils.recycleBitmap(this.workBitmap);
    }

    public final void initCropLayer() {
        Bitmap bitmap = this.workBitmap;
        if (bitmap != null) {
            // ARGB_8888 whatever workBitmap's format, so erased pixels can hold transparency.
            this.cropBitmap = Bitmap.createBitmap(bitmap.getWidth(), this.workBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        this.cropCanvas = new Canvas();
        this.cropCanvas.setBitmap(this.cropBitmap);
        this.cropCanvas.setMatrix(null);
        this.cropCanvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
    }

    public void initEraserPaint() {

        eraserPaint = new Paint();
        eraserPaint.setAlpha(0);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(strokeWidth);
        // SRC_OUT with a zero-alpha source leaves nothing where the stroke covers, so each stroke
        // clears those pixels of cropBitmap and the blur feathers its edge.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // BlurMaskFilter rejects a radius of zero or less, and the formula turns negative above
        // 100, hence no filter in those cases. With the defaults 50 and 50: 50 * (100 - 50) * 1.8
        // / 200 = 22.5; at blurRadius 0 the separate branch gives 50 * 1.8 / 2 = 45, matching the
        // general formula.
        if (blurRadius >= 100 || strokeWidth <= 0) {
            eraserPaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            eraserPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(
                    new BlurMaskFilter(strokeWidth * (100 - blurRadius) * 1.8f / 200,
                            BlurMaskFilter.Blur.NORMAL));
        }
    }

    public final void initStrokePaint() {

        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        // Only the stroke's alpha matters: it becomes the mask through which maskPaint's SRC_IN
        // keeps CutActivity.tempBitmap pixels.
        brushPaint.setColor(Color.BLACK);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.BEVEL);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(strokeWidth);

        if (blurRadius >= 100 || strokeWidth <= 0) {
            brushPaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            brushPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            brushPaint.setMaskFilter(
                    new BlurMaskFilter(strokeWidth * (100 - blurRadius) * 1.8f / 200,
                            BlurMaskFilter.Blur.NORMAL));
        }
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public final void initUndoListener() {
        undoListener = new EraserActionHandler() {
            @Override
            public void undo() {
                // Undo only shrinks the shown list of the current mode; the full list stays intact
                // so redo can put the stroke back.
                if (CutView.isRestoreMode(CutView.this)) {
                    if (restoredShownPaths.size() > 0) {
                        List<Path> list = restoredShownPaths;
                        list.remove(list.size() - 1);
                    }
                } else if (shownPaths.size() > 0) {
                    List<Path> list2 = shownPaths;
                    list2.remove(list2.size() - 1);
                }
                invalidate();
            }

            @Override
            public void redo() {
                if (CutView.isRestoreMode(CutView.this)) {
                    List<Path> list = restoredShownPaths;
                    // Precondition: the shown list is shorter than the full one, which is when
                    // updateUndoState enables redo; otherwise get throws
                    // IndexOutOfBoundsException.
                    list.add(restoredAllPaths.get(list.size()));
                } else {
                    List<Path> list2 = shownPaths;
                    list2.add(allPaths.get(list2.size()));
                }
                invalidate();
            }
        };
    }

    /**
     * list is the full history and list2 the shown prefix. Example: 3 kept and 1 shown enables
     * undo and redo, while 3 kept and 0 shown enables redo only. An empty history disables undo
     * and leaves redo as it was.
     */
    public final void updateUndoState(List<Path> list, List<Path> list2, List<Paint> allPaints) {
        if (list.size() > 0) {
            if (list2.size() < list.size()) {
                undoStateListener.setRedoEnabled(true);
            } else {
                undoStateListener.setRedoEnabled(false);
            }
            undoStateListener.setUndoEnabled(true);
        } else {
            undoStateListener.setUndoEnabled(false);
        }
        if (list2.size() == 0) {
            undoStateListener.setUndoEnabled(false);
        }
    }

    public final void clearLayer() {
        this.layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.layerCanvas.setMatrix(null);
    }

    public float getBlurRadius() {
        return this.blurRadius;
    }

    public float getCenterX() {
        if (this.clipPath != null) {
            this.clipRegion.setPath(this.clipPath, this.fullRegion);
            Rect bounds = this.clipRegion.getBounds();
            int i = bounds.right;
            int i2 = bounds.left;
            // Integer division happens before the cast: bounds from 10 to 21 give 31 / 2 = 15, not
            // 15.5.
            return (float) ((i + i2) / 2);
        }
        return (float) (this.stickerBitmap.getWidth() / 2);
    }

    public float getCenterY() {
        if (this.clipPath != null) {
            this.clipRegion.setPath(this.clipPath, this.fullRegion);
            Rect bounds = this.clipRegion.getBounds();
            int i = bounds.bottom;
            int i2 = bounds.top;
            return (float) ((i + i2) / 2);
        }
        return (float) (this.stickerBitmap.getHeight() / 2);
    }

    public Bitmap getCropBitmap() {
        return this.cropBitmap;
    }

    public EraserActionHandler getOnUndoClickListener() {
        return this.undoListener;
    }

    public float getSize() {
        return this.strokeWidth;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void resetCropLayer() {
        // Each frame restarts from workBitmap and replays every shown stroke, so the cost of a
        // draw grows with the number of strokes.
        this.cropCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.cropCanvas.setMatrix(null);
        this.cropCanvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Paints are rebuilt from the current width and blur every frame, so each stroke keeps the
        // Paint in effect when it ended; width or blur changes affect only the current and later
        // strokes.
        initEraserPaint();
        initStrokePaint();

        canvas.setMatrix(CutActivity.imageMatrix);
        CutActivity.imageMatrix.invert(inverseMatrix);
        clearLayer();
        resetCropLayer();
        for (int i = 0; i < restoredShownPaths.size(); i++) {
            // Restore strokes accumulate in layerBitmap: after each path, tempBitmap is drawn with
            // SRC_IN, keeping its pixels only where some stroke so far has alpha.
            layerCanvas.setMatrix(null);
            layerCanvas.drawPath(restoredShownPaths.get(i), restoredPaints.get(i));
            layerCanvas.drawBitmap(CutActivity.tempBitmap, 0, 0, maskPaint);
        }

        if (activePath != null) {
            this.layerCanvas.setMatrix(null);
            this.layerCanvas.drawPath(activePath, brushPaint);
            this.layerCanvas.drawBitmap(CutActivity.tempBitmap, 0, 0, maskPaint);
        }
        for (int index = 0; index < shownPaths.size(); index++) {
            this.cropCanvas.setMatrix(null);
            // Reads allPaths and allPaints up to the shown count, which draws the same strokes as
            // shownPaths because that list is a prefix of allPaths.
            this.cropCanvas.drawPath(allPaths.get(index), allPaints.get(index));

        }
        if (erasePath != null) {
            this.cropCanvas.setMatrix(null);
            this.cropCanvas.drawPath(this.erasePath, eraserPaint);
        }

        if (restoreMode)
            updateUndoState(restoredAllPaths, restoredShownPaths, restoredPaints);
        else updateUndoState(allPaths,shownPaths,allPaints);

        // The restore layer goes on after the erasures, so restored pixels win where both overlap.
        this.cropCanvas.drawBitmap(this.layerBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.cropBitmap, 0.0f, 0.0f, this.cropPaint);
        // The listener receives the same cropBitmap object on every frame.
        eraserListener.onCropChanged(this.cropBitmap);
        // The cursor circle is drawn in bitmap coordinates under the image matrix. It is hidden
        // while either touch coordinate is exactly 0, which is how ACTION_UP turns it off.
        if (touchX != 0 && touchY != 0) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5.0f);
            canvas.drawCircle(touchX, touchY, strokeWidth / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Any touch after an undo drops the redo history: 5 kept and 3 shown leaves the first 3
        // strokes and their paints, so redo turns off.
        if (shownPaths.size() < allPaths.size()) {
            allPaths.clear();
            for (Path path : shownPaths) {
                allPaths.add(path);
            }
            List<Paint> paints = new ArrayList();
            for (int i = 0; i < shownPaths.size(); i++) {
                paints.add(allPaints.get(i));
            }
            allPaints.clear();
            allPaints = paints;
        }

        float[] mapPoints = new float[2];
        mapPoints[0] = x;
        mapPoints[1] = y;
        // Converts the touch point into bitmap coordinates, so strokes line up with pixels
        // whatever transform imageMatrix holds.
        inverseMatrix.mapPoints(mapPoints);
        touchX = mapPoints[0];
        touchY = mapPoints[1];

        if (restoreMode) {
            if (restoredShownPaths.size() < restoredAllPaths.size()) {
                restoredAllPaths.clear();
                for (Path path : restoredShownPaths) {
                    restoredAllPaths.add(path);
                }
                List<Paint> paints = new ArrayList();
                for (int i = 0; i < restoredShownPaths.size(); i++) {
                    paints.add(restoredPaints.get(i));
                }
                restoredPaints.clear();
                restoredPaints = paints;
            }
        } else {
            if (shownPaths.size() < allPaths.size()) {
                allPaths.clear();
                for (Path path : shownPaths) {
                    allPaths.add(path);
                }
                List<Paint> paints = new ArrayList();
                for (int index = 0; index < shownPaths.size(); index++) {
                    paints.add(allPaints.get(index));
                }
                allPaints.clear();
                allPaints = paints;
            }
        }

        // getAction is not masked, so a second finger's pointer events reach default and are not
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (restoreMode) {
                    this.activePath = new Path();
                    activePath.moveTo(touchX, touchY);
                } else {
                    this.erasePath = new Path();
                    this.erasePath.moveTo(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (restoreMode) {
                    this.activePath.lineTo(touchX, touchY);
                } else this.erasePath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                if (restoreMode) {
                    restoredAllPaths.add(activePath);
                    restoredShownPaths.add(activePath);
                    restoredPaints.add(brushPaint);
                } else {
                    allPaths.add(erasePath);
                    shownPaths.add(erasePath);
                    allPaints.add(eraserPaint);
                }
                // Both current paths are cleared so onDraw stops drawing an unfinished stroke.
                erasePath = null;
                activePath = null;
                touchX = 0;
                touchY = 0;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public static boolean isRestoreMode(CutView view) {
        return view.restoreMode;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
        invalidate();
    }

    public void setOnEraserChange(OnCropChangeListener onEraserChange) {
        this.eraserListener = onEraserChange;
        invalidate();
    }

    public void setOnUndoStateListener(EraserCallback eraserCallback) {
        if (eraserCallback != null) {
            this.undoStateListener = eraserCallback;
            this.undoStateListener.setUndoEnabled(false);
            this.undoStateListener.setRedoEnabled(false);
        }
    }

    public void setPath(Path path) {
        // clipRegion is not updated here; getCenterX and getCenterY rebuild it from the path on
        // their next call.
        this.clipPath = path;
    }

    public void setRestore(boolean b) {

        restoreMode = b;

        // cropBitmap still holds the last drawn frame, so this bakes the current result into
        // workBitmap. Clearing the other mode's history keeps undo from reaching across a mode
        // change.
        if (b) {
            workBitmap = Bitmap.createScaledBitmap(this.cropBitmap, cropBitmap.getWidth(), cropBitmap.getHeight(), false);
            allPaths.clear();
            shownPaths.clear();
            allPaints.clear();
        } else  {
            workBitmap = Bitmap.createScaledBitmap(this.cropBitmap, cropBitmap.getWidth(), cropBitmap.getHeight(), false);
            restoredAllPaths.clear();
            restoredShownPaths.clear();
            restoredPaints.clear();
        }
        invalidate();
    }

    public void setStrokeWidth(float f) {
        strokeWidth = f;
        invalidate();
    }

    public interface OnCropChangeListener {
        void onCropChanged(Bitmap bitamp);
    }
}
