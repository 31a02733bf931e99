/*
 * Recolors skin or hair in a photo by letting the user paint a recolored copy of the image over
 * the original. A background GPU pass fills maskBitmap with the chosen color, runs the skin or
 * hair filter (plus a smoothing pass for hair) and writes the result into baseBitmap. The brush
 * copies baseBitmap's pixels into strokeBitmap, which sits above the original in a two-layer
 * drawable. Picking another color rebuilds baseBitmap and re-tints the existing strokes in place.
 * Each finished stroke is saved as a grayscale coverage JPEG, and undo/redo rebuild strokeBitmap
 * from these files through BitmapLoader. initEditor's first pass must finish before setupToolView
 * runs, because the brush shader samples baseBitmap.
 */
package app.skincolor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;

import app.ui.AppConfig;

import app.collage2.BitmapLoader;

import app.ui.adapter.ColorAdapter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.slimbody.SlimBodyActivity;
import sweet.snap.art.widgets.ScaleImage;
import sweet.snap.art.widgets.StartPointSeekBar;

import app.filters.GpuFilterBase;
import app.filters.GpuHairFilter;
import app.filters.GpuSkinFilter;
import app.filters.GpuSmoothFilter;

@SuppressLint("ClickableViewAccessibility")
public class SkinColorEditor implements ScaleImage.TouchInterface, View.OnClickListener, BitmapLoader.LoadCallback, SlimBodyActivity.ToolCallback {
    /**
     * Index 0 holds the untouched original and index 1 the painted strokes; only layer 1's alpha
     * and invalidation change while editing.
     */
    public BitmapDrawable[] layers = new BitmapDrawable[2];
    public Button drawButton, eraseButton;
    public FrameLayout cancelButton, doneButton;
    /**
     * Alpha of the stroke layer, 0–255, set from the seek bar; it is reapplied after the compare
     * view is released and used when applyEdits merges the strokes.
     */
    public int alpha;
    /**
     * Same size as the original; transparent where nothing is painted, elsewhere holding recolored
     * pixels taken from baseBitmap. maskCanvas draws into it.
     */
    public Bitmap strokeBitmap;
    /**
     * Full-image result of the latest recolor pass; resultCanvas writes later passes into it and
     * brushPaint samples it.
     */
    public Bitmap baseBitmap;
    public Bitmap originalImage;
    public Paint brushPaint, erasePaint, srcInPaint, dstInPaint, maskPaint;
    public Paint paint = new Paint();
    public Paint strokePaint;
    public Canvas resultCanvas;
    public Canvas maskCanvas;
    /**
     * Larger side of the image, set in setupToolView; the brush width is derived from it on each
     * touch down.
     */
    public int maxSide;
    public boolean isDrawing;
    public float lastX, lastY;
    public boolean hasChanges;
    public ScaleImage imageView;
    public ConstraintLayout bottomUtils;
    /**
     * Solid fill of the current color that the GPU filter receives through setBitmap; backCanvas
     * repaints it before each filter run.
     */
    public Bitmap maskBitmap;
    public Canvas backCanvas, colorCanvas;
    public GPUImage gpuFilter;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the editor; the
     * background passes return their results through it.
     */
    public final Handler handler = new Handler();
    public Runnable finishRunnable;
    /**
     * savedStep is the step whose file matches strokeBitmap, currentStep the step shown or
     * requested, lastStep the highest step with a saved file. Step files are named
     * "tool_<step>.jpg" and start at 1; closeTool sets savedStep to -1.
     */
    public int savedStep, lastStep, currentStep;
    public RecyclerView colorList;

    public ConstraintLayout skinColorPanel;
    public RelativeLayout drawEraseLayout;
    public SlimBodyActivity activity;
    public View colorView;
    public StartPointSeekBar alphaSeekBar;
    /**
     * True while the color panel replaces the draw/erase row; it decides which of the two is
     * hidden during a stroke and shown again afterwards.
     */
    public boolean skinPanelMode;

    public ColorAdapter skinAdapter, hairAdapter;
    public RelativeLayout seekBarLayout;
    
    /**
     * Starts the first filter pass at once; the tool view is built later on the handler thread,
     * once baseBitmap exists.
     */
    public SkinColorEditor(Bitmap image, SlimBodyActivity activity, ScaleImage surface) {
        originalImage = image;
        this.activity = activity;
        this.imageView = surface;
        initEditor();
    }

    /**
     * Builds the GPU filter pipeline and runs the first recolor pass off the main thread, using
     * the first color of the active palette.
     */
    public final void initEditor() {
        activity.loadingView.show();
        srcInPaint = new Paint();
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        backCanvas = new Canvas(maskBitmap);
        gpuFilter = new GPUImage(activity);
        gpuFilter.setImage(originalImage);
        GpuFilterBase tempFilter ;
        if (activity.isHairMode) {
            tempFilter = new GpuHairFilter();
        } else {
            tempFilter = new GpuSkinFilter();
        }
        // The filter reads maskBitmap, so later fills through backCanvas change the color without
        // rebuilding the filter.
        tempFilter.setBitmap(maskBitmap);
        gpuFilter.setFilter(tempFilter);

        // Reused by every later color pick to re-tint the painted strokes once its pass is done.
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                refreshLayer();
            }
        };

        new Thread(() -> {
            try {
                Bitmap temp;
                if (activity.isHairMode) {
                    backCanvas.drawColor(AppConfig.hairColors[0]);
                    Bitmap mask = gpuFilter.getBitmapWithFilterApplied();
                    GPUImage smoothFilter = new GPUImage(activity);
                    smoothFilter.setImage(mask);
                    // Hair results get an extra GpuSmoothFilter pass with parameter 0.3 on top of
                    // the filter output.
                    smoothFilter.setFilter(new GpuSmoothFilter(0.3f));
                    temp = smoothFilter.getBitmapWithFilterApplied();
                } else {
                    backCanvas.drawColor(AppConfig.skinColors[0]);
                    temp = gpuFilter.getBitmapWithFilterApplied();
                }
                baseBitmap = temp;

                // resultCanvas lets later color picks write into this same bitmap, so brushPaint's
                // shader keeps sampling the newest colors.
                resultCanvas = new Canvas(baseBitmap);
                // setupToolView works with views, so it is posted back through handler instead of
                // running on this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishColorApply();
                    }
                });
            } catch (Exception e) {
                // On failure only the stack trace is printed; finishColorApply is not posted, so
                // the tool view is never set up.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Skin palette handler: each pick re-runs the skin filter without smoothing, then re-tints
     * existing strokes through finishRunnable.
     */
    public ColorAdapter.OnColorSelectedListener skinListener = new ColorAdapter.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color) {
            activity.loadingView.show();
            activity.isProcessing = true;
            // SRC_IN keeps the swatch bitmap's own alpha and replaces its color, so the swatch
            // shape stays and only its tint changes.
            colorCanvas.drawColor(color, PorterDuff.Mode.SRC_IN);
            colorView.invalidate();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; loadingView and isProcessing stay set until
                    // refreshLayer posts back.
                    backCanvas.drawColor(color);
                    Bitmap mask = gpuFilter.getBitmapWithFilterApplied();
                    resultCanvas.drawBitmap(mask, 0, 0, null);
                    handler.post(finishRunnable);
                }
            }).start();
        }

        // index selects from AppConfig.skinColors; index2 is not read.
        @Override
        public void onCustomColorPicked(final int index, int index2) {
            activity.loadingView.show();
            activity.isProcessing = true;
            colorCanvas.drawColor(AppConfig.skinColors[index], PorterDuff.Mode.SRC_IN);
            colorView.invalidate();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    backCanvas.drawColor(AppConfig.skinColors[index]);
                    Bitmap mask = gpuFilter.getBitmapWithFilterApplied();
                    resultCanvas.drawBitmap(mask, 0, 0, null);
                    handler.post(finishRunnable);
                }
            }).start();
        }
    };

    /**
     * Hair palette handler; both callbacks go to applyColor, which adds the smoothing pass.
     */
    public ColorAdapter.OnColorSelectedListener hairListener = new ColorAdapter.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int color) {
            applyColor(color);
        }

        @Override
        public void onCustomColorPicked(int index, int index2) {
            applyColor(AppConfig.hairColors[index]);
        }
    };
    /**
     * Tints the swatch on the calling thread, then recolors baseBitmap on a worker thread.
     */
    public final void applyColor(int colorRes) {
        activity.loadingView.show();
        activity.isProcessing = true;
        colorCanvas.drawColor(colorRes, PorterDuff.Mode.SRC_IN);
        colorView.invalidate();
        new Thread(() -> {
            renderColorLayer(colorRes);
        }).start();
    }

    /**
     * Same steps as the hair branch of initEditor: refill the color bitmap, filter, smooth, then
     * copy the result into baseBitmap.
     */
    private void renderColorLayer(int color) {
        backCanvas.drawColor(color);
        Bitmap mask = gpuFilter.getBitmapWithFilterApplied();
        GPUImage smoothFilter = new GPUImage(activity);
        smoothFilter.setImage(mask);
        smoothFilter.setFilter(new GpuSmoothFilter(0.3f));
        mask = smoothFilter.getBitmapWithFilterApplied();
        // Drawn at the origin with a null paint, so the new pass lands pixel for pixel on
        // baseBitmap.
        resultCanvas.drawBitmap(mask, 0, 0, null);
        handler.post(finishRunnable);
    }

    /**
     * Runs on the handler thread after every recolor pass except the first.
     */
    private void refreshLayer() {
        activity.loadingView.hide();
        activity.isProcessing = false;
        // SRC_IN keeps strokeBitmap's existing alpha and takes color from the new baseBitmap, so
        // unpainted pixels stay clear and soft stroke edges keep their falloff.
        maskCanvas.drawBitmap(baseBitmap, 0, 0, srcInPaint);
        layers[1].invalidateSelf();
    }

    /**
     * Runs once, after the first pass in initEditor; it clears the busy state before building the
     * tool UI.
     */
    private void finishColorApply(){
        activity.loadingView.hide();
        activity.isProcessing = false;
        setupToolView();
    }

    /**
     * Action 0 starts a stroke, 1 extends it and 2 ends it. A larger f gives a thinner brush in
     * image pixels.
     */
    @Override
    public void onImageTouch(int action, float x, float y, float f) {
        switch (action) {
            case 1: // finger moved
                if (isDrawing) {
                    hasChanges = true;
                    // Each move adds one segment from the previous point, so strokeBitmap builds
                    // up a polyline; with erasePaint, CLEAR wipes the segment instead.
                    maskCanvas.drawLine(lastX, lastY, x, y, strokePaint);
                    lastX = x;
                    lastY = y;
                    layers[1].invalidateSelf();
                    return;
                }
                break;
            case 0: // finger down
                // Example: maxSide 2000 and f 1 give width 100, while f 2 gives 50; the blur
                // radius is half the width.
                float newWidth = maxSide / (f * 20);
                if (newWidth != strokePaint.getStrokeWidth()) {
                    strokePaint.setStrokeWidth(newWidth);
                    // A SOLID blur keeps the stroke opaque inside and adds a soft halo outside it.
                    strokePaint.setMaskFilter(new BlurMaskFilter(newWidth / 2, BlurMaskFilter.Blur.SOLID));
                }
                if (skinPanelMode) {
                    // 8 is GONE and 4 is INVISIBLE; the panels hide while the finger is down and
                    // reappear in case 2.
                    skinColorPanel.setVisibility(8);
                } else {
                    drawEraseLayout.setVisibility(8);
                }
                bottomUtils.setVisibility(4);
                lastX = x;
                lastY = y;
                isDrawing = true;
                hasChanges = false;
                return;
            case 2: // finger up
                // A tap without movement saves nothing.
                if (hasChanges) {
                    savedStep++;
                    // A new stroke after an undo drops the redo history. Example: with savedStep 3
                    // and lastStep 5, savedStep becomes 4, tool_4 and tool_5 are deleted, and
                    // tool_4 is then written with this stroke.
                    for (int i = savedStep; i <= lastStep; i++)
                        activity.deleteFile("tool_" + i + ".jpg");
                    lastStep = savedStep;
                    currentStep = savedStep;

                    final String fileName = "tool_" + savedStep + ".jpg";
                    final Bitmap snapshot = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
                    final Handler postHandler = new Handler();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // maskPaint turns stroke alpha into gray (R=G=B=A, alpha 255), so
                                // the JPEG stores coverage only and no color; onBitmapLoaded turns
                                // it back into alpha.
                                new Canvas(snapshot).drawBitmap(strokeBitmap, 0, 0, maskPaint);
                                OutputStream out = activity.openFileOutput(fileName, 0);
                                snapshot.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.close();
                                // savedStep is -1 only after closeTool, which may already have
                                // deleted the step files; the file just written is removed so none
                                // is left behind.
                                if (savedStep == -1) activity.deleteFile(fileName);
                            } catch (Exception e) {
                                Log.d("My", "Error (save Bitmap): " + e.getMessage());
                            }
                            // The snapshot is recycled on the thread that handled the touch-up,
                            // after the save has finished.
                            postHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    snapshot.recycle();
                                }
                            });
                        }
                    }).start();
                }
                if (skinPanelMode) {
                    skinColorPanel.setVisibility(0);
                } else {
                    drawEraseLayout.setVisibility(0);
                }
                bottomUtils.setVisibility(0);
                isDrawing = false;
            // Case 2 falls through to this return.
            default:
                return;
        }
    }

    @Override
    public void onCloseRequested(boolean _isChamge) {
        closeTool(_isChamge);
    }

    /**
     * Builds the draw/erase UI, the palette, the brush paints and the stroke layer. It needs
     * baseBitmap from the first pass, so it only runs from finishColorApply.
     */
    public final void setupToolView() {
        ConstraintLayout mainPage = activity.findViewById(R.id.page);
        bottomUtils = activity.findViewById(R.id.mBottomUtils);
        cancelButton = activity.findViewById(R.id.mCancelButton);
        doneButton = activity.findViewById(R.id.mDoneButton);



        drawEraseLayout = activity.findViewById(R.id.ll_editor_skin_draw_erase);
        drawEraseLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
        skinColorPanel = activity.findViewById(R.id.ctl_editor_skin_color);

        colorView = View.inflate(activity, R.layout.item_skincolor, null);
        colorView.findViewById(R.id.fml_item_skin_color_2).setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.ll_editor_skin_drawer);
        params.setMargins((int) activity.getResources().getDimension(R.dimen.editor_skin_choose_color_margin),0,0,0);
        colorView.setLayoutParams(params);

        ImageView mColorPlace = colorView.findViewById(R.id.colorPlace);
        Bitmap temp = ((BitmapDrawable) mColorPlace.getDrawable()).getBitmap();
        // The drawable's bitmap is copied as mutable ARGB_8888 so colorCanvas can tint it.
        temp = temp.copy(Bitmap.Config.ARGB_8888, true);
        colorCanvas = new Canvas(temp);
        mColorPlace.setImageBitmap(temp);

        // The swatch starts with the first skin color in both modes.
        colorCanvas.drawColor(AppConfig.skinColors[0], PorterDuff.Mode.SRC_IN);
        colorView.setId(R.id.selectedColor);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skinPanelMode = true;
                skinColorPanel.setVisibility(View.VISIBLE);
                drawEraseLayout.setVisibility(View.GONE);
            }
        });

        if (activity.isHairMode) {
            colorList = activity.findViewById(R.id.rcv_editor_hair_color);
            hairAdapter = new ColorAdapter(activity, colorList, AppConfig.hairColors);
            hairAdapter.setListener(hairListener);
            colorList.setClipToPadding(false);
            colorList.setClipChildren(false);
            colorList.setAdapter(hairAdapter);

            activity.optionsView.setVisibility(View.VISIBLE);

            // SEEKBAR
            alphaSeekBar = activity.findViewById(R.id.sps_slim_hair_color_transparent);
            // Hair starts at 75%: round(191.25) = 191 of 255.
            alpha = Math.round(255 * 0.75f);
            alphaSeekBar.setRange(0 , 100);
            alphaSeekBar.setProgress(75);
            drawButton = activity.findViewById(R.id.btn_editor_hair_draw);
            eraseButton = activity.findViewById(R.id.btn_editor_hair_erase);

        } else {
            colorList = activity.findViewById(R.id.rcv_editor_skin_color);
            skinAdapter = new ColorAdapter(activity, colorList, AppConfig.skinColors);
            skinAdapter.setListener(skinListener);
            colorList.setClipToPadding(false);
            colorList.setClipChildren(false);
            colorList.setAdapter(skinAdapter);
            skinAdapter.setSelectedIndex(1);

            activity.optionsView.setVisibility(View.GONE);



            alphaSeekBar = activity.findViewById(R.id.SWTI_seekbar);
            // Skin starts fully opaque, at 255.
            alpha = Math.round(255 * 1f);
            alphaSeekBar.setRange(0 , 100);
            alphaSeekBar.setProgress(100);



            ((RelativeLayout) activity.findViewById(R.id.rlt_slim_skin_color_draw)).addView(colorView);
            drawButton = activity.findViewById(R.id.btn_editor_skin_draw);
            eraseButton = activity.findViewById(R.id.btn_editor_skin_erase);
        }

        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawButton.setBackgroundResource(R.drawable.btn_background_radius_left_pressed);
                eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right);
                // Switching tools only changes which paint the next segments use; strokes already
                // drawn stay as they are.
                strokePaint = brushPaint;
            }
        });
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawButton.setBackgroundResource(R.drawable.btn_background_radius_left);
                eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right_pressed);
                strokePaint = erasePaint;
            }
        });

        colorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        colorList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // strokeBitmap and baseBitmap share size and origin, so the shader maps each stroke pixel
        // to the same pixel of the recolored image; tiling never applies inside the bounds.
        brushPaint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes covered pixels transparent, which reveals layer 0 below.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        dstInPaint = new Paint();
        dstInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Turns a gray coverage image back into a mask: the output is white with alpha taken from
        // the input's red channel, and DST_IN keeps the destination only where that alpha is set.
        dstInPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 0, 255,
                0, 0, 0, 0, 255,
                0, 0, 0, 0, 255,
                1, 0, 0, 0, 0})));

        maskPaint = new Paint();
        // Copies alpha into R, G and B and forces alpha to 255, giving an opaque grayscale image
        // that JPEG, which has no alpha, can store.
        maskPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 1f, 0,
                0, 0, 0, 1f, 0,
                0, 0, 0, 1f, 0,
                0, 0, 0, 0, 255})));

        strokePaint = brushPaint;

        // Starts fully transparent, so nothing shows over the original until the user paints.
        strokeBitmap = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        maxSide = Math.max(originalImage.getWidth(), originalImage.getHeight());
        maskCanvas = new Canvas(strokeBitmap);

        layers[0] = new BitmapDrawable(activity.getResources(), originalImage);
        layers[1] = new BitmapDrawable(activity.getResources(), strokeBitmap);
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        imageView.setImageDrawable(layerDrawable);
        imageView.setOnTouchInterface(this);

        activity.redoButton.setOnClickListener(this);
        activity.undoButton.setOnClickListener(this);
        activity.findViewById(R.id.fml_editor_skin_color_close).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        seekBarLayout = activity.findViewById(R.id.seekbarWithTwoIcon);

        colorList.setVerticalFadingEdgeEnabled(true);
        alphaSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(StartPointSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, long value) {
                // Maps 0–100 onto 0–255; 75 gives 191.
                alpha = Math.round(value * 2.55f);
                layers[1].setAlpha(alpha);

            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar) {

            }
        });

        // Holding the compare view hides the stroke layer to show the original; release or cancel
        // restores the seek bar alpha.
        activity.compareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        layers[1].setAlpha(0);
                        break;

                    case MotionEvent.ACTION_UP:
                        layers[1].setAlpha(alpha);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        layers[1].setAlpha(alpha);
                        break;

                    default:
                        break;
                }
                // Returning true consumes every event, so ACTION_UP reaches this listener.
                return true;
            }
        });
        layers[1].setAlpha(alpha);
        seekBarLayout.setVisibility(View.VISIBLE);
        activity.isProcessing = false;
        activity.loadingView.hide();
        TextView toolName = activity.findViewById(R.id.nameOfTool);
        toolName.setText(activity.getResources().getString(R.string.skin_color));
        activity.logEvent("Skin Color - open");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancelButton:
                closeTool(false);
                break;

            case R.id.mDoneButton:
                applyEdits();
                break;

            case R.id.mUndoButton:
                // Undo from step 1 needs no file: the stroke bitmap is cleared to step 0. From
                // higher steps the previous file is loaded, with operation set to the step being
                // left.
                if (currentStep >= 1) {
                    activity.logEvent("Tool - Back");
                    activity.logEvent("Skin Color- Back");
                    if (currentStep > 1) {
                        currentStep--;
                        // currentStep changes now, but savedStep only changes in onBitmapLoaded
                        // once the load succeeds.
                        BitmapLoader.loadBitmapAsync(currentStep + 1, currentStep, "tool_" + currentStep + ".jpg", this, activity);
                    } else {
                        currentStep = 0;
                        savedStep = 0;
                        // lastStep is kept, so redo can reload tool_1.
                        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        layers[1].invalidateSelf();
                    }
                }
                break;

            case R.id.mRedoButton:
                // Redo loads the next step's file, with operation set to the step being left.
                if (currentStep < lastStep) {
                    currentStep++;
                    BitmapLoader.loadBitmapAsync(currentStep - 1, currentStep, "tool_" + currentStep + ".jpg", this, activity);
                    activity.logEvent("Tool - Forward");
                    activity.logEvent("Skin Color - Forward");
                }
                break;

            case R.id.fml_editor_skin_color_close:
                skinColorPanel.setVisibility(View.GONE);
                drawEraseLayout.setVisibility(View.VISIBLE);
                skinPanelMode = false;
                break;
        }
    }

    /**
     * operation is the step shown before the request and step is the requested one.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, int operation, int step) {
        if (bitmap == null) {
            // A failed load moves currentStep back to the step that was shown.
            currentStep = operation;
            return;
        }

        // Example: undo from 4 requests step 3 with operation 4; 3 < 4 and 3 < savedStep 4, so it
        // is applied. A result whose step is no longer past savedStep in its direction is ignored.
        if ((step > operation && savedStep < step) || (step < operation && step < savedStep)) {
            // Paints the full recolored image, then DST_IN keeps it only where the saved coverage
            // is set, which rebuilds that step's strokes in the current color.
            maskCanvas.drawBitmap(baseBitmap, 0, 0, paint);
            maskCanvas.drawBitmap(bitmap, 0, 0, dstInPaint);
            layers[1].invalidateSelf();
            currentStep = step;
            savedStep = step;
        }
        // Recycled in both branches once a bitmap has arrived.
        bitmap.recycle();
    }

    /**
     * Tears the tool down in every case; change only decides which events are logged.
     */
    public final void closeTool(boolean change) {
        // Removes the step files from tool_0 up to lastStep, including any redo history.
        for (int i = 0; i <= lastStep; i++) {
            activity.deleteFile("tool_" + i + ".jpg");
        }
        // Signals stroke-save threads still running to delete the file they write.
        savedStep = -1;
        // The editor's drawing methods use these bitmaps, so none of them may run after this
        // point.
        strokeBitmap.recycle();
        baseBitmap.recycle();
        maskBitmap.recycle();

        ((RelativeLayout) activity.findViewById(R.id.rlt_slim_skin_color_draw)).removeView(colorView);
        if (skinAdapter != null) {
            skinAdapter.setListener(null);
        }
        if (hairAdapter != null) {
            hairAdapter.setListener(null);
        }

        imageView.setOnTouchInterface(null);
        activity.redoButton.setOnClickListener(activity);
        activity.undoButton.setOnClickListener(activity);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        alphaSeekBar.setOnSeekBarChangeListener(null);

        // Puts the shared seek bar back to a -50..50 range centered at 0.
        alphaSeekBar.setRange(-50, 50);
        alphaSeekBar.setProgress(0);

        drawEraseLayout.setVisibility(View.GONE);
        skinColorPanel.setVisibility(View.GONE);
        activity.compareView.setOnTouchListener(activity);
        // Shows originalImage again; after applyEdits it already holds the merged strokes.
        imageView.setImageBitmap(originalImage);
        activity.optionsView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);

        if(change) activity.logEvent("Skin Color - V");
        else {
            activity.logEvent("Tool - X");
            activity.logEvent("Skin Color - X");
        }
        activity.onToolClosed();
    }

    /**
     * Merges the stroke layer into originalImage in place at the current layer alpha; Canvas needs
     * originalImage to be mutable.
     */
    public void applyEdits() {
        paint.setAlpha(alpha); // Layer alpha
        new Canvas(this.originalImage).drawBitmap(strokeBitmap, 0, 0, paint);
        activity.onToolApplied();
    }
}
