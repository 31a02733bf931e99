package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.adapter.ColorAdapter;
import app.blur.BlurEraserFragment;
import app.blur.BrushFragment;
import app.util.ImageUtils;
import app.ui.widget.StickerGridItemListener;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.RotationGestureDetector;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerData;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.ui.sticker.view.TextData;
import sweet.snap.art.ui.sticker.view.TextStickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import app.collage2.AppUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {
	public Bitmap originalBitmap;
	public RelativeLayout rootLayout;
	public LinearLayout toolsLayout;
	public Matrix imageMatrix;
	public ColorAdapter colorController;
	public Bundle savedState;
	public Matrix baseMatrix;
	public Matrix fitMatrix;      // Matrix that places the mask bitmap in the view
	public StickerView currentStickerView;
	public FrameEditorView blurEraserView;
	public Animation slideOutAnim;
	public Animation slideInAnim;
	public StickerController stickerController;
	public Button[] iconButtons;
	public FrameLayout stickerContainer2; // Holds the sticker and text views
	public FrameLayout overlayContainer;
	public View addTextWatermarkView;
	public BrushFragment brushFragment2;
	public BlurEraserFragment blendFragment2;
	public int currentMode;
	public TextView hardnessCountText;
	public Bitmap maskBitmap;
	public CircleSizePaint sizePaint;
	public Bitmap maskBitmap2; // Drawn over the masked image with baseMatrix
	public Bitmap backgroundBitmap;
	public int stickerTab = 4;
	public int textTab = 5;
	public int frameTab = 3;
	public FragmentActivity activity = this;
	public Context context = this;
	public int bitmapSource = 2;
	public Matrix savedMatrix = new Matrix();
	public Matrix extraMatrix = new Matrix();
	public int canvasHeight = 0;
	public int canvasWidth = 0;
	public int frameIndex = -1; // -1 when no frame is applied
	public boolean isSaved = false;
	public boolean isEdited = false;

	/**
	 * Draws the photo, the optional frame mask and the guides, applies drag, scale and rotate
	 * gestures to imageMatrix, and renders the result at export size.
	 */
	public class FrameEditorView extends View {

		public class GestureListener extends GestureDetector.SimpleOnGestureListener {
			public GestureListener() {
			}

			@Override
			public boolean onDoubleTap(MotionEvent e2) {
				return super.onDoubleTap(e2);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// GestureDetector reports the distance scrolled since the previous event, opposite
				// to the finger's movement, hence the negation. refreshBounds then moves the
				// stickers with the image.
				FrameEditorActivity.this.imageMatrix.postTranslate(-dx, -dy);
				refreshBounds(FrameEditorView.this);
				FrameEditorView.this.invalidate();
				return true;
			}
		}

		public float fitScaleBase;
		public float pivotY;
		public float downX;
		public float downY;
		public float touchX;
		public float touchY;
		public float imageLeft;
		public float imageTop;
		public float maxHeight;
		public float maxWidth;
		public float fallbackScale;
		public int maxBitmapSize = 1280;
		public RectF imageBounds = new RectF();
		public RectF clipBounds = new RectF();
		public int activePointerId = -1;
		public RectF contentRect = new RectF();
		/**
		 * Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, giving smooth edges and filtered
		 * scaling.
		 */
		public Paint bitmapPaint = new Paint(3);
		public Paint maskPaint = new Paint(3);
		public float[] centerPoint = new float[2]; // Center of the mask in view coordinates
		public RectF layerRect = new RectF();
		public boolean enabled = true;
		public Paint overlayPaint = new Paint(3);
		public float[] centerPoints = new float[2];
		public PointF centerPoint2 = new PointF();

		// Guide Lines
		public Path topGuidePath = new Path();
		public Path bottomGuidePath = new Path();
		public boolean guidesVisible = false;
		public RectF imageRect = new RectF();

		// Transform controls
		public float startAngle = 0.0f; // Angle reported by the previous rotation event
		public float snapThreshold = 4.0f;
		public RotationGestureDetector.RotationListener rotationListener = new RotationGestureDetector.RotationListener() {
			@Override
			public void onRotation(RotationGestureDetector detector) {
				float angle = detector.getAngle();
				// Because getRotation reports the negated angle, rotation - startAngle + angle is
				// the value it will report after the postRotate(startAngle - angle) below.
				// Example: rotation -88, startAngle 10 and angle 8 give -90, which is within
				// snapThreshold of -90.
				float rotation = FrameEditorView.this.getRotation(FrameEditorActivity.this.imageMatrix);
				// When the image already sits on a right angle, turns smaller than snapThreshold
				// degrees are swallowed. Returning here skips both postRotate and the startAngle
				// update, so the gesture has to drift 4 degrees from where it last applied before
				// the image leaves the angle. Example: with startAngle 10, angles 11, 12 and 13
				// are ignored; 14.5 then rotates by -4.5 in one step.
				if (rotation == 0.0f || rotation == 90.0f || rotation == 180.0f || rotation == -180.0f || rotation == -90.0f) {
					if (Math.abs(startAngle - angle) < snapThreshold) {
						guidesVisible = true;
						return;
					}
				}
				// Show the guides when the resulting rotation is close to a right angle
				if (Math.abs(rotation - startAngle + angle) < snapThreshold) {
					guidesVisible = true;
				}
				if (Math.abs(90.0f - (rotation - startAngle + angle)) < snapThreshold) {
					guidesVisible = true;
				}
				if (Math.abs(180.0f - (rotation - startAngle + angle)) < snapThreshold) {
					guidesVisible = true;
				}
				if (Math.abs(-180.0f - (rotation - startAngle + angle)) < snapThreshold) {
					guidesVisible = true;
				}
				if (Math.abs(-90.0f - (rotation - startAngle + angle)) < snapThreshold) {
					guidesVisible = true;
				} else {
					guidesVisible = false;
				}
				PointF center = FrameEditorView.this.getCenterOfImage();
				// Rotating about the mapped bitmap centre keeps the image centre fixed on screen.
				// startAngle then becomes the base for the next event's delta.
				FrameEditorActivity.this.imageMatrix.postRotate(startAngle - angle, center.x, center.y);
				startAngle = angle;
				FrameEditorView.this.invalidate();
			}
		};
		public Paint borderPaint = new Paint();
		public int blurRadius = 0;
		public int gridMode = 0;

		// Mask Control
		public float maskOffsetX = 0.0f;
		public float maskOffsetY = 0.0f;
		public Matrix initialMatrix = new Matrix();
		public Path topGuideSource = new Path();
		public Path bottomGuideSource = new Path();
		public float scaleFactor;
		public ScaleGestureDetector scaleDetector;
		public GestureDetector gestureDetector;
		public float imageWidth;
		public float imageHeight;

		// Image Transform
		public RotationGestureDetector imageTransform;

		public FrameEditorView(Context context) {
			super(context);
			// With SRC_IN, a draw keeps its colour only where the layer already has alpha, which
			// is what turns maskBitmap into a cut-out in drawContent.
			this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// This is captured once; later changes to canvasWidth do not update scaleFactor.
			this.scaleFactor = (float) FrameEditorActivity.this.canvasWidth;
			// imageWidth and imageHeight are still 0 while these two methods run; they are
			// assigned below.
			updateViewBounds();
			layoutImage();
			this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
			this.gestureDetector = new GestureDetector(context, new GestureListener());
			// backgroundBitmap must be non-null before this view is created.
			this.imageWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
			this.imageHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
			this.imageTransform = new RotationGestureDetector(rotationListener);
			this.imageRect.set(0.0f, 0.0f, this.imageWidth, this.imageHeight);
			// The dash and gap length is canvasWidth / 40 and the line width is one sixth of that.
			// Example: canvasWidth 1080 gives dashes of 27 and a width of 4.5. When canvasWidth is
			// 0, dashes are 5 and the width is about 0.83.
			float strokeWidth = ((float) FrameEditorActivity.this.canvasWidth) / 40.0f;
			if (strokeWidth <= 0.0f) strokeWidth = 5.0f;
			float pathEffectInterval = strokeWidth / 6.0f;
			if (pathEffectInterval <= 0.0f) pathEffectInterval = 5.0f;
			this.borderPaint.setStrokeWidth(pathEffectInterval);
			this.borderPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0f));
			this.borderPaint.setStyle(Paint.Style.STROKE);
			updateGuides(); // Initialize guide paths
		}

		public static float getMaskOffsetX(FrameEditorView view) {
			return view.maskOffsetX;
		}

		public static float getMaskOffsetY(FrameEditorView view) {
			return view.maskOffsetY;
		}

		public static void refreshBounds(FrameEditorView view) {
			view.updateBounds();
		}

		public static Uri saveImage(FrameEditorView view) {
			return view.exportImage();
		}

		public static float getPivotY(FrameEditorView view) {
			return view.pivotY;
		}

		public final void updateBounds() {
			imageBounds.set(0.0f, 0.0f, (float) FrameEditorActivity.this.backgroundBitmap.getWidth(), (float) FrameEditorActivity.this.backgroundBitmap.getHeight());
			FrameEditorActivity.this.imageMatrix.mapRect(imageBounds);
			// clipBounds stays in bitmap coordinates; only imageBounds is mapped into the view.
			clipBounds.set(0.0f, 0.0f, (float) FrameEditorActivity.this.backgroundBitmap.getWidth(), (float) FrameEditorActivity.this.backgroundBitmap.getHeight());
			// Stickers are given getDisplayMatrix() after every image change so they stay attached
			// to the image.
			FrameEditorActivity.this.applyMatrixToStickers(FrameEditorActivity.this.getDisplayMatrix());
		}

		public final void drawContent(Canvas canvas) {
			Bitmap bitmapToDraw;
			FrameEditorActivity editor = FrameEditorActivity.this;

			if (editor.frameIndex != -1) {
				// Draw the image through the mask, then the frame on top
				this.layerRect.set(0.0f, 0.0f, (float) editor.canvasWidth, (float) editor.canvasHeight);
				if (editor.maskBitmap != null && !editor.maskBitmap.isRecycled()) {
					// The mask is drawn into its own layer first, so SRC_IN in maskPaint keeps the
					// image only where the mask has alpha and ignores what is already on the
					// canvas. restoreToCount composites the result back.
					int saveLayer = canvas.saveLayer(this.layerRect, (Paint) null, 31); // ALL_SAVE_FLAG
					canvas.drawBitmap(editor.maskBitmap, editor.fitMatrix, this.overlayPaint);
					if (editor.backgroundBitmap != null && !editor.backgroundBitmap.isRecycled()) {
						Bitmap bitmapToMask;
						// originalBitmap is used only when it is not recycled and bitmapSource is
						// 0 or 2; otherwise backgroundBitmap is drawn. Recycled bitmaps are
						// skipped because drawing one throws.
						if (editor.originalBitmap == null || editor.originalBitmap.isRecycled() || !(editor.bitmapSource == 0 || editor.bitmapSource == 2)) {
							bitmapToMask = editor.backgroundBitmap;
						} else {
							bitmapToMask = editor.originalBitmap;
						}
						canvas.drawBitmap(bitmapToMask, editor.imageMatrix, this.maskPaint);
					}
					canvas.restoreToCount(saveLayer);
				}
				if (editor.maskBitmap2 != null && !editor.maskBitmap2.isRecycled()) {
					// This is drawn after the layer is restored, so the frame sits on top and is
					// not cut by the mask.
					canvas.drawBitmap(editor.maskBitmap2, editor.baseMatrix, this.bitmapPaint);
				}
			} else if (editor.backgroundBitmap != null && !editor.backgroundBitmap.isRecycled()) {
				if (editor.originalBitmap == null || editor.originalBitmap.isRecycled() || !(editor.bitmapSource == 0 || editor.bitmapSource == 2)) {
					bitmapToDraw = editor.backgroundBitmap;
				} else {
					bitmapToDraw = editor.originalBitmap;
				}
				canvas.drawBitmap(bitmapToDraw, editor.imageMatrix, this.bitmapPaint); // Draw main image
			}

			if (guidesVisible) { // Draw guide lines if visible
				topGuideSource.transform(editor.imageMatrix, this.topGuidePath);
				bottomGuideSource.transform(editor.imageMatrix, this.bottomGuidePath);
				canvas.drawPath(this.topGuidePath, this.borderPaint);
				canvas.drawPath(this.bottomGuidePath, this.borderPaint);
			}
		}

		/**
		 * Returns a shared PointF that the next call overwrites, so callers must copy it if they
		 * keep it.
		 */
		public PointF getCenterOfImage() {
			if (this.centerPoint2 == null) {
				this.centerPoint2 = new PointF();
			}
			if (this.centerPoints == null) {
				this.centerPoints = new float[2];
			}
			float[] fArr = this.centerPoints;
			fArr[0] = this.imageWidth / 2.0f;
			fArr[1] = this.imageHeight / 2.0f;
			FrameEditorActivity.this.imageMatrix.mapPoints(fArr);
			this.centerPoint2.set(this.centerPoints[0], this.centerPoints[1]);
			return this.centerPoint2;
		}

		/**
		 * Requires maskBitmap and fitMatrix to be set. Returns a shared array that the next call
		 * overwrites.
		 */
		public float[] getCenterOfMask() {
			this.centerPoint[0] = ((float) FrameEditorActivity.this.maskBitmap.getWidth()) / 2.0f;
			this.centerPoint[1] = ((float) FrameEditorActivity.this.maskBitmap.getHeight()) / 2.0f;
			FrameEditorActivity.this.fitMatrix.mapPoints(this.centerPoint);
			return this.centerPoint;
		}

		public float getOffsetX() {
			return this.imageLeft;
		}

		public float getOffsetY() {
			return this.imageTop;
		}

		// Rotation of the matrix in whole degrees
		public float getRotation(Matrix matrix) {
			float[] fArr = new float[9];
			matrix.getValues(fArr);
			// Android stores a rotation as values[0] = cos and values[1] = -sin, so this returns
			// the negated postRotate angle. It is rounded to whole degrees so the exact
			// right-angle tests in onRotation can match. Example: after postRotate(30) it returns
			// -30.
			return (float) Math.round(Math.atan2(fArr[1], fArr[0]) * 57.29577951308232d);
		}

		public boolean isHeightFitting(Bitmap bitmap) {
			// True when the bitmap, scaled to width scaleFactor, is no taller than fitScaleBase.
			// Example: scaleFactor 1080 and a 1000 x 2000 bitmap give 2160, so with fitScaleBase
			// 1500 the result is false and the height limits the scale.
			return this.fitScaleBase >= ((this.scaleFactor / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
		}

		/**
		 * initialMatrix is the baseline restored here; updateBounds keeps the stickers in step.
		 */
		public void resetMatrix() {
			FrameEditorActivity.this.imageMatrix.set(this.initialMatrix); // Reset to initial state
			updateBounds();
			invalidate();
		}

		public void applyMatrixToBitmap(Matrix transformMatrix) {
			Bitmap source = FrameEditorActivity.this.backgroundBitmap;
			// filter = true smooths the result when transformMatrix scales or rotates.
			Bitmap transformedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), FrameEditorActivity.this.backgroundBitmap.getHeight(), transformMatrix, true);
			FrameEditorActivity.setResultBitmap(FrameEditorActivity.this, transformedBitmap);
		}

		public final Uri exportImage() {
			int desiredSize = AppUtils.getMaxImageSize(FrameEditorActivity.this.context, maxBitmapSize);
			Bitmap finalBitmap;
			Canvas exportCanvas;
			Matrix scaleAndTranslateMatrix;
			final float scaleValue, originLeft, originTop; // Final scale and the offsets of the content in the view

			if (FrameEditorActivity.this.frameIndex == -1) {
				float originalContentWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
				float originalContentHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
				float fitScaleRatio;

				if (isHeightFitting(FrameEditorActivity.this.backgroundBitmap)) {
					fitScaleRatio = this.scaleFactor / ((float) FrameEditorActivity.this.backgroundBitmap.getWidth());
					// This origin is truncated to whole pixels here but not in the other branch.
					originLeft = (int) ((((float) FrameEditorActivity.this.canvasWidth) - this.maxWidth) / 2.0f);
				} else {
					fitScaleRatio = this.fitScaleBase / ((float) FrameEditorActivity.this.backgroundBitmap.getHeight());
					originLeft = (((float) FrameEditorActivity.this.canvasWidth) / 2.0f) - ((((float) FrameEditorActivity.this.backgroundBitmap.getWidth()) * fitScaleRatio) / 2.0f);
				}
				// The scaled bitmap is centred vertically in canvasHeight plus getViewHeight(...).
				originTop = (((float) FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getViewHeight(FrameEditorActivity.this)) / 2.0f) -
							(((float) FrameEditorActivity.this.backgroundBitmap.getHeight() * fitScaleRatio) / 2.0f);

				int currentBitmapWidth = (int) (originalContentWidth * fitScaleRatio);
				int currentBitmapHeight = (int) (originalContentHeight * fitScaleRatio);
				// This scales so the longer side of the on-screen content becomes desiredSize.
				// Example: 1080 x 810 content with desiredSize 1280 gives about 1.185 and a 1280 x
				// 960 output. If truncation yields 0, the on-screen size is used instead.
				scaleValue = ((float) desiredSize) / ((float) Math.max(currentBitmapHeight, currentBitmapWidth));
				int finalResizedWidth = (int) (currentBitmapWidth * scaleValue);
				int finalResizedHeight = (int) (currentBitmapHeight * scaleValue);

				finalBitmap = Bitmap.createBitmap(
					finalResizedWidth > 0f ? finalResizedWidth : currentBitmapWidth,
					finalResizedHeight > 0f ? finalResizedHeight : currentBitmapHeight,
					Bitmap.Config.ARGB_8888
				);
				exportCanvas = new Canvas(finalBitmap);
				scaleAndTranslateMatrix = new Matrix();
			} else {
				originLeft = this.imageLeft;
				originTop = this.imageTop;
				float originalSrcWidth = (float) FrameEditorActivity.this.maskBitmap2.getWidth();
				float originalSrcHeight = (float) FrameEditorActivity.this.maskBitmap2.getHeight();
				float initialFitScale;

				if (isHeightFitting(FrameEditorActivity.this.maskBitmap2)) {
					float scaleX = this.maxWidth / originalSrcWidth;
					float scaleY = this.maxHeight / originalSrcHeight;
					initialFitScale = Math.min(scaleX, scaleY);
				} else {
					initialFitScale = this.fallbackScale;
				}
				int currentBitmapWidth = (int) (originalSrcWidth * initialFitScale);
				int currentBitmapHeight = (int) (originalSrcHeight * initialFitScale);
				scaleValue = ((float) desiredSize) / ((float) Math.max(currentBitmapHeight, currentBitmapWidth));
				int finalResizedWidth = (int) (currentBitmapWidth * scaleValue);
				int finalResizedHeight = (int) (currentBitmapHeight * scaleValue);

				finalBitmap = Bitmap.createBitmap(
					finalResizedWidth > 0f ? finalResizedWidth : currentBitmapWidth,
					finalResizedHeight > 0f ? finalResizedHeight : currentBitmapHeight,
					Bitmap.Config.ARGB_8888
				);
				exportCanvas = new Canvas(finalBitmap);
				scaleAndTranslateMatrix = new Matrix();
			}

			scaleAndTranslateMatrix.reset();
			// Move the content's top-left corner to the origin, then scale it to the output size
			scaleAndTranslateMatrix.postTranslate(-originLeft, -originTop);
			// Example: with origin (40, 300) and scaleValue 1.5, screen point (140, 300) lands at
			// (150, 0) in the output.
			scaleAndTranslateMatrix.postScale(scaleValue, scaleValue);
			exportCanvas.setMatrix(scaleAndTranslateMatrix); // Apply the transform
			drawContent(exportCanvas);

			// Now draw stickers on top, using their screen matrices mapped into the output bitmap
			exportCanvas.save();
			boolean translucency = false; // Whether the output needs an alpha channel (PNG)
			for (int i = 0; i < FrameEditorActivity.this.stickerContainer2.getChildCount(); i++) {
				Matrix stickerFinalTransform = new Matrix();
				View child = FrameEditorActivity.this.stickerContainer2.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					StickerData data = stickerView.getStickerData();
					stickerFinalTransform.set(data.getMatrix()); // Sticker's own transform on screen
					stickerFinalTransform.postTranslate(-originLeft, -originTop);
					stickerFinalTransform.postScale(scaleValue, scaleValue);
					// setMatrix replaces the canvas matrix rather than concatenating, so each
					// sticker matrix repeats the export translate and scale itself.
					exportCanvas.setMatrix(stickerFinalTransform);
					Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
					if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
						exportCanvas.drawBitmap(stickerBitmap, data.left, data.top, stickerView.stickerPaint);
					}
				} else if (child instanceof TextStickerView) {
					TextData textData = ((TextStickerView) child).getTextData();
					// Text that was never transformed keeps the identity matrix and only receives
					// the export offset and scale.
					if (!textData.isUntransformed()) {
						stickerFinalTransform.set(textData.getMatrix());
					}
					stickerFinalTransform.postTranslate(-originLeft, -originTop);
					stickerFinalTransform.postScale(scaleValue, scaleValue);
					exportCanvas.setMatrix(stickerFinalTransform);
					CollageTextPanel.drawText(exportCanvas, textData, FrameEditorActivity.this.canvasWidth);
				}
			}
			// This restores the matrix saved before the sticker loop, which is
			// scaleAndTranslateMatrix. The watermark below is therefore positioned in screen
			// coordinates, mapped the same way as the image.
			exportCanvas.restore();

			// --- Draw WaterMark ---
			if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this) != null) {
				if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).isHidden() == false) {
					exportCanvas.drawText(FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkText(),
							FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionX(),
							FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionY(),
							FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkTextPaint());
				}
			}

			String filenameBase = String.valueOf(System.currentTimeMillis());
			String extension;
			// PNG with translucency is chosen only when either image paint has alpha below 255.
			// Otherwise JPEG is used, which has no alpha channel.
			if (FrameEditorActivity.this.blurEraserView.bitmapPaint.getAlpha() < 255 || FrameEditorActivity.this.blurEraserView.overlayPaint.getAlpha() < 255) {
				extension = ".png";
				translucency = true;
			} else {
				extension = ".jpg";
			}
			Uri uri = ImageUtils.saveBitmapToGallery(
				FrameEditorActivity.this,
				finalBitmap,
				filenameBase + extension,
				"/" + FrameEditorActivity.this.getString(sweet.snap.art.filters.selfies.R.string.directory),
				translucency
			);
			// The bitmap is recycled once saved; callers receive only the Uri.
			finalBitmap.recycle();
			return uri;
		}

		/**
		 * Same geometry as exportImage, but only StickerView children are drawn, with no text or
		 * watermark. The bitmap is returned unrecycled and the caller owns it.
		 */
		public Bitmap renderBitmap() {
			int desiredSize = AppUtils.getMaxImageSize(FrameEditorActivity.this.context, maxBitmapSize);
			float translationX, translationY, scaleRatio;
			Bitmap renderBitmap;
			Canvas renderCanvas;
			Matrix scaleAndTranslateMatrix;

			if (FrameEditorActivity.this.frameIndex == -1) {
				float originalContentWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
				float originalContentHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
				float fitRatio;
				if (isHeightFitting(FrameEditorActivity.this.backgroundBitmap)) {
					fitRatio = scaleFactor / ((float) FrameEditorActivity.this.backgroundBitmap.getWidth());
					translationX = (int) ((((float) FrameEditorActivity.this.canvasWidth) - maxWidth) / 2.0f);
				} else {
					fitRatio = fitScaleBase / ((float) FrameEditorActivity.this.backgroundBitmap.getHeight());
					translationX = (((float) FrameEditorActivity.this.canvasWidth) / 2.0f) - ((((float) FrameEditorActivity.this.backgroundBitmap.getWidth()) * fitRatio) / 2.0f);
				}
				float effectiveViewHeight = (float) FrameEditorActivity.this.canvasHeight + FrameEditorActivity.getViewHeight(FrameEditorActivity.this);
				translationY = (effectiveViewHeight / 2.0f) - (((float) FrameEditorActivity.this.backgroundBitmap.getHeight()) * fitRatio / 2.0f);

				int contentWidth1 = (int) (originalContentWidth * fitRatio); // Scaled content width
				int contentHeight1 = (int) (originalContentHeight * fitRatio); // Scaled content height
				scaleRatio = ((float) desiredSize) / ((float) Math.max(contentHeight1, contentWidth1)); // Fit into desiredSize
				int finalBitmapWidth = (int) (contentWidth1 * scaleRatio);
				int finalBitmapHeight = (int) (contentHeight1 * scaleRatio);
				renderBitmap = Bitmap.createBitmap(finalBitmapWidth > 0 ? finalBitmapWidth : contentWidth1,
						finalBitmapHeight > 0 ? finalBitmapHeight : contentHeight1, Bitmap.Config.ARGB_8888);
				renderCanvas = new Canvas(renderBitmap);
				scaleAndTranslateMatrix = new Matrix();
			} else {
				translationX = this.imageLeft;
				translationY = this.imageTop;
				float srcWidth = (float) FrameEditorActivity.this.maskBitmap2.getWidth();
				float srcHeight = (float) FrameEditorActivity.this.maskBitmap2.getHeight();
				float fitScale;
				if (isHeightFitting(FrameEditorActivity.this.maskBitmap2)) {
					fitScale = Math.min(maxWidth / srcWidth, maxHeight / srcHeight);
				} else {
					fitScale = this.fallbackScale;
				}
				int scaledSrcWidth = (int) (srcWidth * fitScale);
				int scaledSrcHeight = (int) (srcHeight * fitScale);
				scaleRatio = ((float) desiredSize) / ((float) Math.max(scaledSrcHeight, scaledSrcWidth));
				int finalBitmapWidth = (int) (scaledSrcWidth * scaleRatio);
				int finalBitmapHeight = (int) (scaledSrcHeight * scaleRatio);
				renderBitmap = Bitmap.createBitmap(finalBitmapWidth > 0 ? finalBitmapWidth : scaledSrcWidth,
						finalBitmapHeight > 0 ? finalBitmapHeight : scaledSrcHeight, Bitmap.Config.ARGB_8888);
				renderCanvas = new Canvas(renderBitmap);
				scaleAndTranslateMatrix = new Matrix();
			}

			scaleAndTranslateMatrix.reset();
			scaleAndTranslateMatrix.postTranslate(-translationX, -translationY);
			scaleAndTranslateMatrix.postScale(scaleRatio, scaleRatio);
			renderCanvas.setMatrix(scaleAndTranslateMatrix);
			drawContent(renderCanvas);

			// Now draw stickers on top, using their own matrices relative to this canvas
			renderCanvas.save();
			for (int i = 0; i < FrameEditorActivity.this.stickerContainer2.getChildCount(); i++) {
				Matrix stickerFinalRenderMatrix = new Matrix();
				View child = FrameEditorActivity.this.stickerContainer2.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerViewInstance = (StickerView) child;
					StickerData data = stickerViewInstance.getStickerData();
					stickerFinalRenderMatrix.set(data.getMatrix()); // Sticker's own transform
					stickerFinalRenderMatrix.postTranslate(-translationX, -translationY);
					stickerFinalRenderMatrix.postScale(scaleRatio, scaleRatio);
					renderCanvas.setMatrix(stickerFinalRenderMatrix);
					Bitmap stickerBm = stickerViewInstance.getSavedStickerBitmap();
					if (stickerBm != null && !stickerBm.isRecycled()) {
						renderCanvas.drawBitmap(stickerBm, data.left, data.top, stickerViewInstance.stickerPaint);
					}
				}
			}
			renderCanvas.restore();
			return renderBitmap;
		}
	}
}
