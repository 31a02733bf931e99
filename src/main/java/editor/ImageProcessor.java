/*
 * Works in two spaces: the picture's own pixels, where box and corners live, and the screen,
 * reached through getScreenMatrix from the sticker's current data. getSkewMatrix is the
 * perspective map from box to corners, and both drawing and getSourceBitmap use it, so what is
 * shown matches what is returned. Touch points go back through the inverse screen matrix into
 * picture pixels before a corner moves.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import sweet.snap.art.ui.sticker.view.StickerData;
import sweet.snap.art.ui.sticker.view.StickerView;

/**
 * The sticker skew tool. It shows the sticker's picture where the sticker is (the editor makes
 * the sticker itself clear meanwhile) with a handle at each corner; dragging a handle moves that
 * corner of the picture inside the picture's box, and the picture is stretched in perspective to
 * the four corners. getSourceBitmap is the skewed picture, the size of the given one, to put back
 * into the sticker at the same place; reset puts the corners back.
 */
public class ImageProcessor extends View {
    public StickerView stickerView;
    public Bitmap bitmap;
    /** The picture's corners, in its own pixels: top left, top right, bottom right, bottom left. */
    public float[] corners = new float[8];
    /**
     * The picture's untouched corners, in the same order as corners. It never changes: reset
     * copies it, and setPolyToPoly maps from it.
     */
    public float[] box;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp. A touch within twice this distance picks a corner.
     */
    public float handleRadius;
    /** The corner being dragged (0..3), or -1. */
    public int dragged = -1;

    public ImageProcessor(Context context, StickerView stickerView, Bitmap bitmap) {
        super(context);
        this.stickerView = stickerView;
        this.bitmap = bitmap;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        box = new float[]{0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h};
        // Corners start equal to box, so the skew begins as identity.
        reset();
        handleRadius = 12.0f * context.getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.WHITE);
        handlePaint.setShadowLayer(handleRadius / 4.0f, 0.0f, 0.0f, Color.BLACK);
    }

    public void reset() {
        System.arraycopy(box, 0, corners, 0, 8);
        invalidate();
    }

    /** Where the picture lies on screen: the sticker's matrix, with the saved bitmap's offset. */
    public Matrix getScreenMatrix() {
        StickerData data = stickerView.getStickerData();
        Matrix matrix = new Matrix(data.getMatrix());
        // preTranslate puts the offset in picture space, ahead of the sticker's own matrix; a left
        // of 20 moves the picture 20 of its own pixels before any scaling.
        matrix.preTranslate(data.left, data.top);
        return matrix;
    }

    public Matrix getSkewMatrix() {
        Matrix matrix = new Matrix();
        // Four point pairs give a full perspective map; while corners equal box, it is identity.
        matrix.setPolyToPoly(box, 0, corners, 0, 4);
        return matrix;
    }

    public Bitmap getSourceBitmap() {
        // Same size as the source. Corners stay inside the box, so nothing is cropped, and a
        // corner moved inward leaves transparent area.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, getSkewMatrix(), bitmapPaint);
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Matrix screen = getScreenMatrix();
        canvas.save();
        canvas.concat(screen);
        canvas.drawBitmap(bitmap, getSkewMatrix(), bitmapPaint);
        canvas.restore();
        // Handles are drawn after restore, in screen pixels, so their size does not change with
        // the sticker's scale.
        float[] handles = corners.clone();
        screen.mapPoints(handles);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(handles[2 * i], handles[2 * i + 1], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix screen = getScreenMatrix();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] handles = corners.clone();
                screen.mapPoints(handles);
                dragged = -1;
                // Only corners within twice the radius count, and the nearest wins: corners 10 and
                // 15 px from the touch pick the 10 px one.
                float nearest = 2.0f * handleRadius;
                for (int i = 0; i < 4; i++) {
                    float distance = (float) Math.hypot(handles[2 * i] - event.getX(), handles[2 * i + 1] - event.getY());
                    if (distance <= nearest) {
                        nearest = distance;
                        dragged = i;
                    }
                }
                // With no corner near, ACTION_DOWN returns false and the rest of the gesture
                // passes this view by.
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                Matrix inverse = new Matrix();
                // A move without a picked corner, or with a screen matrix that cannot be inverted,
                // is refused.
                if (dragged < 0 || !screen.invert(inverse)) {
                    return false;
                }
                float[] point = {event.getX(), event.getY()};
                inverse.mapPoints(point);
                // Clamped to the picture's box, so every corner stays inside the bitmap that
                // getSourceBitmap draws into.
                corners[2 * dragged] = Math.max(0.0f, Math.min(point[0], bitmap.getWidth()));
                corners[2 * dragged + 1] = Math.max(0.0f, Math.min(point[1], bitmap.getHeight()));
                invalidate();
                return true;
            default:
                // UP, CANCEL and every other action end the drag.
                dragged = -1;
                return true;
        }
    }
}
