/*
 * Hosts an image editor that erases, restores or blurs parts of a bitmap through an EraserView
 * placed in a RelativeLayout, with brush controls in child fragments swapped into the content
 * container. Callers create it with newInstance, then pass in the source bitmap and, for some
 * modes, an overlay bitmap or a sticker view with offsets, all before the view is built.
 * onCreateView binds views, wires listeners and tabs, scales the bitmaps to screen width and then
 * builds the EraserView, whose form depends on the mode string. Brush size and hardness are kept
 * in shared preferences, read when the tools start and written back on every change. Save and back
 * both report to the EditCallback.
 */
package app.blur;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import app.collage2.AppUtils;
import app.collage2.MatrixUtils;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.sticker.view.StickerView;

import eraser.EraserCallback;
import app.eraser.EraserView;

public class BlurEraserFragment extends Fragment {
    /**
     * Brush control fragment; its size and hardness callbacks go to editorListener, and it also
     * receives the EraserView's undo state and undo click handler.
     */
    public EraserFragment editorView;

    public EraserView eraserView;
    public FrameLayout frameLayout;
    public TabLayout tabLayout;
    /**
     * Read from the fragment arguments in onCreate; every mode check calls equals on it, so the
     * fragment must be made through newInstance.
     */
    public String mode;
    public TextView titleView;
    public RelativeLayout canvasLayout;
    public ImageButton backButton;
    public ImageButton saveButton;
    public View rootView;
    public ImageView previewImage;
    /**
     * Replaced in scaleBitmaps by a copy scaled to screen width, so the EraserView and the layout
     * code only ever see the scaled size.
     */
    public Bitmap sourceBitmap;
    public EditCallback callback;
    public Context context;
    public LinearLayout toggleButton;
    public Bitmap overlayBitmap;
    /**
     * Sticker-to-canvas transform built in applyEffect for "eraser_sticker" mode; the save handler
     * inverts it to map the mask back into sticker space.
     */
    public Matrix matrix;
    public StickerView stickerView;
    /**
     * Sticker offsets subtracted from the sticker matrix in applyEffect; set through
     * setStickerOffset.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Captured in onCreate or onAttach so that the toggle broadcast can still find an activity
     * later.
     */
    public FragmentActivity hostActivity;
    // Set on a tab switch so that the next size or hardness callback is skipped once.
    public boolean skipStrokeUpdate = false;
    public boolean skipBlurUpdate = false;

    public BlurFragment blurTool;

    public EraserFragment.EraserActionListener editorListener;
    public BlurFragment.BlurListener blurListener;

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        if (getArguments() != null) {
            // A missing "mode" key gives the string "null", which matches no mode and falls to the
            // overlay branch of applyEffect.
            this.mode = getArguments().getString("mode", "null");
        }
        if (this.hostActivity == null) {
            this.hostActivity = getActivity();
        }
    }

    public static BlurEraserFragment newInstance(String mode) {
        BlurEraserFragment eraserFragment = new BlurEraserFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        eraserFragment.setArguments(args);
        return eraserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before scaleBitmaps, because applyEffect passes editorView to the
        // EraserView and editorView is only created in setupTabs.
        this.rootView = inflater.inflate(R.layout.fragment_blur_eraser, container, false);
        // Taken from the container, so the fragment must be inflated into a parent; saveSetting
        // and getSetting rely on this context.
        this.context = container.getContext();
        bindViews();
        setupClickListeners();
        scaleBitmaps();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callback and root view are dropped so the detached fragment holds neither the caller nor
        // its view tree; the EraserView is released last.
        this.callback = null;
        this.rootView = null;
        this.eraserView.release();
    }

    public final void setupClickListeners() {
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Bitmap resultBitmap2;
                // Sticker mode cuts the sticker itself instead of returning the edited image: the
                // mask is drawn back into sticker space, then the sticker is kept only where that
                // mask has pixels.
                if (mode.equals("eraser_sticker")) {
                    Bitmap bitmap1 = getMaskView(BlurEraserFragment.this).getMaskBitmap();
                    Bitmap savedStickerBitmap = stickerView.getSavedStickerBitmap();

                    Matrix mt = new Matrix();
                    // The inverse of the transform from applyEffect maps mask pixels from canvas
                    // space back to the sticker bitmap's own coordinates, so matrix must have been
                    // built in sticker mode first.
                    getMatrix(BlurEraserFragment.this).invert(mt);//invert m->invM

                    Bitmap bitmap = Bitmap.createBitmap(savedStickerBitmap.getWidth(), savedStickerBitmap.getHeight(), savedStickerBitmap.getConfig());
                    Canvas canvas = new Canvas(bitmap);
                    canvas.setMatrix(mt);
                    canvas.drawBitmap(bitmap1, 0, 0, null);

                    resultBitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas2 = new Canvas(resultBitmap2);
                    canvas2.drawBitmap(bitmap, 0.0F, 0.0F, null);

                    Paint paint = new Paint();
                    // SRC_IN keeps sticker pixels only where the mask already drawn on canvas2 has
                    // alpha, so erased areas of the mask become transparent in the result.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    paint.setAntiAlias(true);
                    canvas2.drawBitmap(stickerView.getSavedStickerBitmap(), 0.0F, 0.0F, paint);
                    // Only the intermediate mask copy is recycled; resultBitmap2 goes to the
                    // callback.
                    bitmap.recycle();
                } else {
                    // Every other mode returns the EraserView's own bitmap unchanged by this
                    // handler.
                    resultBitmap2 = getMaskView(BlurEraserFragment.this).getOriginalBitmap();
                }
                // Called without a null check, unlike the back button.
                getEditCallback(BlurEraserFragment.this).onResult(resultBitmap2);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getEditCallback(BlurEraserFragment.this) != null) {
                    getEditCallback(BlurEraserFragment.this).onFinish(false);
                }
            }
        });
        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the EraserView between modes 1 and 2 and tells local listeners which one
                // it chose: isToggle is true when it switches to mode 2.
                final Intent intent = new Intent("toggle-broadcastintent");
                intent.setAction("toggle-broadcastintent");
                if (getMaskView(BlurEraserFragment.this).getMode() == 1) {
                    getMaskView(BlurEraserFragment.this).setMode(2);
                    intent.putExtra("isToggle", true);
                } else {
                    getMaskView(BlurEraserFragment.this).setMode(1);
                    intent.putExtra("isToggle", false);
                }
                FragmentActivity activity = getHostActivity(BlurEraserFragment.this);
                // The broadcast is only sent if an activity was captured in onCreate or onAttach.
                if (activity != null) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }
        });
    }

    public final void setupListeners() {
        this.editorListener = new EraserFragment.EraserActionListener() {
            @Override
            public void setZoomActive(boolean z) {
                getMaskView(BlurEraserFragment.this).setStateZoom(z);
            }

            @Override
            public void onEraserSelected() {
                getMaskView(BlurEraserFragment.this).setRestore(false);
            }

            @Override
            public void onRedrawSelected() {
                getMaskView(BlurEraserFragment.this).setRestore(true);
            }

            @Override
            public void onSizeChanged(int i) {

                // When the one-shot flag is set, this call only clears it, so the value is neither
                // applied, saved nor previewed.
                if (!skipStrokeUpdate) {
                    getMaskView(BlurEraserFragment.this).setStrokeWidth(i);
                    // The value is saved before the preview is built, and createCircleBitmap saves
                    // it once more after clamping.
                    saveSetting(0, i);
                    showPreview(0, i);
                } else {
                    skipStrokeUpdate = false;
                }
            }

            @Override
            public void onSizeReleased() {
                // Lifting the slider removes the preview circle from the canvas.
                removeFromCanvas(BlurEraserFragment.this, getPreviewImage(BlurEraserFragment.this));
            }

            @Override
            public void onHardnessChanged(int i) {
                if (!skipBlurUpdate) {
                    getMaskView(BlurEraserFragment.this).setBlurRadius(i);
                    saveSetting(1, i);
                    // Both calls store a hardness: saveSetting stores the raw value, then
                    // createEraserBitmap stores its rounded form, which is what persists.
                    showPreview(1, i);
                } else {
                    skipBlurUpdate = false;
                }
            }

            @Override
            public void onHardnessReleased() {
                removeFromCanvas(BlurEraserFragment.this, getPreviewImage(BlurEraserFragment.this));
            }

            @Override
            public void attachView(EraserCallback eraserCallback) {

            }
        };
        this.blurListener = new BlurFragment.BlurListener() {
            @Override
            public void onBlurChanged(int i) {
                // The blur tool forwards its level straight to the EraserView; nothing here saves
                // it.
                getMaskView(BlurEraserFragment.this).setBlurBitmap(i);
            }
        };
    }

    public final void setupTabs(TabLayout tabLayout) {
        // The brush tool starts from the saved size and hardness, which default to 50 when unset.
        this.editorView = EraserFragment.newInstance(getSetting(0), getSetting(1));
        this.editorView.setEraserListener(this.editorListener);
        this.blurTool = new BlurFragment();
        // The blur tool is set to 100 before its listener is attached, so this first value does
        // not reach the EraserView.
        this.blurTool.onBlurProgress(100);
        this.blurTool.setBlurListener(this.blurListener);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // Going back to the first tab always puts the EraserView back into erase
                    // rather than restore.
                    getMaskView(BlurEraserFragment.this).setRestore(false);
                    showFragment(getEditorView(BlurEraserFragment.this));
                } else {
                    showFragment(getBlurTool(BlurEraserFragment.this));
                    // Both flags are raised on leaving the brush tab, so the first size change and
                    // the first hardness change after a return are ignored once each.
                    skipStrokeUpdate = true;
                    skipBlurUpdate = true;
                }
                // Any brush preview left on the canvas is removed on every tab switch.
                resetPreview(BlurEraserFragment.this);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The brush tool is shown first whatever the tab selection.
        showFragment(this.editorView);
    }

    public final void scaleBitmaps() {
        int bitmapWidth = this.sourceBitmap.getWidth();
        int bitmapHeight = this.sourceBitmap.getHeight();
        // Keeps the aspect ratio while fitting the display width; e.g. a 1000x500 bitmap on a 1080
        // pixel wide display gives ratio 2.0 and a 1080x540 result.
        double ratio = (double) bitmapWidth / (double) bitmapHeight;
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int scaledHeight = (int) ((double) screenWidth / ratio);
        // Filtering is off, so the scaled copy uses nearest-neighbour sampling.
        this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, screenWidth, scaledHeight,
                false);
        // The overlay is scaled by its own ratio, so it matches the source height only when both
        // have the same aspect ratio.
        if (this.overlayBitmap != null) {
            int overlayWidth = this.overlayBitmap.getWidth();
            int overlayHeight = this.overlayBitmap.getHeight();
            double overlayRatio = (double) overlayWidth / (double) overlayHeight;
            int overlayScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int overlayScaledHeight = (int) ((double) overlayScreenWidth / overlayRatio);
            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, overlayScreenWidth, overlayScaledHeight, false);
        }
        // The EraserView is built from the scaled bitmaps, never from the ones passed in.
        applyEffect();
    }

    public final void bindViews() {
        this.titleView = (TextView) this.rootView.findViewById(R.id.textView_header);
        this.frameLayout = (FrameLayout) this.rootView.findViewById(R.id.content);
        this.backButton = (ImageButton) this.rootView.findViewById(R.id.btnBack);
        this.saveButton = (ImageButton) this.rootView.findViewById(R.id.btnSave);
        this.canvasLayout = (RelativeLayout) this.rootView.findViewById(R.id.linear);
        this.previewImage = (ImageView) this.rootView.findViewById(R.id.copedImage);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tablayout_cut);
        this.toggleButton = (LinearLayout) this.rootView.findViewById(R.id.btn_toggle);
        AppUtils.styleTabLayout(this.tabLayout, this.context);
        setupListeners();
        setupTabs(this.tabLayout);
        // Runs once, after the first layout, when the container, tab bar and title have real
        // heights.
        this.frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    frameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                // Space left for the image is the display height minus the content container, the
                // tab bar and the title.
                int availableHeight = (getActivity().getWindowManager().getDefaultDisplay().getHeight() - frameLayout.getHeight() - tabLayout.getHeight()) - getTitleView(BlurEraserFragment.this).getHeight();
                int canvasHeight = getSourceBitmap(BlurEraserFragment.this).getHeight();
                // A too-tall image is shrunk to fit and centred horizontally; e.g. width 1080,
                // height 1500 with 1200 pixels free gives scale 0.8, a drawn width of 864 and a
                // left shift of (1080 - 864) / 2 = 108.
                if (canvasHeight > availableHeight) {
                    float scaleRatio = ((float) availableHeight) / ((float) canvasHeight);
                    getMaskView(BlurEraserFragment.this).setScale(scaleRatio);
                    getMaskView(BlurEraserFragment.this).setTranslate((((float) screenWidth) - (((float) getSourceBitmap(BlurEraserFragment.this).getWidth()) * scaleRatio)) / 2.0f);
                } else {
                    // An image that fits is instead moved down by the vertical offset from
                    // computeCanvasHeight.
                    getMaskView(BlurEraserFragment.this).setCavasMatrix(getCanvasHeight(BlurEraserFragment.this));
                }
            }
        });
        // Only blur mode keeps the second tab, so other modes show the brush tools alone.
        if (!this.mode.equals("blur")) {
            this.tabLayout.removeTabAt(1);
        }
    }


    public final void applyEffect() {
        if (!this.mode.equals("blur")) {
            // Colour splash and blur use the boolean constructor, with false and true; sticker
            // mode and the default pass a second bitmap instead.
            if (this.mode.equals("colorSplash")) {
                this.titleView.setText("Color Splash");
                this.eraserView = new EraserView(getContext(), this.sourceBitmap, false);
                this.rootView.findViewById(R.id.optionLayout).setVisibility(8);
            } else if (this.mode.equals("eraser_sticker")) {
                // The sticker is redrawn onto a transparent bitmap the size of the scaled source,
                // so the EraserView gets two bitmaps of equal size.
                Bitmap newBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(newBitmap);
                this.matrix = new Matrix();
                this.matrix.set(this.stickerView.getStickerData().getMatrix());
                // The sticker's placement is moved by the host offsets, then scaled about where
                // its origin lands by the scale of the host's display matrix, so it lines up with
                // the scaled source.
                this.matrix.postTranslate(-this.offsetX, -this.offsetY);
                float scaleRatio = MatrixUtils.getMatrixScale(((FrameEditorActivity) getActivity()).getDisplayMatrix());
                float[] firstPoint = {0.0f, 0.0f};
                // mapPoints changes the array in place, so firstPoint now holds the sticker origin
                // in canvas coordinates and serves as the pivot for postScale.
                this.matrix.mapPoints(firstPoint);
                this.matrix.postScale(scaleRatio, scaleRatio, firstPoint[0], firstPoint[1]);
                canvas.setMatrix(this.matrix);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                // The sticker's left and top are applied as draw coordinates on top of the matrix.
                canvas.drawBitmap(this.stickerView.getSavedStickerBitmap(), this.stickerView.stickerData.left, this.stickerView.stickerData.top, paint);
                this.eraserView = new EraserView(getContext(), this.sourceBitmap, newBitmap);
                this.rootView.findViewById(R.id.optionLayout).setVisibility(8);
            } else {
                // The default branch passes overlayBitmap as it is, so it may be null if
                // setOverlayBitmap was never called.
                this.rootView.findViewById(R.id.optionLayout).setVisibility(8);
                this.eraserView = new EraserView(getContext(), this.sourceBitmap, this.overlayBitmap);
            }
        } else {
            this.eraserView = new EraserView(getContext(), this.sourceBitmap, true);
        }
        // The brush tool gets undo state from the EraserView and the EraserView's undo click
        // handler, linking the two in both directions.
        this.eraserView.setOnUndoStateListener(this.editorView);
        // The saved size and hardness are applied before the view is added, so editing starts from
        // the last values used.
        this.eraserView.setStrokeWidth(getSetting(0));
        this.eraserView.setBlurRadius(getSetting(1));
        this.editorView.setActionHandler(this.eraserView.getOnUndoClick());
        addToCanvas(this.eraserView);
    }

    public final void addToCanvas(View view) {
        this.canvasLayout.addView(view);
    }

    public final void detachView(View view) {
        this.canvasLayout.removeView(view);
    }

    public final void showPreview(int mode, int value) {

        // Removing the preview first keeps it from being added to the layout twice, since addView
        // throws when the view already has a parent.
        detachView(this.previewImage);
        Bitmap previewBit;
        // Type 0 draws a size preview; any other type draws a hardness preview.
        if (mode == 0) {
            previewBit = createCircleBitmap(value);
        } else {
            previewBit = createEraserBitmap(value);
        }
        this.previewImage.setImageBitmap(previewBit);
        addToCanvas(this.previewImage);

    }

    public final void removePreviewImage() {
        // Every child is compared by identity, and only the shared preview view is removed.
        for (int i = 0; i < this.canvasLayout.getChildCount(); i++) {
            View view = this.canvasLayout.getChildAt(i);
            if (view == this.previewImage) {
                detachView(this.previewImage);
            }
        }
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }

    public final void saveSetting(int type, int value) {
        // Type 0 writes the "size" key and any other type writes "hardness"; apply saves without
        // blocking.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("setting", 0).edit();
        editor.putInt(type == 0 ? "size" : "hardness", value);
        editor.apply();
    }

    public final int getSetting(int type) {
        // Both keys default to 50 when never saved.
        return this.context.getSharedPreferences("setting", 0).getInt(type == 0 ? "size" : "hardness", 50);
    }

    public final float computeCanvasHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the height left over once the tab bar, container, header and scaled bitmap are
        // taken away, used as a top offset that centres the image; the sum is in integers, so e.g.
        // 2000 - 150 - 300 - 100 - 1000 = 450 gives 225, and an odd total loses its half pixel.
        return ((((displayMetrics.heightPixels - this.tabLayout.getHeight()) - this.frameLayout.getHeight()) - this.rootView.findViewById(R.id.pip_header_cut).getHeight()) - this.sourceBitmap.getHeight()) / 2;
    }


    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }


    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public void notifyCallbackDone() {
        // Reports a confirmed finish, unlike the back button.
        if (this.callback != null) {
            this.callback.onFinish(true);
        }
    }

    /** Does what the back button does. */
    public void handleBackPressed() {
        if (this.callback != null) {
            this.callback.onFinish(false);
        }
    }

    public void setStickerOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.hostActivity == null) {
            this.hostActivity = getActivity();
        }
    }


    public interface EditCallback {
        /**
         * Receives the edited bitmap from the save button.
         */
        void onResult(Bitmap bitmap);

        /**
         * True from notifyCallbackDone, false from the back button and handleBackPressed.
         */
        void onFinish(boolean confirmed);
    }

    public void showFragment(Fragment fragment) {
        // Each call replaces whatever tool is in the content container, so only one tool is shown
        // at a time.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, "fragmentBlur").commit();
    }

    public Bitmap createEraserBitmap(int radius) {
        // Maps hardness into the range used for the edge: e.g. 40 gives 20, then 70, and rate (100
        // - 70) * 0.001 = 0.03; a value of 0 or 1 halves to 0 and is raised to 4.
        int i = radius / 2;
        if (i < 1) {
            i = 4;
        }
        i += 50;
        float rate = ((float) (100 - i)) * 0.001f;
        // The preview is sized from the saved brush size, not from the hardness; size 50 gives a
        // 100x100 bitmap, and with rate 0.03 the circle radius is 50 - 1.5 = 48.5.
        int size = getSetting(0) * 2;
        float faceHalf = (float) (size / 2);
        float radiusD = faceHalf - (rate * faceHalf);
        Bitmap bit = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(faceHalf, faceHalf, radiusD, paint);
        Bitmap bmp = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), bit.getConfig());
        Canvas mCanvas = new Canvas(bmp);
        Path mPath = new Path();
        mPath.addCircle(faceHalf, faceHalf, radiusD, Path.Direction.CW);
        mCanvas.drawBitmap(bit, 0.0f, 0.0f, null);
        // The circle outline is drawn with the DST_IN blur brush, so the filled disc keeps pixels
        // only where the blurred stroke covers it, and harder settings give a sharper rim.
        mCanvas.drawPath(mPath, createBrushPaint(i));
        // Stores the rounded value back: 70 becomes (70 - 50) * 2 = 40, an odd 41 also becomes 40,
        // and 0 or 1 become 8.
        saveSetting(1, (i - 50) * 2);
        return bmp;
    }

    public Bitmap createCircleBitmap(int radius) {
        // Sizes below 5 are raised to 5, and that raised value is what gets saved.
        if (radius < 5) {
            radius = 5;
        }
        // The bitmap is 10 pixels wider than the size so the circle has a margin; e.g. size 30
        // gives a 40x40 bitmap with a radius-15 circle at (20, 20).
        Bitmap bit = Bitmap.createBitmap(radius + 10, radius + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        Paint paint = new Paint();
        paint.setStrokeWidth(5.0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(((float) bit.getWidth()) / 2.0f, ((float) bit.getHeight()) / 2.0f, ((float) radius) / 2.0f, paint);
        saveSetting(0, radius);
        return bit;
    }

    public final Paint createBrushPaint(int radius) {
        // Stroke width comes from the saved brush size, while the argument controls only the blur.
        int radiusT = getSetting(0);
        Paint paint = new Paint();
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) radiusT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Only values from 1 to 99 get a blur mask; e.g. 70 with size 50 gives a blur radius of 50
        // * 30 * 1.8 / 200 = 13.5, and 100 or more leaves the edge unblurred.
        if (radius < 100 && radius > 0) {
            if (radius > 0) {
                paint.setMaskFilter(new BlurMaskFilter(((float) (radiusT * (100 - radius))) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter((((float) radiusT) * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
        }
        return paint;
    }

    /**
     * The static accessors from here on give the anonymous listeners above direct access to this
     * fragment's fields and helpers.
     */
    public static EraserView getMaskView(BlurEraserFragment eraserFragment) {
        return eraserFragment.eraserView;
    }

    public static EraserFragment getEditorView(BlurEraserFragment eraserFragment) {
        return eraserFragment.editorView;
    }

    public static void resetPreview(BlurEraserFragment eraserFragment) {
        eraserFragment.removePreviewImage();
    }

    public static Bitmap getSourceBitmap(BlurEraserFragment eraserFragment) {
        return eraserFragment.sourceBitmap;
    }

    public static FragmentActivity getHostActivity(BlurEraserFragment eraserFragment) {
        return eraserFragment.hostActivity;
    }

    public static TextView getTitleView(BlurEraserFragment eraserFragment) {
        return eraserFragment.titleView;
    }

    /**
     * Computed on each call from the current view heights, so it is only meaningful after layout.
     */
    public static float getCanvasHeight(BlurEraserFragment eraserFragment) {
        return eraserFragment.computeCanvasHeight();
    }

    public static BlurFragment getBlurTool(BlurEraserFragment eraserFragment) {
        return eraserFragment.blurTool;
    }

    public static ImageView getPreviewImage(BlurEraserFragment eraserFragment) {
        return eraserFragment.previewImage;
    }

    public static void saveSettingFor(BlurEraserFragment eraserFragment, int mode, int value) {
        eraserFragment.saveSetting(mode, value);
    }

    public static void showPreviewFor(BlurEraserFragment eraserFragment, int mode, int value) {
        eraserFragment.showPreview(mode, value);
    }

    public static EditCallback getEditCallback(BlurEraserFragment eraserFragment) {
        return eraserFragment.callback;
    }

    /**
     * Null unless applyEffect ran in "eraser_sticker" mode.
     */
    public static Matrix getMatrix(BlurEraserFragment eraserFragment) {
        return eraserFragment.matrix;
    }

    public static void removeFromCanvas(BlurEraserFragment eraserFragment, View view) {
        eraserFragment.detachView(view);
    }
}
