package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import adapters.EffectAdapter;
import adapters.FrameAdapter;
import adapters.StickerAdapter;
import blur.BlurParams;
import blur.BlurUtils;
import app.ui.widget.StickerGridItemListener;
import com.photo.frame.collageFunction.helper.Parameter;
import com.photo.frame.collageFunction.textsticker.BaseData;
import sweet.snap.art.ui.sticker.view.DecorateView;
import sweet.snap.art.ui.sticker.view.RotationGestureDetector;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.CircleSizePaint;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {

    public FrameLayout stickerContainer;
    public LinearLayout blendContainer;
    public Bitmap blurredBitmap;
    public LinearLayout bottomPanel;
    public RelativeLayout effectPanelLayout;
    public RelativeLayout canvasLayout;
    public LinearLayout toolsContainer;
    public Matrix imageMatrix;
    public Bundle savedState;
    public Matrix baseMatrix;
    public SeekBar hardnessSeekBar;
    public Matrix fitMatrix;
    public StickerView stickerView;
    public FrameEditorView blurEraserView;
    public Animation slideInAnim;
    public Animation slideOutAnim;
    public Animation fadeInAnim;
    public Animation fadeOutAnim;
    public StickerController stickerController;
    public Button[] iconButtons;
    public FrameLayout rightPanel;
    public FrameLayout eraserStickerContainer;
    public float toolbarHeight;
    public FrameAdapter frameAdapter;
    public EffectAdapter effectAdapter;
    public String framePath;
    public StickerAdapter stickerAdapter;
    public Parameter frameParameter;
    public SeekBar opacitySeekBar;
    public int frameType;
    public Bitmap maskBitmap;
    public RecyclerView stickerRecycler;
    public CircleSizePaint sizePaint;
    public Bitmap frameBitmap;
    public RecyclerView frameRecycler;
    public ImageButton backEraserButton;
    public Bitmap backgroundBitmap;
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpenInApp = 3;
    public Context context = this;
    public int tabIndex = 2;
    public Matrix extraMatrix = new Matrix();
    public int viewHeight = 0;
    public int viewWidth = 0;
    public int blurLevel = -1;
    public boolean blurActive = false;
    public boolean isBrushMode = false;
    public boolean cropOpened = false;
    public boolean autoSave = true;

    /**
     * Draws and moves the background under the frame or mask through imageMatrix, keeping stickers
     * in step with the display matrix.
     */
    public class FrameEditorView extends View {
        public float availableHeight;
        public float maskScale;
        public float pivotY;
        public float pivotX;
        public float lastTouchX;
        public float lastTouchY;
        public float imageLeft;
        public float imageTop;
        public float maxHeight;
        public float maxWidth;
        public float fallbackScale;
        public int maxBitmapSize = 1280;
        public RectF clipRect = new RectF();
        public RectF cropBounds = new RectF();
        public int activePointerId = -1;
        public RectF clipBounds = new RectF();
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] centerPoint = new float[2];
        public RectF viewRect = new RectF();
        public boolean touchOutside = true;
        public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public PointF imageCenter = new PointF();
        public Path guidePath = new Path();
        public boolean guidesVisible = false;
        public RectF contentRect = new RectF();
        public float longPressTime = 0.0F;
        public float snapThreshold = 4.0F;
        public Paint borderPaint = new Paint();
        public int blurRadius = 0;
        public int rotationDegrees = 0;
        public float maskOffsetX = 0.0F;
        public float maskOffsetY = 0.0F;
        public Matrix initialMatrix = new Matrix();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public float availableWidth;
        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        public float imageWidth;
        public float imageHeight;
        public RotationGestureDetector rotationDetector;

        public FrameEditorView(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new GestureListener());
            rotationDetector = new RotationGestureDetector(FrameEditorActivity.this);
        }

        /**
         * Crops the background in image pixels, then reapplies adjustments, the filter and the
         * alpha, and relays out.
         */
        public void cropBitmap(int left, int top, int right, int bottom) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            Bitmap sourceBitmap = activity.backgroundBitmap;
            float width = imageWidth;
            // Only right and bottom are clamped to the image size. Left and top are passed through
            // unchanged, so callers must keep them inside the bitmap or createBitmap throws.
            if (right > width) {
                right = (int) width;
            }
            float bottomF = bottom;
            float height = imageHeight;
            if (bottomF > height) {
                bottom = (int) height;
            }
            int cropWidth = right - left;
            // A zero or negative width or height leaves every bitmap, matrix and size untouched.
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    // Bitmap.createBitmap may hand back the source object itself when the region
                    // covers the whole bitmap, so the old and new references can be the same; that
                    // is why the recycle below is guarded.
                    activity.backgroundBitmap = Bitmap.createBitmap(sourceBitmap, left, top, cropWidth, cropHeight);

                    // Replace original with cropped
                    FrameEditorActivity croppedActivity = FrameEditorActivity.this;
                    // After a crop the blurred copy is the unblurred cropped image, so any earlier
                    // blur is dropped.
                    croppedActivity.blurredBitmap = croppedActivity.backgroundBitmap;

                    // Reapply matrix and color adjustment
                    FrameEditorActivity.getImageEditor(croppedActivity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
                    // Vignette and blur adjustments run only when one of them is nonzero; the
                    // filter below is applied on every crop.
                    if (FrameEditorActivity.getParameter(FrameEditorActivity.this).vignette != 0
                            || FrameEditorActivity.getParameter(FrameEditorActivity.this).blur != 0) {
                        FrameEditorActivity.getImageEditor(FrameEditorActivity.this)
                                .applyAdjustments(FrameEditorActivity.getParameter(FrameEditorActivity.this));
                    }
                    FrameEditorActivity.getImageEditor(FrameEditorActivity.this)
                            .applyFilter(FrameEditorActivity.getSelectedFilter(FrameEditorActivity.this),
                                    FrameEditorActivity.getParameter(FrameEditorActivity.this));
                    FrameEditorActivity alphaActivity = FrameEditorActivity.this;
                    alphaActivity.blurEraserView.bitmapPaint.setAlpha(FrameEditorActivity.getOverlayAlpha(alphaActivity));
                    // Prevent double recycle
                    if (sourceBitmap != FrameEditorActivity.this.backgroundBitmap) {
                        sourceBitmap.recycle();
                    }

                    // The sizes must be read from the new bitmap before contentRect, the guides
                    // and the relayout use them.
                    imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                    float newWidth = imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();

                    contentRect.set(0.0F, 0.0F, newWidth, imageHeight);

                    updateViewBounds();
                    updateGuides();
                    setScaleMatrix(0);
                }
            }
        }

        /**
         * Does nothing when there is no background. Otherwise it rebuilds imageMatrix, baseMatrix
         * and fitMatrix from the view, panel and bitmap sizes.
         */
        public void layoutImage() {
            if (FrameEditorActivity.this.backgroundBitmap != null) {
                updateViewBounds();
                rotationDegrees = 0;
                FrameEditorActivity activity = FrameEditorActivity.this;
                availableWidth = activity.viewWidth;

                Bitmap mask = activity.maskBitmap;
                float canvasWidth;
                Bitmap canvasSource;
                if (mask == null) {
                    canvasWidth = activity.backgroundBitmap.getWidth();
                    canvasSource = FrameEditorActivity.this.backgroundBitmap;
                } else {
                    canvasWidth = mask.getWidth();
                    canvasSource = FrameEditorActivity.this.maskBitmap;
                }
                float canvasHeight = canvasSource.getHeight();
                float bitmapWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
                float bitmapHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                // Cover scale: the larger ratio makes the bitmap fill the mask or canvas in both
                // directions. Example: mask 1000x1000, bitmap 500x250 gives ratios 2 and 4, so
                // maxScale is 4 and the bitmap becomes 2000x1000.
                float maxScale = Math.max(canvasWidth / bitmapWidth, canvasHeight / bitmapHeight);

                // A header height of 0 falls back to the header_height dimension. The dimension is
                // also subtracted separately below.
                float headerHeight = FrameEditorActivity.getHeaderHeight(FrameEditorActivity.this) == 0
                        ? getResources().getDimension(sweet.snap.art.filters.selfies.R.dimen.header_height)
                        : FrameEditorActivity.getHeaderHeight(FrameEditorActivity.this);
                availableHeight = FrameEditorActivity.this.viewHeight - getResources()
                        .getDimension(sweet.snap.art.filters.selfies.R.dimen.frame_editor_padding_bitmap)
                        - FrameEditorActivity.getPanelHeight(FrameEditorActivity.this)
                        - getResources().getDimension(sweet.snap.art.filters.selfies.R.dimen.header_height) - headerHeight;

                // Layout size comes from the frame bitmap when one is set, otherwise from the
                // background.
                FrameEditorActivity sizeActivity = FrameEditorActivity.this;
                Bitmap frame = sizeActivity.frameBitmap;
                boolean fitsWidth;
                int width;
                Bitmap sizeSource;
                if (frame == null) {
                    fitsWidth = fitsWidth(sizeActivity.backgroundBitmap);
                    width = FrameEditorActivity.this.backgroundBitmap.getWidth();
                    sizeSource = FrameEditorActivity.this.backgroundBitmap;
                } else {
                    fitsWidth = fitsWidth(frame);
                    width = FrameEditorActivity.this.frameBitmap.getWidth();
                    sizeSource = FrameEditorActivity.this.frameBitmap;
                }
                int height = sizeSource.getHeight();
                if (fitsWidth) {
                    fallbackScale = availableWidth / width;
                    // updateViewBounds has just set maxWidth to viewWidth, so this offset is 0
                    // when fitting by width.
                    imageLeft = (int) ((FrameEditorActivity.this.viewWidth - maxWidth) / 2.0F);
                } else {
                    float scale = fallbackScale = availableHeight / height;
                    imageLeft = FrameEditorActivity.this.viewWidth / 2.0F - width * scale / 2.0F;
                }
                FrameEditorActivity topActivity = FrameEditorActivity.this;
                // Vertical center sits half the panel height below the view center. Example:
                // viewHeight 1600 and panel 200 give a center of 900; a scaled height of 1000 puts
                // the top at 400.
                imageTop = (topActivity.viewHeight + FrameEditorActivity.getPanelHeight(topActivity)) / 2.0F
                        - height * fallbackScale / 2.0F;

                FrameEditorActivity matrixActivity = FrameEditorActivity.this;
                // A blurLevel of -1 sizes the background on its own, with the same fitting rules
                // as the frame. Any other value scales it to cover the mask and makes it
                // draggable.
                if (matrixActivity.blurLevel == -1) {
                    if (matrixActivity.imageMatrix == null) {
                        matrixActivity.imageMatrix = new Matrix();
                    }
                    FrameEditorActivity.this.imageMatrix.reset();
                    if (fitsWidth(FrameEditorActivity.this.backgroundBitmap)) {
                        maskScale = availableWidth / FrameEditorActivity.this.backgroundBitmap.getWidth();
                        pivotX = (int) ((FrameEditorActivity.this.viewWidth - maxWidth) / 2.0F);
                    } else {
                        maskScale = availableHeight / FrameEditorActivity.this.backgroundBitmap.getHeight();
                        FrameEditorActivity pivotActivity = FrameEditorActivity.this;
                        pivotX = pivotActivity.viewWidth / 2.0F
                                - pivotActivity.backgroundBitmap.getWidth() * maskScale / 2.0F;
                    }
                    FrameEditorActivity centerActivity = FrameEditorActivity.this;
                    float centerY = (centerActivity.viewHeight + FrameEditorActivity.getPanelHeight(centerActivity)) / 2.0F;
                    float sourceHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                    float scale = maskScale;
                    pivotY = centerY - sourceHeight * scale / 2.0F;
                    FrameEditorActivity.this.imageMatrix.postScale(scale, scale);
                    FrameEditorActivity.this.imageMatrix.postTranslate(pivotX, pivotY);
                } else {
                    if (matrixActivity.imageMatrix == null) {
                        matrixActivity.imageMatrix = new Matrix();
                    }
                    maskScale = fallbackScale;
                    FrameEditorActivity.this.imageMatrix.reset();
                    // In the mask branch the scales compose: maxScale here, then fallbackScale
                    // further down, then the translation.
                    FrameEditorActivity.this.imageMatrix.postScale(maxScale, maxScale);
                }

                // Centers the covered bitmap on the canvas. With the numbers above this gives
                // -(2000 - 1000) / 2 = -500 horizontally and 0 vertically.
                float offsetXBase = -(bitmapWidth * maxScale - canvasWidth) / 2.0F;
                float offsetYBase = -(maxScale * bitmapHeight - canvasHeight) / 2.0F;

                // baseMatrix and fitMatrix get the same scale and translation and are rebuilt on
                // every layout. Translating after scaling keeps imageLeft and imageTop in view
                // pixels.
                FrameEditorActivity.this.baseMatrix = new Matrix();
                FrameEditorActivity.this.baseMatrix.reset();
                Matrix base = FrameEditorActivity.this.baseMatrix;
                float baseScale = fallbackScale;
                base.postScale(baseScale, baseScale);
                FrameEditorActivity.this.baseMatrix.postTranslate(imageLeft, imageTop);

                FrameEditorActivity.this.fitMatrix = new Matrix();
                FrameEditorActivity.this.fitMatrix.reset();
                Matrix fit = FrameEditorActivity.this.fitMatrix;
                float fitScale = fallbackScale;
                fit.postScale(fitScale, fitScale);
                FrameEditorActivity scaleActivity = FrameEditorActivity.this;
                if (scaleActivity.blurLevel != -1) {
                    Matrix image = scaleActivity.imageMatrix;
                    float imageScale = fallbackScale;
                    image.postScale(imageScale, imageScale);
                }
                float left = imageLeft;
                float top = imageTop;
                FrameEditorActivity.this.fitMatrix.postTranslate(left, top);
                FrameEditorActivity boundsActivity = FrameEditorActivity.this;
                if (boundsActivity.blurLevel != -1) {
                    boundsActivity.imageMatrix.postTranslate(left + offsetXBase, top + offsetYBase);
                    // When blurLevel is not -1, maskBitmap must be non-null here. clipBounds
                    // becomes the mask rectangle in view coordinates and is used as the hit area
                    // for drags.
                    clipBounds.set(0.0F, 0.0F, FrameEditorActivity.this.maskBitmap.getWidth(),
                            FrameEditorActivity.this.maskBitmap.getHeight());
                    FrameEditorActivity.this.fitMatrix.mapRect(clipBounds);
                }

                FrameEditorActivity stickerActivity = FrameEditorActivity.this;
                // Stickers are re-synced to the new display matrix after every layout.
                stickerActivity.applyMatrixToStickers(stickerActivity.getDisplayMatrix());
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors see every event before any early return, so scrolling and scaling
            // still run in paths that return false below.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            // In this mode the two-finger midpoint is stored as the pivot for pinch scaling. The
            // scale detector has already run for this event, so onScale uses the midpoint stored
            // from the previous two-finger event.
            if (FrameEditorActivity.isPickInputImage(FrameEditorActivity.this)
                    && FrameEditorActivity.isWatermarkEnabled(FrameEditorActivity.this)) {
                if (event.getPointerCount() == 2) {
                    maskOffsetX = (event.getX(0) + event.getX(1)) / 2.0F;
                    maskOffsetY = (event.getY(0) + event.getY(1)) / 2.0F;
                }
                return true;
            }

            // The rotation detector is fed only outside the watermark pick mode.
            rotationDetector.onTouchEvent(event);
            int action = event.getAction();
            float x, y;
            // Returning false makes Android stop delivering the rest of the gesture to this view,
            // so the detectors above only see the down event.
            if (FrameEditorActivity.this.blurLevel == -1) {
                return false;
            }

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();

                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);

                    // Moving is only allowed when the touch starts inside the mask bounds
                    if (x >= clipBounds.left && x <= clipBounds.right && y >= clipBounds.top && y <= clipBounds.bottom) {
                        touchOutside = false;
                    } else {
                        touchOutside = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    guidesVisible = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags that began outside the mask are ignored, and stickers are not
                    // re-synced for them.
                    if (touchOutside) {
                        return false;
                    }

                    int pIndex = event.findPointerIndex(activePointerId);
                    x = event.getX(pIndex);
                    y = event.getY(pIndex);
                    FrameEditorActivity.this.imageMatrix.postTranslate(x - lastTouchX, y - lastTouchY);
                    updateBounds();
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    longPressTime = 0f;
                    guidesVisible = false;

                    // The masked action gives the index of the pointer that lifted. If it was the
                    // tracked pointer, tracking passes to the other one, taking its position as
                    // the new reference so the image does not jump.
                    int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(index);

                    if (pointerId == activePointerId) {
                        int newIndex = (index == 0) ? 1 : 0;
                        lastTouchX = event.getX(newIndex);
                        lastTouchY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
            }

            // Every handled event re-syncs the stickers with the display matrix.
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getDisplayMatrix());
            postInvalidate();
            return true;
        }

        /**
         * Cover-fits a width x height image into the maxWidth x maxHeight area at imageLeft,
         * imageTop. Example: area 1080x1600 and image 500x500 give scale 3.2, width 1600, and
         * translateX = imageLeft - 260.
         */
        public void fitMatrixToView(Matrix matrix, float width, float height) {
            matrix.reset();
            float scale = Math.max(maxWidth / width, maxHeight / height);
            float translateX = imageLeft + (maxWidth - width * scale) / 2.0F;
            float translateY = imageTop + (maxHeight - height * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(translateX, translateY);
        }

        /**
         * Guides are in image coordinates and extend a fifth past each edge. For a 1000x500 image
         * the vertical guide runs at x = 500 from y = -100 to y = 600.
         */
        public final void updateGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();

            verticalGuide.moveTo(imageWidth / 2.0F, -imageHeight / 5.0F);
            verticalGuide.lineTo(imageWidth / 2.0F, imageHeight * 6.0F / 5.0F);

            horizontalGuide.moveTo(-imageWidth / 5.0F, imageHeight / 2.0F);
            horizontalGuide.lineTo(imageWidth * 6.0F / 5.0F, imageHeight / 2.0F);
        }

        public void saveMatrix() {
            initialMatrix.set(FrameEditorActivity.this.imageMatrix);
        }

        public void updateViewBounds() {
            FrameEditorActivity activity = FrameEditorActivity.this;
            maxWidth = activity.viewWidth;
            // The usable height excludes the toolbar.
            maxHeight = activity.viewHeight - activity.toolbarHeight;
            updateGuides();
        }

        /**
         * Negative radii are clamped to 0. The blur is redone only when the radius changes and
         * always starts from backgroundBitmap, so blurs never stack. Because blurRadius starts at
         * 0, an initial call with 0 does nothing.
         */
        public void setBlurBitmap(int blurRadius) {
            if (blurRadius < 0) {
                blurRadius = 0;
            }

            if (this.blurRadius != blurRadius) {
                BlurParams params = new BlurParams();
                params.width = FrameEditorActivity.this.backgroundBitmap.getWidth();
                params.height = FrameEditorActivity.this.backgroundBitmap.getHeight();
                params.radius = blurRadius;

                FrameEditorActivity activity = FrameEditorActivity.this;
                activity.blurredBitmap = BlurUtils.blur(activity.context, activity.backgroundBitmap, params);

                this.blurRadius = blurRadius;
                postInvalidate();
            }
        }

        /**
         * Clears the blurred copy and makes the argument the new background. Unlike the brushes
         * and dispersion setters it does not call refreshImage.
         */
        public void setBlurEraserBitmap(Bitmap blurred) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.blurredBitmap = null;
            activity.backgroundBitmap = blurred;
            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            // Mode 0 relays out the image and resets the rotation to 0.
            setScaleMatrix(0);
        }

        public void setBrushesBitmap(Bitmap brushesBitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.backgroundBitmap = brushesBitmap;

            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
            FrameEditorActivity.getImageEditor(FrameEditorActivity.this).refreshImage();

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setDispersionBitmap(Bitmap dispersionBitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.backgroundBitmap = dispersionBitmap;

            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
            FrameEditorActivity.getImageEditor(FrameEditorActivity.this).refreshImage();

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Unknown modes only recompute the center and re-sync the stickers.
         */
        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix zoomMatrix = new Matrix();
            if (mode == 0) { // default matrix
                // The sticker rotation must be undone with the current rotationDegrees before
                // layoutImage resets it to 0.
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(-rotationDegrees);
                }
                layoutImage();
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).refresh();
            } else if (mode == 1) { // image to fit view matrix
                FrameEditorActivity activity = FrameEditorActivity.this;
                // Mode 1 requires maskBitmap to be non-null.
                fitMatrixToView(activity.imageMatrix, activity.maskBitmap.getWidth(),
                        FrameEditorActivity.this.maskBitmap.getHeight());
            } else if (mode == 3) { // rotate left 90 degree in editing mode
                rotationDegrees -= 90;
                // Rotation pivots on the bitmap center in bitmap coordinates. The sticker is
                // turned by the opposite angle so it keeps its place on screen.
                zoomMatrix.postRotate(-90.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(90.0F);
                }
            } else if (mode == 2) { // rotate right 90 degree in editing mode
                rotationDegrees += 90;
                zoomMatrix.postRotate(90.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(-90.0F);
                }
            } else if (mode == 4) { // flip image horizontal
                // Both flip modes call the same flip() on the sticker, whichever axis the image
                // flips on.
                zoomMatrix.postScale(-1.0F, 1.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).flip();
                }
            } else if (mode == 5) { // flip image vertical
                zoomMatrix.postScale(1.0F, -1.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).flip();
                }
            }

            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getDisplayMatrix());
            postInvalidate();
        }

        public void applyParameter(Parameter parameter) {
            FrameEditorActivity.setParameter(FrameEditorActivity.this, new Parameter(parameter));
        }

        public class GestureListener extends GestureDetector.SimpleOnGestureListener {
            public GestureListener() {}

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are previous minus current positions, so they are negated to
                // move the image with the finger.
                FrameEditorActivity.this.imageMatrix.postTranslate(-distanceX, -distanceY);
                FrameEditorView.refreshBounds(FrameEditorView.this);
                FrameEditorView.this.invalidate();
                return true;
            }
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {}

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();

                // In pick mode the factor is not clamped and pivots on the stored two-finger
                // midpoint.
                if (FrameEditorActivity.isPickInputImage(FrameEditorActivity.this)
                        && FrameEditorActivity.isWatermarkEnabled(FrameEditorActivity.this)) {
                    FrameEditorActivity.this.imageMatrix.postScale(scale, scale,
                            FrameEditorView.getMaskOffsetX(FrameEditorView.this),
                            FrameEditorView.getMaskOffsetY(FrameEditorView.this));
                } else {
                    if (detector.isInProgress()) {
                        float[] mappedCenter = FrameEditorView.this.getCenterOfMask();
                        // Each event's factor is clamped to [0.1, 5] around the mask center. The
                        // limit is per event, not on the total zoom. Both branches do the same
                        // thing.
                        scale = Math.max(0.1f, Math.min(scale, 5.0f));
                        FrameEditorActivity.this.imageMatrix.postScale(scale, scale, mappedCenter[0], mappedCenter[1]);
                    } else {
                        float[] mappedCenter = FrameEditorView.this.getCenterOfMask();
                        scale = Math.max(0.1f, Math.min(scale, 5.0f));
                        FrameEditorActivity.this.imageMatrix.postScale(scale, scale, mappedCenter[0], mappedCenter[1]);
                    }
                }

                FrameEditorView.refreshBounds(FrameEditorView.this);
                FrameEditorView.this.invalidate();
                return true;
            }
        }
    }

    /**
     * Every child added must be a DecorateView, or the cast throws ClassCastException.
     */
    public class DecorateViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child)
                    .setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                        @Override
                        public void onTouchUp(BaseData baseData) {
                            // On touch up the sticker stores the current display matrix so it can
                            // later be mapped back to image coordinates.
                            baseData.setImageSaveMatrix(FrameEditorActivity.this.getDisplayMatrix());
                        }
                    });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }
}
