/*
 * Renders a zoom, motion or spin blur of a photo by drawing up to 20 transformed, fading copies of
 * it into an offscreen buffer, then shows that buffer over the sharp image under a view matrix.
 * Each setter stores a parameter and calls refreshBlur, which replaces any running BlurRenderTask;
 * the task runs renderBuffer and then invalidates the view, so onDraw composites the new buffer.
 * Touches are mapped into image coordinates through the inverse of the view matrix and move the
 * focal point and the target marker. setMatrixSetup must run before the first draw or touch,
 * because it is the only place focalPoint is created.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import sweet.snap.art.filters.selfies.R;
import task.BackgroundTask;

public class BlurEffectView extends View {
    public PorterDuffXfermode clearMode;
    public Canvas resultCanvas;
    public BlurRenderTask blurTask;
    /**
     * Offscreen target of renderBuffer, written through bufferImageCanvas, with the same size and
     * config as bufferImage.
     */
    public Bitmap buffer;
    public Bitmap bufferImage;
    public Canvas bufferImageCanvas;
    public Paint bufferPaint;
    public Paint circlePaint;
    public Paint fadePaint;
    /**
     * Centre, in image coordinates, of the zoom scale, the spin rotation and the focus circle;
     * null until setMatrixSetup runs.
     */
    public float[] focalPoint;
    public float motionDistance;
    public Bitmap resultImage;
    public float angleMotion;
    public float blurFocal;
    public float blurRadius;
    public float circleSize;
    public float hardness;
    public float sizeFocal;
    public Bitmap targetImage;
    /**
     * Last touch position mapped into image coordinates; onDraw compares its x with focalPoint's x
     * to tell whether the last event moved the focus.
     */
    public float[] mappedPoint;
    public float fadeFocal;
    public float fadeRadial;
    /**
     * View matrix from image to screen; onDraw inverts it for touch mapping, and getScale reads
     * it.
     */
    public Matrix matrix;
    public Matrix blurMatrix;
    public Matrix inverseMatrix;
    public float[] matrixValues;
    public int viewMode;
    /**
     * Centre of the target marker, in image coordinates.
     */
    public float[] dragPoint;

    public BlurEffectView(Context context, Bitmap image, int startImageWidth, int startImageHeight) {
        super(context);
        motionDistance = 0.0f;
        matrixValues = new float[9];
        blurMatrix = new Matrix();
        inverseMatrix = new Matrix();
        viewMode = 0;
        new Matrix();
        angleMotion = 0.0f;
        blurRadius = 0.0f;
        fadeFocal = 255.0f;
        fadeRadial = 0.0f;
        sizeFocal = 50.0f;
        circleSize = 50.0f;
        hardness = 50.0f;
        dragPoint = new float[2];
        mappedPoint = new float[2];
        // Images wider than 1200px are downscaled first
        this.bufferImage = Bitmap.createScaledBitmap(image.getWidth() > 1200 ? scaleBitmap(image) : image, startImageWidth, startImageHeight, false);
        // Same size as bufferImage, so the mode 0 composite in onDraw lines up pixel for pixel.
        this.resultImage = Bitmap.createBitmap(this.bufferImage.getWidth(), this.bufferImage.getHeight(), this.bufferImage.getConfig());
        this.targetImage = BitmapFactory.decodeResource(getResources(), R.drawable. ic_taget);
        // 40dp converted to pixels for the screen density, e.g. 120px at a density factor of 3.
        int sizeTap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, context.getResources().getDisplayMetrics());
        this.targetImage = Bitmap.createScaledBitmap(this.targetImage, sizeTap, sizeTap, false);
        initBuffers();
        initCirclePaint();
        initMatrix();
        new Handler();
        this.clearMode = new PorterDuffXfermode(Mode.SRC_OUT);
        this.resultCanvas = new Canvas();
    }

    /**
     * Sets only the defaults of the other constructor; no bitmap, canvas, paint or matrix is
     * created here.
     */
    public BlurEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.motionDistance = 0.0f;
        this.matrixValues = new float[9];
        this.blurMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.viewMode = 0;
        new Matrix();
        this.angleMotion = 0.0f;
        this.blurRadius = 0.0f;
        this.fadeFocal = 255.0f;
        this.fadeRadial = 0.0f;
        this.sizeFocal = 50.0f;
        this.circleSize = 50.0f;
        this.hardness = 50.0f;
        this.dragPoint = new float[2];
        this.mappedPoint = new float[2];
    }

    public final void initBuffers() {
        this.bufferPaint = new Paint();
        this.bufferPaint.setAlpha(255);
        this.buffer = Bitmap.createBitmap(this.bufferImage.getWidth(), this.bufferImage.getHeight(), this.bufferImage.getConfig());
        this.bufferImageCanvas = new Canvas(this.buffer);
        this.fadePaint = new Paint();
    }

    public void initCirclePaint() {
        this.circlePaint = new Paint();
        this.circlePaint.setAlpha(255);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Style.FILL);
        this.circlePaint.setStrokeJoin(Join.ROUND);
        this.circlePaint.setStrokeCap(Cap.ROUND);
        this.circlePaint.setStrokeWidth(this.circleSize);
        this.circlePaint.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
        // Blur radius of the circle edge: hardness 0 gives circleSize times 0.9 (45 for size 50),
        // hardness 50 gives 50*50*1.8/200 = 22.5, and hardness 100 or more gives a hard edge.
        if (this.hardness >= 100.0f || this.circleSize <= 0.0f) {
            this.circlePaint.setMaskFilter(null);
        } else if (this.hardness <= 0.0f) {
            this.circlePaint.setMaskFilter(new BlurMaskFilter((this.circleSize * 1.8f) / 2.0f, Blur.NORMAL));
        } else {
            this.circlePaint.setMaskFilter(new BlurMaskFilter(((this.circleSize * (100.0f - this.hardness)) * 1.8f) / 200.0f, Blur.NORMAL));
        }
    }

    public final void initMatrix() {
        this.matrix = new Matrix();
    }

    public void refreshBlur() {
        restartBlurTask();
    }

    // Cancels a running render task and starts a new one
    public final void restartBlurTask() {
        if (this.blurTask != null) {
            this.blurTask.cancel(true);
            this.blurTask = new BlurRenderTask();
            this.blurTask.execute(new Void[0]);
            return;
        }
        this.blurTask = new BlurRenderTask();
        this.blurTask.execute(new Void[0]);
    }

    /**
     * doInBackground renders into the buffer through renderInBackground, and onPostExecute
     * invalidates the view so onDraw shows the result.
     */
    public class BlurRenderTask extends BackgroundTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            renderInBackground(BlurEffectView.this);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            BlurEffectView.this.invalidate();
        }
    }

    public float getDistanceMotion() {
        // Same per-pass step that mode 1 of renderBuffer uses, e.g. motionDistance 2 gives 10.
        return this.motionDistance * 5.0f;
    }

    public float getScale() {
        this.matrix.getValues(this.matrixValues);
        float x = this.matrixValues[0];
        float y = this.matrixValues[3];
        // Length of the first matrix column, which is the zoom factor when the matrix only scales
        // uniformly and rotates; e.g. a scale of 2 with no rotation gives sqrt(4 + 0) = 2.
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public float getXScale() {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    public float getYScale() {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[3];
    }

    /**
     * Renders on the calling thread and returns a copy of the buffer alone, without the sharp
     * image or focus circle that onDraw adds, so later renders leave the returned bitmap
     * unchanged.
     */
    public Bitmap getBitmap() {
        renderBuffer();
        Bitmap bmpWatermark = Bitmap.createBitmap(this.buffer.getWidth(), this.buffer.getHeight(), this.buffer.getConfig());
        new Canvas(bmpWatermark).drawBitmap(this.buffer, 0.0f, 0.0f, null);
        return bmpWatermark;
    }

    public Bitmap scaleBitmap(Bitmap image) {
        // Fits the width to 1200 and keeps the aspect ratio, e.g. 2400x1600 at scale 0.5 becomes
        // 1200x800.
        float scale = ((float) 1200) / ((float) image.getWidth());
        return Bitmap.createScaledBitmap(image, (int) (((float) image.getWidth()) * scale), (int) (((float) image.getHeight()) * scale), false);
    }

    /**
     * Applies the same radius rules as initCirclePaint but leaves the rest of circlePaint as it
     * is, so circlePaint must already exist.
     */
    public void updateMaskFilter() {
        if (this.hardness >= 100.0f || this.circleSize <= 0.0f) {
            this.circlePaint.setMaskFilter(null);
        } else if (this.hardness <= 0.0f) {
            this.circlePaint.setMaskFilter(new BlurMaskFilter((this.circleSize * 1.8f) / 2.0f, Blur.NORMAL));
        } else {
            this.circlePaint.setMaskFilter(new BlurMaskFilter(((this.circleSize * (100.0f - this.hardness)) * 1.8f) / 200.0f, Blur.NORMAL));
        }
    }

    public void setMotion(float distance, int mode) {
        this.motionDistance = distance;
        refreshBlur();
    }

    // Draws repeated, transformed copies of the image into the buffer:
    // mode 0 scales around the focal point, mode 1 shifts for motion blur, mode 2 rotates around the focal point
    public final void renderBuffer() {
        // Clears every pixel, so copies from an earlier mode or focal point do not remain.
        this.bufferImageCanvas.drawColor(0, Mode.CLEAR);
        this.bufferPaint.setAlpha(255);
        this.blurMatrix.reset();
        int i;
        if (this.viewMode == 0) {
            // Transforms accumulate across passes. The alpha set in pass i applies to the draw in
            // pass i+1; the first draw uses the full alpha set above.
            for (i = 0; i < 15; i++) {
                this.bufferImageCanvas.setMatrix(this.blurMatrix);
                this.bufferImageCanvas.drawBitmap(this.bufferImage, 0.0f, 0.0f, this.bufferPaint);
                // Scales compound: with blurFocal 0.01 the third draw uses 1.01 and the fourth
                // uses 1.01*1.02, each around the focal point.
                this.blurMatrix.postScale((((float) i) * this.blurFocal) + 1.0f, (((float) i) * this.blurFocal) + 1.0f, this.focalPoint[0], this.focalPoint[1]);
                // Alpha example: pass 1 gives 255-10 = 245, pass 3 gives 255-31 = 224, pass 4
                // drops to 155-41 = 114, and pass 14 gives 155-144 = 11.
                int alphaStep = i * 155 / 15;
                if (i == 0) {
                    alphaStep = 255;
                } else if (i >= 4) {
                    alphaStep = 155 - alphaStep;
                } else {
                    alphaStep = 255 - alphaStep;
                }
                if (alphaStep < 0) {
                    alphaStep = 0;
                }
                this.bufferPaint.setAlpha(alphaStep);
            }
        } else if (this.viewMode == 1) {
            for (i = 0; i < 20; i++) {
                this.bufferImageCanvas.setMatrix(this.blurMatrix);
                this.bufferImageCanvas.drawBitmap(this.bufferImage, 0.0f, 0.0f, this.bufferPaint);
                // valueX and valueY form a vector of length motionDistance*i*5, with angleMotion
                // moving length from x into y; with angleMotion 0, valueY is 0.
                float valueX = (this.motionDistance * ((float) i)) * 5.0f;
                valueX -= this.angleMotion * ((float) i);
                float valueY = (float) Math.sqrt((double) ((((this.motionDistance * ((float) i)) * 5.0f) * ((this.motionDistance * ((float) i)) * 5.0f)) - (valueX * valueX)));
                // A pass with negative valueX still draws, but it neither moves the matrix nor
                // changes the alpha.
                if (!(valueX < 0.0f)) {
                    // The sign alternates, so with angleMotion 0 the offsets run 0, -5d, +5d,
                    // -10d, +10d and so on, where d is motionDistance, spreading copies evenly to
                    // both sides.
                    if (i % 2 == 0) {
                        this.blurMatrix.postTranslate(valueX, valueY);
                    } else {
                        this.blurMatrix.postTranslate(-valueX, -valueY);
                    }
                    int alphaStep;
                    if (i == 0) {
                        alphaStep = 255;
                    } else if (i < 4) {
                        // Pass 1 gives 248 and pass 3 gives 232; from pass 4 the alpha falls from
                        // 80 in steps of 5, down to 5 at pass 19.
                        alphaStep = 255 - (i * 155 / 20);
                    } else {
                        alphaStep = (int) (100.0f - (((float) i) * (100.0f / 20.0f)));
                    }
                    this.bufferPaint.setAlpha(alphaStep);
                }
            }
        } else if (this.viewMode == 2) {
            for (i = 0; i < 15; i++) {
                this.bufferImageCanvas.setMatrix(this.blurMatrix);
                this.bufferImageCanvas.drawBitmap(this.bufferImage, 0.0f, 0.0f, this.bufferPaint);
                // Angles compound, so after pass i the total rotation is blurRadius*i*(i+1)/2
                // degrees, e.g. 6*blurRadius after pass 3.
                this.blurMatrix.postRotate(((float) i) * this.blurRadius, this.focalPoint[0], this.focalPoint[1]);
                int alphaRadial;
                if (i == 0) {
                    alphaRadial = 255;
                } else if (i >= 4) {
                    // At fadeRadial 0, pass 4 gives 73 and pass 14 gives 6; fadeRadial lowers
                    // every later pass equally, and the clamp below hides those passes once it is
                    // large enough.
                    alphaRadial = (int) ((100.0f - ((float) i) * 100.0f / 15.0f) - this.fadeRadial);
                } else {
                    alphaRadial = (int) ((255.0f - (i * 155) / 15.0f) - this.fadeRadial);
                }
                if (alphaRadial < 0) {
                    alphaRadial = 0;
                }
                this.bufferPaint.setAlpha(alphaRadial);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setMatrix(this.matrix);
        // onTouchEvent maps touches with the inverse taken during the last draw.
        this.matrix.invert(this.inverseMatrix);
        canvas.drawBitmap(this.bufferImage, 0.0f, 0.0f, null);
        // A new copy of the buffer is made each frame and recycled at the end of onDraw.
        Bitmap bufferCopy = Bitmap.createBitmap(this.buffer);
        // True when the focal point was set by the last touch event or by setMatrixSetup; other
        // actions move mappedPoint but not focalPoint.
        if (this.focalPoint[0] == this.mappedPoint[0]) {
            if (this.viewMode == 0) {
                this.resultCanvas.drawColor(0, Mode.CLEAR);
                this.resultCanvas.setBitmap(this.resultImage);
                this.resultCanvas.drawBitmap(this.bufferImage, 0.0f, 0.0f, null);
                // With SRC_OUT over the opaque sharp copy, the circle clears its area, and the
                // soft mask filter gives it a feathered edge.
                this.resultCanvas.drawCircle(this.focalPoint[0], this.focalPoint[1], this.sizeFocal, this.circlePaint);
                this.fadePaint.setXfermode(this.clearMode);
                // SRC_OUT keeps the buffer scaled by one minus the destination alpha, so the blur
                // shows through where the circle cleared the sharp copy.
                this.resultCanvas.drawBitmap(bufferCopy, 0.0f, 0.0f, this.fadePaint);
                this.fadePaint.setXfermode(null);
                canvas.drawBitmap(this.resultImage, 0.0f, 0.0f, this.fadePaint);
            } else if (this.viewMode == 2 || this.viewMode == 1) {
                canvas.drawBitmap(bufferCopy, 0.0f, 0.0f, this.fadePaint);
            }
        }
        // Mode 1 has already drawn the buffer above, and so has mode 2 when that block ran. Mode 0
        // draws it over its composite, as getBitmap saves the buffer alone. Modes 0 and 2 draw the
        // target marker here, centred on dragPoint.
        if (this.viewMode != 1) {
            if (this.viewMode == 0 || this.focalPoint[0] != this.mappedPoint[0]) {
                canvas.drawBitmap(bufferCopy, 0.0f, 0.0f, this.fadePaint);
            }
            // Offsets by half the marker size so the marker is centred on dragPoint.
            canvas.drawBitmap(this.targetImage, this.dragPoint[0] - (((float) this.targetImage.getWidth()) / 2.0f), this.dragPoint[1] - (((float) this.targetImage.getHeight()) / 2.0f), null);
        }
        bufferCopy.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts screen coordinates to image coordinates so that the focal point matches the
        // bitmaps that renderBuffer draws.
        this.mappedPoint[0] = event.getX();
        this.mappedPoint[1] = event.getY();
        this.inverseMatrix.mapPoints(this.mappedPoint);
        switch (event.getAction()) {
            // 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE; down and move
            // only redraw the marker and the current buffer.
            case 0:
                this.dragPoint[0] = this.mappedPoint[0];
                this.dragPoint[1] = this.mappedPoint[1];
                this.focalPoint[0] = this.mappedPoint[0];
                this.focalPoint[1] = this.mappedPoint[1];
                break;
            // Only the release starts a new render; the redraw comes from the task's
            // onPostExecute, and dragPoint keeps its last move position.
            case 1:
                this.focalPoint[0] = this.mappedPoint[0];
                this.focalPoint[1] = this.mappedPoint[1];
                refreshBlur();
                return true;
            case 2:
                this.dragPoint[0] = this.mappedPoint[0];
                this.dragPoint[1] = this.mappedPoint[1];
                this.focalPoint[0] = this.mappedPoint[0];
                this.focalPoint[1] = this.mappedPoint[1];
                break;
            // Other actions change nothing else, but mappedPoint has already moved, so onDraw then
            // takes the branch for a moved focus.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setAngleMotion(float value) {
        this.angleMotion = value;
        refreshBlur();
    }

    public void setBlurFocal(float value) {
        this.blurFocal = value;
        refreshBlur();
    }

    public void setFadeFocal(float value) {
        this.fadeFocal = value;
        // fadePaint draws the buffer in onDraw, so this value, from 0 to 255, sets how strongly
        // the blur shows.
        this.fadePaint.setAlpha((int) value);
        refreshBlur();
    }

    public void setFadeMotion(int value) {
        refreshBlur();
    }

    public void setFadeRadial(float value) {
        this.fadeRadial = value;
        refreshBlur();
    }

    public void setHardness(float value) {
        this.hardness = value;
        updateMaskFilter();
        refreshBlur();
    }

    public void setMatrixSetup(Matrix matrix) {
        this.matrix.set(matrix);
        // Integer halves of the image size, e.g. a width of 1001 gives a centre x of 500.
        this.focalPoint = new float[]{this.bufferImage.getWidth() / 2,this.bufferImage.getHeight() / 2};
        this.mappedPoint = new float[]{this.focalPoint[0],this.focalPoint[1]};
        this.dragPoint = new float[]{this.focalPoint[0],this.focalPoint[1]};
        // Shrinks the marker by the view scale so it keeps its on-screen size under the matrix,
        // e.g. 120px at scale 2 becomes 60px, which is drawn at 120 screen pixels.
        this.targetImage = Bitmap.createScaledBitmap(this.targetImage, (int) (((float) this.targetImage.getWidth()) / getScale()), (int) (((float) this.targetImage.getHeight()) / getScale()), false);
        invalidate();
    }

    public void setModeView(int mode) {
        this.viewMode = mode;
        if (this.viewMode == 0) {
            // Rebuilds the circle paint from the current size and hardness, as only mode 0 draws
            // the focus circle.
            initCirclePaint();
        }
        refreshBlur();
    }

    public void setSizeFocal(float value) {
        // sizeFocal is the circle radius drawn in onDraw, and circleSize sets the stroke width and
        // the mask blur radius.
        this.sizeFocal = value;
        this.circleSize = value;
        updateMaskFilter();
        refreshBlur();
    }

    public void setValueBlurRadius(float value) {
        this.blurRadius = value;
        refreshBlur();
    }

    /**
     * Called from BlurRenderTask.doInBackground.
     */
    public static void renderInBackground(BlurEffectView baseBackgroundView) {
        baseBackgroundView.renderBuffer();
    }
}
