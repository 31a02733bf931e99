/*
 * Lets the user paint over a bitmap with a BrushView. A tab row switches between an image-stamp
 * brush, an eraser and three further drawing modes, with a horizontal list of brush stamps or
 * palette colors and two sliders for size and opacity. onCreateView wires everything in a fixed
 * order: views are bound, listeners built, the BrushView created from the source bitmap, then the
 * color and brush lists filled, so each step finds the fields the earlier ones set. Tab selection
 * swaps which slider listeners, adapter and panel are live, and a one-time layout listener fits
 * the bitmap between header and controls by rebuilding a shared Matrix. Eraser width persists in
 * SharedPreferences, and the painted bitmap leaves through BrushCallback.onSave.
 */
package app.blur;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import brush.BrushView;

import app.collage2.AppUtils;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;

import model.ColorItem;

import compat.ColorResources;

import collage.filters.ColorAdapter;

import app.collage2.BitmapLoader;

import app.ui.ImageUtils;

import listener.OnColorClickListener;

import ui.sticker.StickerGridAdapter;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.widgets.CircleSizePaint;

import tabs.BrushColors;

/**
 * Callers must call setSourceBitmap before the view is created, since setupBrushView reads and
 * resizes that bitmap, and setCallback before the save or back buttons are pressed.
 */
public class BrushFragment extends Fragment {

    /**
     * Receives the result: onSave gets the BrushView's bitmap when save is tapped, and onBack
     * fires on the back button or through handleBackPressed.
     */
    public interface BrushCallback {
        void onSave(Bitmap bitmap);

        void onBack();
    }

    /**
     * Scale applied only when the bitmap is taller than the space it must fit; set once by the
     * layout listener as containerHeight / bitmapHeight.
     */
    public float scaleFactor;
    /**
     * Horizontal shift that centers the scaled bitmap, computed as (screenWidth - bitmapWidth *
     * scaleFactor) / 2.
     */
    public float offsetX;
    /**
     * Vertical shift used instead of scaling when the bitmap already fits within containerHeight.
     */
    public float offsetY;
    public FrameLayout frame;
    /**
     * Height left for the image once the header, list and tab row heights are taken from the
     * screen height.
     */
    public int containerHeight;
    public BrushView.OnBrushListener brushListener;
    public List<ColorItem> colorItems;
    /**
     * Tab 0 uses this pair, and tabs 2–4 each get their own pair below; the tab listener
     * reattaches the matching pair to the two shared sliders on every switch.
     */
    public SeekBar.OnSeekBarChangeListener sizeSeekBarListener;
    public SeekBar.OnSeekBarChangeListener alphaSeekBarListener;
    public SeekBar.OnSeekBarChangeListener mode2SizeListener;
    public SeekBar.OnSeekBarChangeListener mode2AlphaListener;
    public SeekBar.OnSeekBarChangeListener mode3SizeListener;
    public SeekBar.OnSeekBarChangeListener mode3AlphaListener;
    public SeekBar.OnSeekBarChangeListener mode4SizeListener;
    public SeekBar.OnSeekBarChangeListener mode4AlphaListener;
    public OnColorClickListener colorClickListener;
    /**
     * True when the assets hold at least one brush folder; false removes the first tab and shifts
     * tab positions by one, which tabIndexOf corrects for.
     */
    public boolean hasBrush;
    public CircleSizePaint circleSizePreview;
    public BrushCallback callback;
    public Bitmap sourceBitmap;
    public BrushView brushView;
    public RelativeLayout linear_brushes;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public LinearLayout customBrush;
    public LinearLayout eraserBrush;
    public ImageButton btnBack;
    public ImageButton btnSave;
    public StickerGridAdapter stickerAdapter;
    public ColorAdapter colorAdapter;
    public ArrayList<StickerGridItem> items;
    /**
     * Folder names under brushes in asset listing order; a stamp item's list position indexes this
     * array.
     */
    public String[] fileList;
    public SeekBar sizeBitmap;
    public SeekBar alphaBitmap;
    public SeekBar sizeEraser;
    public TextView txtEraser;
    public TextView txtAlpha;
    public TextView txtSizeBitmap;
    public int screenWidth;
    public int bitmapWidth;
    public int bitmapHeight;
    public int screenHeight;
    /**
     * Icons for the selected tab state, while arrIconTab holds the unselected ones; both are
     * indexed by logical tab number, not by position.
     */
    public int[] arrTextTab = BrushColors.selectedTabs;
    public int[] arrIconTab = BrushColors.normalTabs;
    /**
     * Single Matrix instance handed to the BrushView in setupBrushView and then reset and rebuilt
     * in place by updateMatrix.
     */
    public Matrix currentMatrix = new Matrix();
    /**
     * Stays true until the first layout pass has computed the fit, so the calculation runs once
     * even though global layout callbacks keep firing.
     */
    public boolean isRatioInitialized = true;
    public boolean isFirstTimeChangeSizeBitmap = true;

    public BrushFragment() {
    }

    /**
     * The arguments bundle stays empty; the bitmap and callback are passed through the setters
     * instead.
     */
    public static BrushFragment newInstance() {
        BrushFragment fragment = new BrushFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment leaves its activity.
        callback = null;
    }

    public void handleBackPressed() {
        callback.onBack();
    }

    /**
     * Example: containerHeight 1500 and a 1080x1800 bitmap on a 1080-wide screen give scaleFactor
     * 0.833 and offsetX 90, so the image is shrunk and centered horizontally. A 1080x1200 bitmap
     * fits, skips scaling and is only moved down by offsetY.
     */
    public final void updateMatrix() {
        currentMatrix.reset();
        if (bitmapHeight > containerHeight) {
            currentMatrix.postScale(scaleFactor, scaleFactor);
            currentMatrix.postTranslate(offsetX, 0);
        } else {
            currentMatrix.postTranslate(0, offsetY);
        }
    }

    public static void onColorPreview(int color) {
    }

    private void openColorPicker() {
        showColorPicker();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    public void setCallback(BrushCallback cb) {
        this.callback = cb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brushes, container, false);

        // Order matters: bindViews sets the screen size and colorItems, createListeners must run
        // before the BrushView and color adapter take its listeners, and setupBrushView must
        // precede the list setup because loadColorItems and loadBrushView call into brushView.
        bindViews(view);
        createListeners();
        setupBrushView();
        setupColorAdapter();
        setupBrushList();
        setupButtons();

        brushView.setMode(1);
        sizeBitmap.setOnSeekBarChangeListener(sizeSeekBarListener);
        alphaBitmap.setOnSeekBarChangeListener(alphaSeekBarListener);

        // Labels and sliders are seeded from BrushView's current stamp size and alpha, so the
        // controls start out matching the view.
        txtSizeBitmap.setText("" + brushView.getSizeBitmap());
        txtAlpha.setText("" + brushView.getAlphaPaint());
        sizeBitmap.setProgress(brushView.getSizeBitmap());
        alphaBitmap.setProgress(brushView.getAlphaPaint());

        return view;
    }

    /**
     * Looks up every widget, seeds the eraser slider from preferences, builds the tab row and
     * registers the tab, eraser-slider and layout listeners. It reads no bitmap, so it can run
     * before setupBrushView; the layout listener fires only later, after bitmapWidth and
     * bitmapHeight are set.
     */
    public void bindViews(View view) {
        linear_brushes = (RelativeLayout) view.findViewById(R.id.linear_brushes);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout_brushes);
        recyclerView = (RecyclerView) view.findViewById(R.id.listBrushes);
        customBrush = (LinearLayout) view.findViewById(R.id.custom_brushes);
        eraserBrush = (LinearLayout) view.findViewById(R.id.eraser_brushes);
        btnBack = (ImageButton) view.findViewById(R.id.btnBack_brush);
        frame = (FrameLayout) view.findViewById(R.id.pip_header_cut);
        sizeBitmap = (SeekBar) view.findViewById(R.id.sizeBitmap);
        sizeEraser = (SeekBar) view.findViewById(R.id.sizeEraser);
        alphaBitmap = (SeekBar) view.findViewById(R.id.alphaBitmap);
        txtEraser = (TextView) view.findViewById(R.id.txtEraser);
        txtAlpha = (TextView) view.findViewById(R.id.txtAlpha);
        txtSizeBitmap = (TextView) view.findViewById(R.id.txtSizeBitmap);
        // Set before the slider's listener is attached below, so this seeding does not write the
        // value back to preferences.
        txtEraser.setText("" + getSizeEraser());
        sizeEraser.setProgress(getSizeEraser());
        btnSave = (ImageButton) view.findViewById(R.id.btnSave_brush);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        ImageView imvCircle = (ImageView) view.findViewById(R.id.imvCircle);
        // Filled later by loadColorItems; the color click listener reads from this same list.
        colorItems = new ArrayList<>();
        circleSizePreview = (CircleSizePaint) view.findViewById(R.id.circleSize);
        // The preview circle stays hidden except while a slider is being moved.
        circleSizePreview.setShow(false);
        AppUtils.styleTabLayout(tabLayout, getActivity());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets its highlighted icon and title color; mapping through
                // tabIndexOf keeps icons right after tab 0 has been removed.
                tab.setIcon(arrTextTab[tabIndexOf(tab)]);
                tintTab(tab, R.color.blur_earser_title);
                // Logical 0 is the stamp brush, 1 the eraser, and 2–4 the modes that share the
                // color list. Cases 0 and 1 return early; 2–4 break so both sliders are then set
                // from stroke width and alpha below.
                switch (tabIndexOf(tab)) {
                    case 0: {
                        showBrushPanel();
                        if (brushView != null) {
                            brushView.setEraserMode(false);
                        }
                        // Restores the stamp list, which tabs 2–4 replace with the color list.
                        recyclerView.setAdapter(stickerAdapter);
                        brushView.setMode(1);
                        // Because the sliders are shared by all modes, each switch reattaches the
                        // matching listener pair before setting progress. Those listeners act only
                        // on user changes, so these setProgress calls don't write back into
                        // BrushView.
                        sizeBitmap.setOnSeekBarChangeListener(sizeSeekBarListener);
                        alphaBitmap.setOnSeekBarChangeListener(alphaSeekBarListener);
                        sizeBitmap.setProgress(brushView.getSizeBitmap());
                        txtSizeBitmap.setText("" + brushView.getSizeBitmap());
                        txtAlpha.setText("" + brushView.getAlphaPaint());
                        return;
                    }
                    case 1: {
                        showEraserPanel();
                        // Only switches erasing on; the drawing mode set by the last brush tab is
                        // left as it was.
                        brushView.setEraserMode(true);
                        return;
                    }
                    case 2: {
                        showBrushPanel();
                        brushView.setMode(2);
                        brushView.setEraserMode(false);
                        recyclerView.setAdapter(colorAdapter);
                        sizeBitmap.setOnSeekBarChangeListener(mode2SizeListener);
                        alphaBitmap.setOnSeekBarChangeListener(mode2AlphaListener);
                        txtSizeBitmap.setText("" + (int) brushView.getStrokeWidthSolid());
                        txtAlpha.setText("" + brushView.getAlphaPaint());
                        break;
                    }
                    case 3: {
                        showBrushPanel();
                        brushView.setMode(3);
                        brushView.setEraserMode(false);
                        recyclerView.setAdapter(colorAdapter);
                        sizeBitmap.setOnSeekBarChangeListener(mode3SizeListener);
                        alphaBitmap.setOnSeekBarChangeListener(mode3AlphaListener);
                        txtSizeBitmap.setText("" + (int) brushView.getStrokeWidthSolid());
                        txtAlpha.setText("" + brushView.getAlphaPaint());
                        break;
                    }
                    case 4: {
                        showBrushPanel();
                        brushView.setMode(4);
                        brushView.setEraserMode(false);
                        recyclerView.setAdapter(colorAdapter);
                        sizeBitmap.setOnSeekBarChangeListener(mode4SizeListener);
                        alphaBitmap.setOnSeekBarChangeListener(mode4AlphaListener);
                        txtSizeBitmap.setText("" + (int) brushView.getStrokeWidthSolid());
                        txtAlpha.setText("" + brushView.getAlphaPaint());
                        break;
                    }
                    default:
                        return;
                }
                // Stroke width is a float in BrushView and is truncated for the int slider, so
                // 12.7 shows as 12.
                sizeBitmap.setProgress((int) brushView.getStrokeWidthSolid());
                alphaBitmap.setProgress(brushView.getAlphaPaint());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The threshold is 0 with brushes and 1 without, and without brushes tabIndexOf
                // never returns less than 1. So every unselected tab reverts to its normal icon
                // and white title.
                int i = hasBrush ? 0 : 1;
                if (tabIndexOf(tab) >= i) {
                    tab.setIcon(arrIconTab[tabIndexOf(tab)]);
                    tintTab(tab, R.color.white);
                }
            }
        });
        // Tab 0 then gets its selected icon and tabs 1–4 their normal ones, matching a start on
        // the first tab; this needs addTabs to have created at least five tabs.
        BrushColors.addTabs(arrIconTab, arrTextTab, tabLayout);
        tabLayout.getTabAt(0).setIcon(arrTextTab[0]);
        tabLayout.getTabAt(1).setIcon(arrIconTab[1]);
        tabLayout.getTabAt(2).setIcon(arrIconTab[2]);
        tabLayout.getTabAt(3).setIcon(arrIconTab[3]);
        tabLayout.getTabAt(4).setIcon(arrIconTab[4]);
        // Eraser width is applied to BrushView as stroke width and saved on every change. With no
        // fromUser check it also reacts to setProgress, as in showEraserPanel when the stored
        // value differs from the slider's position.
        sizeEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                txtEraser.setText("" + progress);
                brushView.setStrokeWidth(progress);
                saveSizeEraser(progress);
                if (isFirstTimeChangeSizeBitmap) {
                    isFirstTimeChangeSizeBitmap = false;
                }
                circleSizePreview.setShow(true);
                circleSizePreview.setSize(progress);
                // The eraser preview is always drawn fully opaque, whatever alpha the brush
                // sliders set.
                circleSizePreview.setAlphaPaint(255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        });

        // Runs once the tab row and its siblings have been measured, since their heights read as
        // zero before layout.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isRatioInitialized) {
                    // Fit the bitmap into the space left below the header and above the list and tabs
                    containerHeight = screenHeight - frame.getHeight()
                            - recyclerView.getHeight() - tabLayout.getHeight();
                    // Example: screenHeight 2000 minus header 150, list 200 and tabs 150 leaves
                    // 1500, and an 1800-pixel-tall bitmap gives scaleFactor 0.833.
                    scaleFactor = (float) containerHeight / bitmapHeight;
                    offsetX = (screenWidth - bitmapWidth * scaleFactor) / 2;
                    // This is the same free space as containerHeight minus the unscaled bitmap
                    // height, halved, so a 1200-pixel bitmap in 1500 pixels sits 150 pixels down.
                    // It is used only when no scaling is needed.
                    offsetY = (screenHeight - frame.getHeight() - recyclerView.getHeight()
                            - tabLayout.getHeight() - bitmapHeight) / 2.0f;
                    updateMatrix();
                    // Cleared so later layout passes keep the first computed fit instead of
                    // recomputing it.
                    isRatioInitialized = false;
                }
            }
        });
    }

    /**
     * Needs sourceBitmap from setSourceBitmap and screenWidth and screenHeight from bindViews. The
     * resized bitmap replaces the field, and its size is what the layout listener later fits into
     * the free space.
     */
    public final void setupBrushView() {
        sourceBitmap = ImageUtils.resizeBitmap(sourceBitmap, screenWidth, screenHeight);
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();
        brushView = new BrushView(getContext(), sourceBitmap);
        brushView.setOnBrushListener(brushListener);
        // This is the same Matrix instance that updateMatrix resets and rebuilds after the first
        // layout.
        brushView.setMatrix(currentMatrix);
        linear_brushes.addView(brushView);
    }

    /**
     * Chooses between two starts. With brush folders, the stamp list is shown and the first brush
     * is loaded; without any, the stamp tab is removed and a later tab selected.
     */
    public void setupBrushList() {
        List<StickerGridItem> list = loadBrushItems();
        hasBrush = list.size() > 0;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 0 is LinearLayoutManager.HORIZONTAL, giving a single scrolling row of items.
        manager.setOrientation(0);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (hasBrush) {
            stickerAdapter = new StickerGridAdapter(list, getContext(), R.layout.item_brush);
            stickerAdapter.setCheckable(false);
            // Tapping an item loads every image in the tapped brush folder.
            stickerAdapter.setClickListener((item, position) -> loadBestBrush(item, position));
            recyclerView.setAdapter(stickerAdapter);
            loadBrushView();
        } else {
            // After the stamp tab is removed, positions 0–3 map to logical tabs 1–4, so selecting
            // position 1 opens logical tab 2, the first color mode.
            tabLayout.removeTab(tabLayout.getTabAt(0));
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            tab.select();
        }
    }

    /**
     * Shows the list and brush sliders, hides the eraser panel and turns eraser mode off in
     * BrushView.
     */
    public void showBrushPanel() {
        recyclerView.setVisibility(View.VISIBLE);
        customBrush.setVisibility(View.VISIBLE);
        eraserBrush.setVisibility(View.INVISIBLE);
        brushView.setEraserMode(false);
    }

    /**
     * Re-reads the saved eraser width each time the panel opens, so the slider and label show the
     * stored value.
     */
    public void showEraserPanel() {
        txtEraser.setText("" + getSizeEraser());
        sizeEraser.setProgress(getSizeEraser());
        recyclerView.setVisibility(View.INVISIBLE);
        customBrush.setVisibility(View.INVISIBLE);
        eraserBrush.setVisibility(View.VISIBLE);
    }

    public final void setupButtons() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over whatever BrushView returns as its source bitmap; requires setCallback
                // to have been called first.
                Bitmap bitmap = brushView.getSourceBitmap();
                callback.onSave(bitmap);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onBack();
            }
        });
    }

    /**
     * Runs after createListeners and setupBrushView: the adapter takes colorClickListener, and
     * loadColorItems sets the brush's starting color.
     */
    public final void setupColorAdapter() {
        colorAdapter = new ColorAdapter((ArrayList<ColorItem>) loadColorItems(), getContext(), colorClickListener);
        // The adapter's callback opens the wheel dialog for a custom color.
        colorAdapter.setCallback(() -> openColorPicker());
    }

    public final void createListeners() {
        brushListener = new BrushView.OnBrushListener() {
            @Override
            public void onBrush() {
            }
        };

        // Position indexes colorItems directly, where index 0 is the picker entry inserted by
        // loadColorItems and palette colors start at 1.
        colorClickListener = new OnColorClickListener() {
            @Override
            public void onItemClick(int position) {
                showBrushPanel();
                int color = Color.parseColor(colorItems.get(position).getColor());
                brushView.setColor(color);
            }
        };

        // Tab 0 size slider sets the stamp size. The b flag is true only for user drags, so
        // programmatic setProgress on tab switches leaves BrushView untouched.
        sizeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    txtSizeBitmap.setText("" + progress);
                    brushView.setSizeBitmap(progress);
                    circleSizePreview.setShow(true);
                    circleSizePreview.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        alphaSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    // Maps slider progress to 0–255 paint alpha, so 100 gives 255 and 40 gives
                    // 102.
                    float alpha = progress * 2.55f;
                    brushView.setAlphaPaint(alpha);
                    txtAlpha.setText("" + progress);
                    circleSizePreview.setShow(true);
                    circleSizePreview.setAlphaPaint((int) alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        // The size sliders for tabs 2–4 set the solid stroke width rather than the stamp size.
        mode2SizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    txtSizeBitmap.setText("" + progress);
                    brushView.setStrokeWidthSolid(progress);
                    circleSizePreview.setShow(true);
                    circleSizePreview.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        mode2AlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    circleSizePreview.setShow(true);
                    float alpha = progress * 2.55f;
                    brushView.setAlphaPaint(alpha);
                    circleSizePreview.setAlphaPaint((int) alpha);
                    txtAlpha.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        mode3SizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    txtSizeBitmap.setText("" + progress);
                    brushView.setStrokeWidthSolid(progress);
                    circleSizePreview.setShow(true);
                    circleSizePreview.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        mode3AlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    circleSizePreview.setShow(true);
                    float alpha = progress * 2.55f;
                    brushView.setAlphaPaint(alpha);
                    txtAlpha.setText("" + progress);
                    circleSizePreview.setAlphaPaint((int) alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        mode4SizeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    txtSizeBitmap.setText("" + progress);
                    brushView.setStrokeWidthSolid(progress);
                    circleSizePreview.setShow(true);
                    circleSizePreview.setSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };

        // Tab 4 uses the second slider for blur radius instead of alpha. The raw progress goes to
        // BrushView, while the preview circle still gets it scaled as an alpha, so 50 becomes 127.
        mode4AlphaListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (b) {
                    circleSizePreview.setShow(true);
                    brushView.setBlurRadiusLight(progress);
                    txtAlpha.setText("" + progress);
                    circleSizePreview.setAlphaPaint((int) (progress * 2.55f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePreview.setShow(false);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored alpha to full opacity when the fragment is destroyed.
        saveAlphaPref(255);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores alpha in its own preferences file, separate from the files that hold the eraser and
     * brush sizes.
     */
    public final void saveAlphaPref(int a) {
        SharedPreferences settings = getContext().getSharedPreferences("alpha", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("alpha", a);
        editor.apply();
    }

    /**
     * Eraser width from the "setting" file, 50 when never saved; saveSizeEraser writes the same
     * key.
     */
    public final int getSizeEraser() {
        SharedPreferences settings = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        return settings.getInt("size", 50);
    }

    public final void saveSizeEraser(int size) {
        SharedPreferences settings = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("size", size);
        editor.apply();
    }

    /**
     * Initial stamp size from the "brush" file, with default 50; only loadBrushView reads it.
     */
    public final int getSizePref() {
        SharedPreferences settings = getContext().getSharedPreferences("brush", Context.MODE_PRIVATE);
        return settings.getInt("width", 50);
    }

    /**
     * Flower-style wheel dialog that starts at white. Only the OK button changes the brush color,
     * live selections go to onColorPreview, and Cancel leaves the brush color unchanged.
     */
    public void showColorPicker() {
        ColorPickerDialogBuilder.with(getContext())
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(selectedColor -> onColorPreview(selectedColor))
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        brushView.setColor(selectedColor);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Called with the tapped item's position, here named progress, which indexes fileList. It
     * loads every file of that brush folder as a bitmap in asset listing order and applies the
     * current slider size to the new set. An IOException skips setBitmaps, so the previous bitmaps
     * stay.
     */
    private void loadBestBrush(StickerGridItem selected, int progress) {
        stickerAdapter.setSelectedPosition(progress);
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String[] listFiles = getActivity().getAssets().list("brushes/" + fileList[progress]);
            for (int i = 0; i < listFiles.length; i++) {
                StickerGridItem item = new StickerGridItem(-1, "brushes/" + fileList[progress] + "/" + listFiles[i]);
                bitmaps.add(BitmapLoader.loadBitmap(getContext(), item.path, -1));
            }
            brushView.setBitmaps(bitmaps);
            brushView.setSizeBitmap(sizeBitmap.getProgress());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Startup counterpart of loadBestBrush for folder 0, applying the saved eraser width and
     * stored stamp size instead of slider values. Only called when hasBrush is true, so fileList
     * has at least one entry.
     */
    public final void loadBrushView() {
        stickerAdapter.setSelectedPosition(0);
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            String[] listFiles = getActivity().getAssets().list("brushes/" + fileList[0]);
            for (int i = 0; i < listFiles.length; i++) {
                StickerGridItem item = new StickerGridItem(-1, "brushes/" + fileList[0] + "/" + listFiles[i]);
                bitmaps.add(BitmapLoader.loadBitmap(getContext(), item.path, -1));
            }
            brushView.setBitmaps(bitmaps);
            brushView.setStrokeWidth(getSizeEraser());
            brushView.setSizeBitmap(getSizePref());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The first tab is removed when there are no brush assets, so positions are shifted by one
    public final int tabIndexOf(TabLayout.Tab tab) {
        // Example: with the stamp tab gone, position 0 returns 1 for the eraser, and position 3
        // returns 4.
        int size = 0;
        if (!hasBrush) {
            size = 1;
        }
        return tab.getPosition() + size;
    }

    /**
     * Colors the text1 label of the tab's custom view when there is one; tabs without a custom
     * view keep their color.
     */
    public final void tintTab(TabLayout.Tab tab, int color) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            if (tv != null) {
                tv.setTextColor(ColorResources.getColor(getContext(), color));
            }
        }
    }

    /**
     * Builds the palette from the list_colors array, then inserts the picker entry at index 0,
     * shifting every color up by one. The first palette color becomes the brush's starting color,
     * so brushView must already exist. It appends to colorItems, so a second call would duplicate
     * the entries.
     */
    public final List<ColorItem> loadColorItems() {
        String[] listColor = getResources().getStringArray(R.array.list_colors);

        for (int i = 0; i < listColor.length; i++) {
            colorItems.add(new ColorItem(listColor[i], false));
        }
        colorItems.add(0, new ColorItem("colorPicker", false));
        if (listColor.length > 0) {
            brushView.setColor(Color.parseColor(listColor[0]));
        }
        return colorItems;
    }

    /**
     * Each subfolder of brushes becomes one item whose thumbnail is the first file it lists. A
     * folder whose listing throws IOException is skipped, and any other failure is swallowed,
     * returning what was collected so far. That can be an empty list, which makes hasBrush false.
     */
    public final List<StickerGridItem> loadBrushItems() {
        items = new ArrayList<>();
        try {
            fileList = getActivity().getAssets().list("brushes");
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    try {
                        String listFiles[] = getActivity().getAssets().list("brushes/" + fileList[i]);
                        StickerGridItem item = new StickerGridItem(-1, "brushes/" + fileList[i] + "/" + listFiles[0]);
                        item.setType(3);
                        items.add(item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
        }

        return items;
    }
}
