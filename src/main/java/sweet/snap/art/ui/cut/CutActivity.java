/*
 * Shows a picture for cutting out, lets the user refine the cut with an eraser or restore brush
 * and soften it with blur, then crops and saves the result and sends the user to the next screen.
 * onCreate reads the "from" extra into sourceType, loads and sizes the bitmap, builds the
 * listeners, then the tab fragments, and shows a crop preview. The two tabs swap between a CutView
 * for brush editing and a CropPreviewView for blur, passing croppedBitmap and cutPath between
 * them. Saving runs in a background task whose follow-up screen depends on sourceType. Brush size
 * and hardness persist in the "setting" preferences file.
 */
package sweet.snap.art.ui.cut;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import base.ToolActivity;

import imaging.BitmapRotator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import media.ImagePicker;

import app.ui.ActivityLauncher;
import app.ui.LoadingDialog;

import app.collage2.AppUtils;

import tabs.BrushColors;
import preview.CropPreviewView;
import toolbar.ToolbarStateListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import sweet.snap.art.ui.sticker.view.StickerView;

import app.blur.BlurFragment;
import app.blur.EraserFragment;

import eraser.EraserCallback;

public class CutActivity extends ToolActivity {

	/**
	 * Copy of the start bitmap, kept in a static field so it outlives this instance; written by
	 * loadImageSize for source 999 and by setStartBitmap.
	 */
	public static Bitmap tempBitmap;
	/**
	 * Points at the same Matrix object as ToolActivity.imageMatrix, so updateMatrix and onDestroy
	 * change the parent's shared matrix in place.
	 */
	public static Matrix imageMatrix = ToolActivity.imageMatrix;

	/**
	 * Fit scale and offsets are computed once by updateLayoutScale and read by updateMatrix.
	 */
	public float scale;
	public float offsetX;
	public float offsetY;

	/**
	 * Starts as the decoded source; for every source except 999 loadImageSize replaces it with a
	 * copy scaled to the screen width.
	 */
	public Bitmap originalBitmap;

	/**
	 * Working bitmap that the tabs pass between each other; the save button crops it.
	 */
	public Bitmap croppedBitmap;

	public RelativeLayout linear;

	/**
	 * Top-left of the received crop bounds, subtracted from every traced point so cutPath is in
	 * crop-local coordinates.
	 */
	public int boundLeft;
	public int boundTop;

	public Path cutPath;

	public int screenWidth;
	public int screenHeight;

	/**
	 * Width divided by height of the decoded source, used to keep the aspect ratio when scaling to
	 * screen width.
	 */
	public double ratio;

	public int imageWidth;
	public int imageHeight;

	public ImageButton btnBack, btnSave;
	public ImageView copedImage;

	public CutView cutView;
	public CutView presetCutView;
	public CropPreviewView cropView;

	public EraserFragment.EraserActionListener brushListener;
	public BlurFragment.BlurListener blurListener;
	public CutView.OnCropChangeListener eraserListener;
	public EraserCallback undoListener;
	public BlurFragment blurFragment;
	public TabLayout tabLayout;
	public EraserFragment eraserFragment;

	/**
	 * True while Back should close the activity; setStartBitmap clears it so Back first returns to
	 * the crop preview.
	 */
	public boolean finishOnBack = true;
	public String savedPath;

	/**
	 * Lets updateLayoutScale run only on the first global layout pass that has a crop preview.
	 */
	public boolean firstLayout = true;
	public LoadingDialog progressHelper;
	public ToolbarStateListener menuHelper;
	public FrameLayout headerLayout;

	/**
	 * Value of the "from" intent extra; it chooses how the image is loaded, where it is saved and
	 * which screen follows.
	 */
	public int sourceType;
	public ImagePicker imagePicker;

	public CutActivity() {
		int[] secondaryColors = BrushColors.SECONDARY;
		int[] primaryColors = BrushColors.PRIMARY;
	}

	/**
	 * Fits the image height into the space below the header. Example: screen height 2000, header
	 * 200, image height 1200 gives scale 1.5, and a 1080-wide image on a 1080-wide screen gives
	 * offsetX (1080 - 1620) / 2 = -270.
	 */
	private void updateLayoutScale() {
		if (cropView != null && firstLayout) {
			float layoutScale = scale = (float) (screenHeight - headerLayout.getHeight()) / imageHeight;
			offsetX = (screenWidth - imageWidth * layoutScale) / 2.0F;
			offsetY = (screenHeight - headerLayout.getHeight() - tabLayout.getHeight() - imageHeight) / 2.0F;
			updateMatrix();
			firstLayout = false;
		}
	}

	public final void showTabs() {
		tabLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.content).setVisibility(View.VISIBLE);
	}

	/**
	 * Zoom mode shows the existing CutView; otherwise the current cut result is taken from cutView
	 * and shown in a new translatable CropPreviewView that carries cutPath.
	 */
	public void switchEditMode(boolean isZoom) {
		View toShow;
		if (isZoom) {
			linear.removeAllViews();
			toShow = cutView;
		} else {
			linear.removeAllViews();

			croppedBitmap = cutView.getCropBitmap();

			cropView = new CropPreviewView(this, croppedBitmap);
			cropView.setPath(cutPath);
			cropView.setTranslate(true);
			toShow = cropView;
		}
		showView(toShow);
	}

	/**
	 * Adding copedImage keeps the current view so the brush preview sits on top of it; any other
	 * view replaces everything.
	 */
	public final void showView(View view) {
		if (view != copedImage) {
			linear.removeAllViews();
		}
		linear.addView(view);
	}

	public final void updatePreview(int type, int progress) {
		// Removes the preview first, because addView throws IllegalStateException if the view
		// still has a parent.
		removeFromContainer(copedImage);
		Bitmap preview;
		if (type == 0) {
			preview = createSolidBrushPreview(progress);
		} else {
			preview = createBlurBrushPreview(progress);
		}
		copedImage.setImageBitmap(preview);
		showView(copedImage);
	}

	/**
	 * Wraps the bitmap in a StickerView with two icon bitmaps and builds a CutView from it,
	 * reusing the crop preview's path when one exists. eraserFragment must already exist, so
	 * setupTabs has to run before this. The stroke width and blur radius restored here come from
	 * preferences.
	 */
	public final CutView createCutView(Bitmap croppedBitmap) {
		Bitmap enlargeDrawableRaw = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
		Bitmap rotateDrawableRaw = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
		StickerView stickerView = new StickerView(this, croppedBitmap, null, enlargeDrawableRaw, rotateDrawableRaw, null, (String) null);
		cutView = cropView != null
				? new CutView(this, stickerView, cropView.getPath())
				: new CutView(this, stickerView);
		cutView.setOnEraserChange(eraserListener);
		cutView.setOnUndoStateListener(undoListener);
		eraserFragment.setActionHandler(cutView.getOnUndoClickListener());
		cutView.setStrokeWidth(getSavedSetting(0));
		cutView.setBlurRadius(getSavedSetting(1));
		return cutView;
	}

	/**
	 * Source 999 already has a cut view built in onCreate, so it is shown with the tabs; other
	 * sources start with a plain crop preview and no tabs.
	 */
	public final void showCropView(Bitmap croppedBitmap) {
		linear.removeAllViews();
		if (sourceType == 999) {
			showView(presetCutView);
			showTabs();
		} else {
			cropView = new CropPreviewView(this, croppedBitmap);
			this.croppedBitmap = croppedBitmap;
			showView(cropView);

		}
	}

	/**
	 * Builds a round-stroke DST_IN paint whose blur radius shrinks as progress grows. Example:
	 * saved size 50 and progress 40 give 50 * 60 * 1.8 / 200 = 27. At progress 0 or 100 and above,
	 * no mask filter is set.
	 */
	public final Paint createBlurPaint(int progress) {
		int size = getSavedSetting(0);
		Paint paint = new Paint();
		paint.setAlpha(0);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(size);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		BlurMaskFilter blurMaskFilter;
		if (progress < 100 && progress > 0) {
			if (progress > 0) {
				blurMaskFilter = new BlurMaskFilter(size * (100 - progress) * 1.8f / 200, BlurMaskFilter.Blur.NORMAL);
			} else {
				blurMaskFilter = new BlurMaskFilter(size * 1.8f / 2, BlurMaskFilter.Blur.NORMAL);
			}
		} else {
			blurMaskFilter = null;
		}
		paint.setMaskFilter(blurMaskFilter);
		return paint;
	}

	/**
	 * Records screen and image sizes and prepares originalBitmap. Example for sources other than
	 * 999: a 1500x1000 image on a 1080-wide screen has ratio 1.5 and is rescaled to 1080x720. On a
	 * null decode it returns before touching sizes, and onCreate then finishes.
	 */
	public final void loadImageSize() {
		Bitmap b = loadSourceBitmap();
		originalBitmap = b;
		if (b == null) {
			return;
		}
		imageWidth = b.getWidth();
		imageHeight = originalBitmap.getHeight();
		ratio = imageWidth / (double) imageHeight;
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		if (sourceType != 999) {
			Toast.makeText(this, getResources().getString(R.string.toast_draw), Toast.LENGTH_LONG).show();
			originalBitmap = Bitmap.createScaledBitmap(b, screenWidth, (int) (screenWidth / ratio), false);
		} else {
			croppedBitmap = originalBitmap;
			tempBitmap = Bitmap.createBitmap(originalBitmap);
		}

		// Sizes are read again because the bitmap may have been replaced by the scaled copy.
		imageWidth = originalBitmap.getWidth();
		imageHeight = originalBitmap.getHeight();
		updateMatrix();
	}

	// Loads the source image depending on which screen started this activity.
	public final Bitmap loadSourceBitmap() {
		// Images narrower than 500 px are scaled up and wider than 1500 px are scaled down before
		// rotation; any I/O failure is printed and control falls through to the later branches.
		if (sourceType == 975) {
			try {
				String path = getIntent().getStringExtra("path");
				int angle = AppUtils.readRotation(path);
				Bitmap src = BitmapFactory.decodeStream(new FileInputStream(path));
				if (src.getWidth() < 500) {
					src = AppUtils.scaleUp(src);
				}
				if (src.getWidth() > 1500) {
					src = AppUtils.scaleDown(src);
				}
				return AppUtils.applyRotation(src, path, angle);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (sourceType == -3) {
			String path = getIntent().getStringExtra("path");
			// Reads the orientation from the extras bundle and decodes a mutable bitmap, since
			// later steps may draw into it.
			int orientation = getIntent().getExtras().getInt("orientationImage", 0);
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inMutable = true;
				Bitmap src = BitmapFactory.decodeFile(path, options);
				if (src.getWidth() < 500) {
					src = AppUtils.scaleUp(src);
				}
				if (src.getWidth() > 1500) {
					src = AppUtils.scaleDown(src);
				}
				return AppUtils.applyRotation(src, path, orientation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sourceType == 999) {
			FileInputStream inputStream = null;
			try {
				// This is the internal file that SaveTask writes for sources 999, -3 and -2.
				inputStream = openFileInput("tmp191119");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// If the file could not be opened, inputStream is still null here and is passed on as
			// is; the rotation is read from the file's own data, and on IOException the unrotated
			// bitmap is returned.
			Bitmap b = BitmapFactory.decodeStream(inputStream);
			File f = getFileStreamPath("tmp191119");
			String path = f.getAbsolutePath();
			try {
				return AppUtils.applyRotation(b, path, AppUtils.readRotation(path));
			} catch (IOException e1) {
				e1.printStackTrace();
				return b;
			}
		} else {
			String path = getIntent().getStringExtra("path");
			int orientation = getIntent().getIntExtra("orientationImage", 0);
			Bitmap b = BitmapFactory.decodeFile(path);
			// The orientation extra holds an EXIF code that is turned into degrees; when the
			// rotator returns null the unrotated bitmap is kept.
			Bitmap bitmap = BitmapRotator.rotate(b, exifToDegrees(orientation));
			return bitmap != null ? bitmap : b;
		}
		return null;
	}

	/**
	 * Maps the EXIF orientation codes for plain rotations: 6 to 90, 3 to 180, 8 to 270; every
	 * other code, including the mirrored ones, gives 0.
	 */
	public static int exifToDegrees(int exifOrientation) {
		if (exifOrientation == 6) {
			return 90;
		} else if (exifOrientation == 3) {
			return 180;
		} else if (exifOrientation == 8) {
			return 270;
		}
		return 0;
	}

	/**
	 * Joins the "points" extra into a polyline, starting with moveTo at the first point, and then
	 * shifts it by the bounds. Example: point (300, 400) with bounds (100, 150) becomes (200,
	 * 250). It then opens the eraser fragment.
	 */
	public final void setCropPath() {
		boundLeft = getIntent().getExtras().getInt("boundLeft");
		boundTop = getIntent().getExtras().getInt("boundTop");

		ArrayList<Point> mPointsTr = getIntent().getExtras().getParcelableArrayList("points");
		Path myPath = new Path();
		for (int i = 0; i < mPointsTr.size(); i++) {
			float xCoord = (float) mPointsTr.get(i).x;
			float yCoord = (float) mPointsTr.get(i).y;

			if (i == 0)
				myPath.moveTo(xCoord, yCoord);
			else
				myPath.lineTo(xCoord, yCoord);

		}
		Matrix mat4 = new Matrix();
		mat4.postTranslate(-boundLeft, -boundTop);
		cutPath = new Path();
		cutPath.addPath(myPath, mat4);
		showFragment(eraserFragment);
	}

	/**
	 * Rebuilds the shared matrix from scratch each time. An image taller than the screen is scaled
	 * and shifted horizontally; source 999 is centered with 200 px reserved, for example screen
	 * 1080x1920 and image 1080x900 give a shift of (0, 410); other sources get only the vertical
	 * offset.
	 */
	public final void updateMatrix() {
		imageMatrix.reset();
		if (imageHeight > screenHeight) {
			imageMatrix.postScale(scale, scale);
			imageMatrix.postTranslate(offsetX, 0);
		} else {
			if (sourceType == 999) {
				imageMatrix.postTranslate((screenWidth - imageWidth) / 2.0f,
						(screenHeight - imageHeight - 200) / 2.0f);
			} else {
				imageMatrix.postTranslate(0, offsetY);
			}
		}
	}

	public Bitmap createBlurBrushPreview(int seekProgress) {
		// Halves the slider value, forces it to at least 4 and adds 50. Example: slider 60 gives
		// size 80, hardNew (100 - 80) * 0.001 = 0.02, and with saved size 50 a 100x100 bitmap with
		// a circle of radius 50 - 1 = 49.
		int progress = seekProgress / 2;
		int size = progress < 1 ? 4 : progress;
		size += 50;

		float hard = size;
		float hardNew = (100 - hard) * 0.0010f;
		int size2 = getSavedSetting(0) * 2;
		float size3 = size2 / 2;
		float calcective = (size3 * hardNew);
		float hard2 = size3 - calcective;
		Bitmap mutableBitmap = Bitmap.createBitmap(size2, size2,
				Bitmap.Config.ARGB_8888);
		Canvas sourceCanvas = new Canvas(
				mutableBitmap); // initialise l'objet canvas en lui disant de
		// dessiner
		// sur mutableBitmap
		Paint darkPaint = new Paint();
		darkPaint.setStrokeWidth(1);
		darkPaint.setStyle(Paint.Style.FILL);
		sourceCanvas.drawCircle(size3, size3, (float) hard2, darkPaint);

		Bitmap masked = Bitmap.createBitmap(mutableBitmap.getWidth(), mutableBitmap.getHeight(),
				mutableBitmap.getConfig());
		Canvas source = new Canvas(masked);
		Path blurPath = new Path();
		blurPath.addCircle(size3, size3, (float) hard2, Path.Direction.CW);
		source.drawBitmap(mutableBitmap, 0, 0, null);
		// The size of 50 or more is also used as the blur progress of the edge paint, and the
		// saved hardness reverses the mapping: size 80 stores (80 - 50) * 2 = 60.
		source.drawPath(blurPath, createBlurPaint(size));
		saveSetting(1, (size - 50) * 2);
		return masked;
	}

	public Bitmap createSolidBrushPreview(int seekProgress) {
		// Clamps the size to at least 5 and pads the bitmap by 10 px. Example: slider 3 gives a
		// 15x15 bitmap with a circle of radius 2.5 at its center. The clamped size is also saved
		// as the brush size.
		int size = seekProgress < 5 ? 5 : seekProgress;
		int sizeBitmap = size + 10;
		Bitmap mutableBitmap = Bitmap.createBitmap(sizeBitmap, sizeBitmap,
				Bitmap.Config.ARGB_8888);
		Canvas sourceCanvas = new Canvas(
				mutableBitmap); // initialise l'objet canvas en lui disant de
		// dessiner
		// sur mutableBitmap
		Paint darkPaint = new Paint();
		darkPaint.setStrokeWidth(5);
		darkPaint.setStyle(Paint.Style.FILL);
		sourceCanvas.drawCircle(mutableBitmap.getWidth() / 2f, mutableBitmap.getHeight() / 2f, size / 2f, darkPaint);
		saveSetting(0, size);
		return mutableBitmap;
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
	 * thread; the flow after saving is chosen by sourceType.
	 */
	private class SaveTask extends AsyncTask<Bitmap, Void, String> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is not shown once the activity is finishing, since it would
			// attach to a closing window.
			if (!isFinishing()) {
				progressHelper.show();
			}
		}

		@Override
		public String doInBackground(Bitmap... params) {
			String fullPath = "";

			FileOutputStream out = null;

			try {
				// These sources write to a private internal file and return an empty path; the
				// others write a timestamped PNG to external storage. A write error returns null
				// instead of a path.
				if (sourceType == 999 || sourceType == -3 || sourceType == -2) {
					out = openFileOutput("tmp191119", MODE_PRIVATE);
				} else {

					fullPath = Environment.getExternalStorageDirectory().toString() + "/"
							+ getString(R.string.directory) + "/"
							+ String.valueOf(System.currentTimeMillis()) + ".png";
					File file = new File(fullPath);
					// Creates the app directory under external storage if needed before opening
					// the output stream.
					file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
				}
				// Writes lossless PNG; the quality value 100 has no effect for PNG.
				params[0].compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return fullPath;
		}

		@Override
		public void onPostExecute(String path) {
			super.onPostExecute(path);

			// The dialog is dismissed before the result check, so it closes on failure as well.
			progressHelper.dismiss();
			if (path == null) {
				Toast.makeText(CutActivity.this, "Unable to save image", Toast.LENGTH_SHORT).show();
				return;
			}
			savedPath = path;
			// Source -2 only returns RESULT_OK to the caller; source 999 also puts the returned
			// path, which is empty for internal saves, under "bitmap".
			if (sourceType == -2) {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);

			} else if (sourceType == -3 || sourceType == 975) {

				// Opens the frame editor with the saved path, a size limit based on 1500 and the
				// blur, effect and glitch tools hidden; the shop extras are copied only when the
				// activity was opened from the shop.
				int size = AppUtils.calcMaxSize(CutActivity.this, 1, 1500.0F);
				Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
				intent.putExtra("selectedImagePath", path);
				intent.putExtra("MAX_SIZE", size);
				intent.putExtra("selectedFrameRes", 0);
				intent.putExtra("selectedFrameType", 0);
				intent.putExtra("fromFrame", -3);
				intent.putExtra("hideBlur", true);
				intent.putExtra("hideEffect", true);
				intent.putExtra("hideGlitch", true);
				if (fromShop) {
					intent.putExtra("shop", true);
					intent.putExtra("typeItem", getIntent().getExtras().getString("typeItem"));
					intent.putExtra("package", getIntent().getExtras().getString("package"));
				} else {
					intent.putExtra("shop", false);
				}

				AppUtils.prepareForLaunch(CutActivity.this);
				startActivity(intent);
			} else if (sourceType == -4) {
				// Source -4 keeps the activity open so the picked gallery image can come back
				// through onActivityResult.
				openGallery();
				return;
			} else if (sourceType == 999) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("bitmap", path);
				setResult(RESULT_OK, returnIntent);
			} else {
				openSaveScreen(path);
			}

			// Every other successful branch closes this screen after starting the next step.
			finish();
		}
	}

	public void saveBitmap(Bitmap b) {
		new SaveTask().execute(b);
	}

	public final void openSaveScreen(String path) {
		Intent i = new Intent(getApplicationContext(), SaveAndShareActivity.class);
		Bundle b = new Bundle();
		b.putString("KEY_CHOOSE", path);
		i.putExtras(b);
		startActivity(i);
	}

	// Set when switching to the blur tab so the next slider callbacks are ignored.
	public boolean skipStrokeUpdate = false;
	/**
	 * Set by selectTab(1); each flag swallows one hardness callback in turn.
	 */
	public boolean skipRadiusUpdate = false;
	public boolean skipBlurUpdate = false;
	/**
	 * Creates the listener objects that setupTabs and createCutView hand to the fragments and
	 * views, so it must run before both.
	 */
	public final void setupListeners() {
		brushListener = new EraserFragment.EraserActionListener() {
			@Override
			public void attachView(EraserCallback callback) {
				// The fragment supplies its undo callback here, and createCutView then passes it
				// to each new CutView.
				undoListener = callback;
			}

			@Override
			public void onRedrawSelected() {
				cutView.setRestore(true);
			}

			@Override
			public void onEraserSelected() {
				cutView.setRestore(false);
			}

			// After a switch to the blur tab, the first size callback only clears the skip flag.
			@Override
			public void onSizeChanged(int value) {
				if (!skipStrokeUpdate) {
					cutView.setStrokeWidth(value);
					updatePreview(0, value);
				} else {
					skipStrokeUpdate = false;
				}
			}

			@Override
			public void onSizeReleased() {
				removeFromContainer(copedImage);
			}

			// After a switch to the blur tab, the first hardness callback clears skipRadiusUpdate,
			// the second clears skipBlurUpdate, and only the third changes the blur radius and
			// redraws the preview.
			@Override
			public void onHardnessChanged(int value) {
				if (!skipRadiusUpdate) {
					if (!skipBlurUpdate) {
						cutView.setBlurRadius(value);
						updatePreview(1, value);
					} else {
						skipBlurUpdate = false;
					}
				} else {
					skipRadiusUpdate = false;
				}
			}

			@Override
			public void onHardnessReleased() {
				removeFromContainer(copedImage);
			}

			@Override
			public void setZoomActive(boolean isZoom) {
				switchEditMode(isZoom);
			}
		};

		blurListener = new BlurFragment.BlurListener() {

			@Override
			public void onBlurChanged(int progress) {
				// Blur changes go to the current crop preview, which exists once the blur tab has
				// been opened.
				cropView.setBlurLevel(progress);
			}
		};
		eraserListener = new CutView.OnCropChangeListener() {
			@Override
			public void onCropChanged(Bitmap dest) {
				// Keeps the latest edited result so the save button and tab switches use it.
				croppedBitmap = dest;
			}
		};
	}

	public final void removeFromContainer(View view) {
		linear.removeView(view);
	}

	public void setCutPath(Path path) {
		cutPath = path;
	}

	public void setCroppedBitmap(Bitmap bitmap) {
		croppedBitmap = bitmap;
	}

	/**
	 * Makes two copies of the start image, opens the tabs on the eraser tab and arms Back to
	 * return to the crop preview.
	 */
	public void setStartBitmap(Bitmap start) {
		croppedBitmap = Bitmap.createBitmap(start);
		tempBitmap = Bitmap.createBitmap(start);
		showTabs();
		selectTab(0);
		finishOnBack = false;
	}

	/**
	 * Tab 0 needs an existing cropView and replaces it with a fresh CutView built from
	 * croppedBitmap; tab 1 needs an existing cutView and snapshots its result into a blur-enabled
	 * preview.
	 */
	public final void selectTab(int index) {
		switch (index) {
			case 0:
				cropView.setStateBlur(false);
				removeFromContainer(cropView);
				createCutView(croppedBitmap);
				showView(cutView);
				showFragment(eraserFragment);
				break;
			case 1:
				croppedBitmap = cutView.getCropBitmap();
				cropView = new CropPreviewView(this, croppedBitmap);
				cropView.setPath(cutPath);
				cropView.setStateBlur(true);
				removeFromContainer(cutView);
				showView(cropView);
				showFragment(blurFragment);
				// Tab switches can make the fragments report their slider values again, so these
				// flags drop those callbacks instead of applying them.
				skipRadiusUpdate = true;
				skipBlurUpdate = true;
				skipStrokeUpdate = true;
		}
	}

	public final void setupTabs(TabLayout tabLayout) {
		// Each call builds fresh fragments from the saved size and hardness and clears old tab
		// listeners, so a repeated call from onBackPressed does not stack handlers.
		eraserFragment = EraserFragment.newInstance(getSavedSetting(0), getSavedSetting(1));
		eraserFragment.setEraserListener(brushListener);
		menuHelper = eraserFragment;
		blurFragment = new BlurFragment();
		blurFragment.setBlurListener(blurListener);
		tabLayout.clearOnTabSelectedListeners();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				selectTab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// nothing
			}
		});
	}

	public void showFragment(Fragment fragment) {
		// Replaces whatever fragment is in the content container; the transaction is committed
		// asynchronously.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
	}

	/**
	 * Type 0 reads "size" and any other value reads "hardness"; both default to 50 when unset.
	 */
	public final int getSavedSetting(int getType) {
		String type = getType == 0 ? "size" : "hardness";
		return getSharedPreferences("setting", MODE_PRIVATE).getInt(type, 50);
	}

	/**
	 * apply writes in the background, so a read right afterwards already sees the new value in
	 * memory.
	 */
	public final void saveSetting(int type, int value) {
		String settingType = type == 0 ? "size" : "hardness";
		SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
		editor.putInt(settingType, value);
		editor.apply();
	}

	public final void setupClickListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap cropped;
				// Uses the crop preview's path when it has one, otherwise the traced cutPath, then
				// crops and saves in the background.
				if (cropView != null && cropView.getPath() != null) {
					cropped = cropToPath(croppedBitmap, cropView.getPath());
				} else {
					cropped = cropToPath(croppedBitmap, cutPath);
				}
				saveBitmap(cropped);

				finishOnBack = true;
			}
		});
	}

	/**
	 * Crops to the bounding rectangle of the path clipped to the bitmap, not to the path's shape.
	 * Example: a path spanning x 100 to 400 in a 1080-wide bitmap gives a 300 px wide result. A
	 * null source falls back to originalBitmap and a null path returns it uncropped.
	 */
	public final Bitmap cropToPath(Bitmap source, Path path) {
		if (source == null) {
			source = originalBitmap;
		}
		if (path == null) {
			return source;
		}
		Region r = new Region();
		r.setPath(path, new Region(0, 0, source.getWidth(), source.getHeight()));
		Rect bounds = r.getBounds();

		Bitmap bitmap = source;
		try {
			// An empty region gives zero width or height, which createBitmap rejects with an
			// exception; the catch then returns the source uncropped.
			bitmap = Bitmap.createBitmap(source, bounds.left, bounds.top, bounds.width(), bounds.height());
		} catch (Exception ignored) {

		}
		return bitmap;
	}

	public final void hideTabs() {
		tabLayout.setVisibility(View.GONE);
		findViewById(R.id.content).setVisibility(View.GONE);
	}

	public boolean fromShop = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut);
		bindViews();
		loadImageSize();
		if (originalBitmap == null) {
			finish();
			return;
		}
		setupClickListeners();
		setupListeners();
		setupTabs(tabLayout);
		hideTabs();
		if (sourceType == 999) {
			setCropPath();
			presetCutView = createCutView(originalBitmap);
		}

		fromShop = getIntent().getExtras().getBoolean("shop", false);
		showCropView(originalBitmap);
		imagePicker = new ImagePicker(this);
		// After a gallery pick, opens the frame editor with the last saved cut-out and the picked
		// image as background, then closes this screen.
		imagePicker.setListener(new ImagePicker.MediaPickerListener() {
			@Override
			public void onPicked() {
				int size = AppUtils.calcMaxSize(CutActivity.this, 1, 1500.0F);
				Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
				intent.putExtra("selectedImagePath", savedPath);
				intent.putExtra("background", imagePicker.path);
				intent.putExtra("MAX_SIZE", size);
				intent.putExtra("selectedFrameRes", 0);
				intent.putExtra("selectedFrameType", 0);
				intent.putExtra("fromFrame", -2);
				AppUtils.prepareForLaunch(CutActivity.this);
				startActivity(intent);
				CutActivity.this.finish();
			}

			@Override
			public void onLoadStarted() {
				progressHelper.show();
			}

			@Override
			public void onLoadFinished() {
				progressHelper.dismiss();
			}
		});
	}

	public final void bindViews() {
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnSave = (ImageButton) findViewById(R.id.btnSave);
		linear = (RelativeLayout) findViewById(R.id.linear);
		copedImage = (ImageView) findViewById(R.id.copedImage);
		tabLayout = (TabLayout) findViewById(R.id.tablayout_cut);
		headerLayout = (FrameLayout) findViewById(R.id.pip_header_cut);
		AppUtils.applyTabStyle(tabLayout, this);
		// The layout listener fires on every layout pass, but firstLayout limits updateLayoutScale
		// to one effective run.
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateLayoutScale());
		sourceType = getIntent().getIntExtra("from", 0);
		progressHelper = new LoadingDialog(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 999 matches the chooser started in openGallery; cancelled picks are
		// ignored.
		if (requestCode == 999 && resultCode == RESULT_OK) {
			imagePicker.handleResult(data, requestCode);
		}
	}

	@Override
	public void onBackPressed() {
		// In editing mode, Back rebuilds the crop preview, resets the eraser fragment, hides the
		// tabs and recreates the fragments instead of closing.
		if (finishOnBack) {
			finish();
			return;
		}
		updateMatrix();
		showCropView(originalBitmap);
		menuHelper.reset();
		finishOnBack = true;
		hideTabs();
		tabLayout.setVisibility(View.GONE);
		setupTabs(tabLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The matrix is static and shared, so it is reset so that a later screen does not inherit
		// this transform.
		if (imageMatrix != null) {
			imageMatrix.reset();
		}
		if (cropView != null) {
			cropView.release();
		}
		if (cutView != null) {
			cutView.recycleBitmaps();
		}
	}

	public void openGallery() {
		// Starts a chooser for any image type; if no app can handle it, a toast reports that no
		// gallery was found.
		ActivityLauncher.open(this, "Home-Frame");
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		try {
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), 999);
		} catch (ActivityNotFoundException e) {
			String errorMessage = getString(R.string.save_image_lib_no_gallery);
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
