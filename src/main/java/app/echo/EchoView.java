/*
 * Shows one sticker with its echo trail, lets the finger drag the trail's end, and renders the
 * result as a bitmap. All geometry is in sticker pixels: copyMatrix places each copy around the
 * origin, drawEcho maps whichever bitmap it gets back to sticker size, and only onDraw converts to
 * the screen. setViewSize must be called first, since onMeasure reports only the size it stores.
 * getBitmap reuses the same copy matrices, so the export matches the screen.
 */
package app.echo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.ui.LoadingDialog;
import task.BackgroundTask;

/**
 * A sticker with an echo: fading copies of it trail off towards a point the finger sets. Mode 0
 * only moves the copies, 1 also shrinks them, 2 turns them and 3 does both (a spiral). The sticker
 * is shown centred, at most half the view's shorter side; a smaller copy for the screen is made in
 * the background behind the loading dialog, and the result is drawn from the full-size sticker.
 */
public class EchoView extends View {

    /**
     * Copies besides the sticker itself; drawing runs i from 0 to COPIES, nine pictures in all.
     */
    public static final int COPIES = 8;
    public static final int MODE_COUNT = 4;

    public Bitmap stickerBitmap;
    /**
     * Starts as the full sticker and is replaced by the scaled copy once that is ready; drawEcho's
     * prescale lets either be drawn at the same size.
     */
    public Bitmap displayBitmap;
    public LoadingDialog progress;
    public int viewWidth;
    public int viewHeight;
    public int mode;
    /**
     * Screen pixels per sticker pixel.
     */
    public float displayScale = 1f;
    /**
     * Where the farthest copy's centre lies from the sticker's centre, in sticker pixels.
     */
    public float trailX;
    public float trailY;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public EchoView(Context context, Bitmap sticker, LoadingDialog progress) {
        super(context);
        stickerBitmap = sticker;
        displayBitmap = sticker;
        this.progress = progress;
        // trailY starts at 0, so the first trail runs to the right, to 0.6 of the sticker's width.
        trailX = sticker.getWidth() * 0.6f;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Half the view's shorter side over the sticker's longer side, never above 1: a 1080x1920
        // view and a 1200x800 sticker give 540 / 1200 = 0.45.
        displayScale = Math.min(1f, Math.min(width, height) * 0.5f / Math.max(stickerBitmap.getWidth(), stickerBitmap.getHeight()));
        // onMeasure reports viewWidth and viewHeight, so a new layout pass is needed for the size
        // to take effect.
        requestLayout();
        if (displayScale < 1f) {
            new BackgroundTask<Void, Void, Bitmap>() {
                @Override
                public void onPreExecute() {
                    progress.show();
                }

                @Override
                public Bitmap doInBackground(Void... voids) {
                    // Math.max keeps each side at least 1 px, because createScaledBitmap rejects
                    // zero sizes. The example above gives 540x360.
                    return Bitmap.createScaledBitmap(stickerBitmap, Math.max(1, Math.round(stickerBitmap.getWidth() * displayScale)),
                            Math.max(1, Math.round(stickerBitmap.getHeight() * displayScale)), true);
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    displayBitmap = bitmap;
                    progress.dismiss();
                    invalidate();
                }
            }.execute();
        }
    }

    public void nextMode() {
        mode = (mode + 1) % MODE_COUNT;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Copy i of COPIES (0 is the sticker itself) with its centre at the origin, in sticker pixels.
     */
    public final Matrix copyMatrix(int i) {
        // t runs from 0 at the sticker to 1 at the farthest copy. Copy 4 has t = 0.5, so in mode 3
        // it is scaled to 0.75, turned 45° and moved half the trail.
        float t = (float) i / COPIES;
        Matrix m = new Matrix();
        // Centring first makes the scale and the rotation act about the copy's own centre.
        m.setTranslate(-stickerBitmap.getWidth() / 2f, -stickerBitmap.getHeight() / 2f);
        if (mode == 1 || mode == 3) {
            m.postScale(1 - t / 2, 1 - t / 2);
        }
        if (mode == 2 || mode == 3) {
            m.postRotate(t * 90);
        }
        m.postTranslate(trailX * t, trailY * t);
        return m;
    }

    /**
     * The farthest copy first, so the nearer ones cover it; the alpha falls from 255 at the
     * sticker to 255 * 0.15 at the far end.
     */
    public final void drawEcho(Canvas canvas, Bitmap bitmap) {
        for (int i = COPIES; i >= 0; i--) {
            Matrix m = copyMatrix(i);
            // Stretches the given bitmap to the sticker's pixel size, so a 540x360 display copy
            // covers the same 1200x800 area as the full sticker.
            m.preScale((float) stickerBitmap.getWidth() / bitmap.getWidth(), (float) stickerBitmap.getHeight() / bitmap.getHeight());
            // Copy 4 gets 255 × 0.575 ≈ 147.
            paint.setAlpha(Math.round(255 * (1 - 0.85f * i / COPIES)));
            canvas.drawBitmap(bitmap, m, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Puts the sticker's centre on the view's centre; the scale turns sticker pixels into
        // screen pixels.
        canvas.translate(viewWidth / 2f, viewHeight / 2f);
        canvas.scale(displayScale, displayScale);
        drawEcho(canvas, displayBitmap);
        canvas.restore();
    }

    /**
     * The finger sets where the trail ends.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Up is consumed without moving the trail; any other action, such as a second finger,
            // returns false.
            return action == MotionEvent.ACTION_UP;
        }
        // Undoes onDraw's transform. In a 1000 px wide view at scale 0.5, a touch at x = 750 gives
        // trailX = 250 / 0.5 = 500 sticker pixels.
        trailX = (event.getX() - viewWidth / 2f) / displayScale;
        trailY = (event.getY() - viewHeight / 2f) / displayScale;
        invalidate();
        return true;
    }

    /**
     * The sticker with its echo at the sticker's own resolution, cut to the copies' bounds.
     */
    public Bitmap getBitmap() {
        RectF bounds = new RectF();
        // The empty RectF takes the first copy's rectangle on the first union, then grows to hold
        // all nine.
        for (int i = 0; i <= COPIES; i++) {
            RectF copy = new RectF(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
            copyMatrix(i).mapRect(copy);
            bounds.union(copy);
        }
        Bitmap result = Bitmap.createBitmap((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The copies are centred on the origin, so bounds.left and bounds.top are negative; this
        // moves the bounds' corner to the bitmap's corner.
        canvas.translate(-bounds.left, -bounds.top);
        // Drawn from the full sticker, where drawEcho's prescale is 1.
        drawEcho(canvas, stickerBitmap);
        return result;
    }
}
