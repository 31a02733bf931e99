/*
 * Fits the bitmap into width by height at one scale, sizes itself to exactly that area, and keeps
 * cropRect in view pixels. On ACTION_DOWN, findHandle picks what the finger grabbed. Each
 * ACTION_MOVE then either offsets the frame, clamped to the view, or calls resize, which holds the
 * opposite corner still. setMode resets the frame whenever the aspect changes. The get...Pos
 * methods convert the frame's sides to bitmap pixels through toBitmap.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted into the given area with a crop frame over it. Dragging inside the frame
 * moves it, dragging a corner resizes it, and a fixed aspect mode keeps the frame's shape. The
 * frame is read back in photo pixels.
 */
public class CropView extends View {

    /**
     * Width to height for modes 0 to 10; mode 0 (0:0) is free. The buttons read: Free, 1:1, 4:3,
     * 3:4, 16:9, 9:16, 3:2, 2:3, 5:4, 4:5, 2:1.
     */
    public static final int[][] RATIOS = {{0, 0}, {1, 1}, {4, 3}, {3, 4}, {16, 9}, {9, 16}, {3, 2}, {2, 3},
            {5, 4}, {4, 5}, {2, 1}};
    /**
     * The handle codes kept in handle: NONE ignores the drag, MOVE shifts the whole frame, and
     * each corner code tells resize which corner moves.
     */
    public static final int NONE = -1;
    public static final int MOVE = 0;
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_RIGHT = 3;
    public static final int BOTTOM_LEFT = 4;

    /**
     * Must be non-null: the constructor reads its size at once.
     */
    public Bitmap bitmap;
    /**
     * Screen pixels per photo pixel.
     */
    public float scale;
    public int viewWidth;
    public int viewHeight;
    /**
     * An index into RATIOS.
     */
    public int mode;
    /**
     * Width over height of the frame, 0 for free; mode 2 gives 4 / 3 = 1.333.
     */
    public float ratio;
    public RectF cropRect = new RectF();
    public int handle = NONE;
    /**
     * Position of the previous handled event; a move shifts the frame by the difference from it.
     */
    public float lastX;
    public float lastY;
    /**
     * 24 dp; a corner is grabbed within this distance of the finger, and the drawn dots are a
     * third of it.
     */
    public float touchRadius;
    /**
     * 40 dp, a floor on a resized side; the room left to the view's edge and the aspect cut can
     * still bring a side below it.
     */
    public float minSize;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint dimPaint = new Paint();
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint gridPaint = new Paint();
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The photo is the given bitmap; the path (null) and the flag (1) are not read.
     */
    public CropView(Context context, String imagePath, int width, int height, Bitmap bitmap, int flag) {
        super(context);
        this.bitmap = bitmap;
        // The smaller fit decides, so the whole photo shows. A 4000x3000 bitmap in 1080x1500 gives
        // min(0.27, 0.5) = 0.27, which makes a 1080x810 view.
        scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        viewWidth = Math.round(bitmap.getWidth() * scale);
        viewHeight = Math.round(bitmap.getHeight() * scale);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1);
        handlePaint.setColor(Color.WHITE);
        setMode(0);
    }

    /**
     * Takes the aspect of the mode and puts the largest frame of that shape in the middle (the
     * whole photo for free).
     */
    public void setMode(int mode) {
        this.mode = mode;
        // The second value is checked, so free mode (0:0) gets ratio 0 and no division by zero.
        ratio = RATIOS[mode][1] == 0 ? 0 : (float) RATIOS[mode][0] / RATIOS[mode][1];
        float w = viewWidth;
        float h = viewHeight;
        if (ratio > 0) {
            // A view too wide for the ratio keeps its full height and cuts the width, otherwise
            // the reverse. A 1080x810 view at 1:1 gets w = 810, so the frame runs from 135 to 945
            // across.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        cropRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
        invalidate();
    }

    public int getLeftPos() {
        return toBitmap(cropRect.left, bitmap.getWidth(), viewWidth);
    }

    public int getTopPos() {
        return toBitmap(cropRect.top, bitmap.getHeight(), viewHeight);
    }

    public int getRightPos() {
        return toBitmap(cropRect.right, bitmap.getWidth(), viewWidth);
    }

    public int getBottomPos() {
        return toBitmap(cropRect.bottom, bitmap.getHeight(), viewHeight);
    }

    /**
     * Each side by its own axis: the view's sides are rounded, so one scale for both would leave
     * the photo's last row or column out of a full-height or full-width frame.
     */
    public final int toBitmap(float v, int max, int size) {
        // v * max / size maps view to bitmap pixels, and the clamp keeps the rounding inside
        // 0..max. A right side of 1080 with max 4000 and size 1080 gives exactly 4000.
        return Math.max(0, Math.min(max, Math.round(v * max / size)));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the fitted size whatever the parent offers, so view coordinates stay aligned with
        // the drawn photo and with cropRect.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stretches the bitmap over the whole view area, the same mapping that toBitmap undoes.
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, viewWidth, viewHeight), bitmapPaint);
        RectF r = cropRect;
        // Four bands around the frame dim everything outside it without drawing over the frame.
        canvas.drawRect(0, 0, viewWidth, r.top, dimPaint);
        canvas.drawRect(0, r.bottom, viewWidth, viewHeight, dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, viewWidth, r.bottom, dimPaint);
        // Lines at one and two thirds of the frame's width and height.
        for (int i = 1; i < 3; i++) {
            float x = r.left + r.width() * i / 3;
            float y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, gridPaint);
            canvas.drawLine(r.left, y, r.right, y, gridPaint);
        }
        canvas.drawRect(r, framePaint);
        float size = touchRadius / 3;
        canvas.drawCircle(r.left, r.top, size, handlePaint);
        canvas.drawCircle(r.right, r.top, size, handlePaint);
        canvas.drawCircle(r.right, r.bottom, size, handlePaint);
        canvas.drawCircle(r.left, r.bottom, size, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grabbed part is chosen once per gesture, so the finger may leave the handle
                // while dragging.
                handle = findHandle(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == MOVE) {
                    // Each shift is clamped so the frame stops at the view's edge: dx lies between
                    // -left and viewWidth - right. With left at 10, a 30 px move to the left gives
                    // dx = -10.
                    float dx = Math.max(-cropRect.left, Math.min(viewWidth - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(viewHeight - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (handle != NONE) {
                    resize(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = NONE;
                break;
            default:
                // Other actions are not handled and leave lastX and lastY unchanged.
                return false;
        }
        // Updated after every handled event, so a move is measured from the previous event and not
        // from the touch-down.
        lastX = x;
        lastY = y;
        return true;
    }

    public final int findHandle(float x, float y) {
        RectF r = cropRect;
        // Corners are tested before the inside, in this order, so a touch near a corner resizes
        // rather than moves; where the radii of a small frame overlap, the first match wins.
        if (Math.hypot(x - r.left, y - r.top) <= touchRadius) {
            return TOP_LEFT;
        }
        if (Math.hypot(x - r.right, y - r.top) <= touchRadius) {
            return TOP_RIGHT;
        }
        if (Math.hypot(x - r.right, y - r.bottom) <= touchRadius) {
            return BOTTOM_RIGHT;
        }
        if (Math.hypot(x - r.left, y - r.bottom) <= touchRadius) {
            return BOTTOM_LEFT;
        }
        return r.contains(x, y) ? MOVE : NONE;
    }

    /**
     * The opposite corner stays; the dragged one follows the finger within the photo, and with a
     * fixed aspect the frame takes the larger size of that shape that the finger allows.
     */
    public final void resize(float x, float y) {
        boolean left = handle == TOP_LEFT || handle == BOTTOM_LEFT;
        boolean top = handle == TOP_LEFT || handle == TOP_RIGHT;
        // The fixed corner is the one opposite the dragged handle.
        float fixedX = left ? cropRect.right : cropRect.left;
        float fixedY = top ? cropRect.bottom : cropRect.top;
        // The width follows the finger's distance from the fixed side, at least minSize and at
        // most the room up to the view's edge on that side. With the fixed side at 900 and the
        // finger at 100, 800 is taken, within the 900 of room.
        float w = Math.min(Math.max(minSize, Math.abs(x - fixedX)), left ? fixedX : viewWidth - fixedX);
        float h = Math.min(Math.max(minSize, Math.abs(y - fixedY)), top ? fixedY : viewHeight - fixedY);
        // The side that is too long for the aspect is cut, so the fit only shrinks the frame and
        // never goes past the room found above.
        if (ratio > 0) {
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        // Built outward from the fixed corner, so left stays below right and top below bottom.
        cropRect.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w,
                top ? fixedY : fixedY + h);
    }
}
