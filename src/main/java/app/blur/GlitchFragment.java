/*
 * Lets the user pick a glitch effect from a horizontal list and preview it on a GlitchView fitted
 * to the screen, with a seek bar that drives the effect's translate value. Each list item is drawn
 * by its own GlitchView over a 100x100 center crop, so setSourceBitmap must be called before
 * onCreateView. onCreateView builds the adapter callback, binds views, then wires listeners; each
 * of these steps needs the one before it. Selecting an item maps its name to a GlitchView mode and
 * resets the intensity, and None clears both the mode and the selection. Save passes the preview's
 * result bitmap to onApply, back reports onClose(false), and onDestroy releases the preview.
 */
package app.blur;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collage2.MatrixUtils;

import app.ui.ImageUtils;

import app.ui.adapter.GlitchAdapter;

import app.glitch.GlitchView;

import sweet.snap.art.filters.selfies.R;

public class GlitchFragment extends Fragment {
    /**
     * Names shown in the list, where an adapter position indexes straight into this array. "Cross"
     * and "Droste" from EFFECT_NAMES are absent here, so onItemClick can never select mode 12 or
     * mode 15.
     */
    public static final String[] MENU_NAMES = new String[]{
            "RGB",
            "RB",
            "GB",
            "RG",
            "Negative",
            "Swirl",
            "Pixel",
            "Emboss",
            "Sepia",
            "Bulge",
            "Glitch",
            "Neon",
            "Scanline",
            "RedPaper",
            "Colortint",
            "TV VHS"};
    /**
     * Index i maps to mode i for indices 0 to 6 and to mode i + 2 for indices 7 to 17; for
     * example, "Sepia" at index 8 maps to mode 10.
     */
    public static final String[] EFFECT_NAMES = new String[]{
            "RGB",
            "RB",
            "GB",
            "RG",
            "Negative",
            "Swirl",
            "Pixel",
            "Emboss",
            "Sepia",
            "Bulge",
            "Cross",
            "Glitch",
            "Neon",
            "Droste",
            "Scanline",
            "RedPaper",
            "Colortint",
            "TV VHS"};

    public ImageView backButton;
    public ImageView saveButton;
    public ImageView noneButton;
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    public LinearLayout contentLayout;
    public GlitchView previewView;

    public GlitchAdapter adapter;
    public GlitchAdapter.GlitchDataSource adapterCallback;

    public Bitmap sourceBitmap;
    public Bitmap thumbnail;
    public MotionFragment.Listener listener;

    /**
     * The default translate value, applied on every item selection and when the views are built.
     * Dragging the seek bar does not change this field, so each new selection starts again from
     * 15.
     */
    public int intensity = 15;

    /**
     * Both stay zero until bindViews reads the display metrics, which happens before setUpPreview
     * uses them for the fit-center matrix.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Mode -1 together with selection -1 shows no effect and marks no item as chosen. The seek
     * bar's visibility is left as it was.
     */
    private void onNoneClicked(View v) {
        previewView.setMode(-1);
        adapter.setSelected(-1);
    }

    private void onBackClicked(View v) {
        cancel();
    }

    private void onSaveClicked(View v) {
        if (listener != null) {
            listener.onApply(previewView.getResultBitmap());
        }
    }

    /**
     * sourceBitmap must be non-null, and viewWidth and viewHeight must already be set, because the
     * fit-center matrix is computed from them.
     */
    public final void setUpPreview() {
        previewView = new GlitchView(getContext(), sourceBitmap);
        previewView.setSetUpMatrix(MatrixUtils.fitCenterMatrix(sourceBitmap, viewWidth, viewHeight));
        previewView.setTranslateValues(intensity);
        contentLayout.addView(previewView);
    }

    /**
     * Marks the first item as selected without calling onItemClick, so no mode is set on the
     * preview here.
     */
    public final void setUpRecycler(RecyclerView view, GlitchAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        adapter.setSelected(0);
    }

    /**
     * Converts using the current display density; for example, 180dp at density 2.0 gives 360px.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Must run before bindViews, which passes adapterCallback to the GlitchAdapter constructor.
     */
    public final void createAdapterCallback() {
        adapterCallback = new GlitchAdapter.GlitchDataSource() {

            @Override
            public Bitmap loadBitmap(String name) {
                // A fresh view is created for each thumbnail and uses a fixed translate value of
                // 10, whatever the current intensity is.
                GlitchView view = new GlitchView(getContext(), thumbnail);
                view.setTranslateValues(10);
                // modes 7 and 8 are not used by any effect
                if (name.equals(EFFECT_NAMES[0])) {
                    view.setMode(0);
                } else if (name.equals(EFFECT_NAMES[1])) {
                    view.setMode(1);
                } else if (name.equals(EFFECT_NAMES[2])) {
                    view.setMode(2);
                } else if (name.equals(EFFECT_NAMES[3])) {
                    view.setMode(3);
                } else if (name.equals(EFFECT_NAMES[4])) {
                    view.setMode(4);
                } else if (name.equals(EFFECT_NAMES[5])) {
                    view.setMode(5);
                } else if (name.equals(EFFECT_NAMES[6])) {
                    view.setMode(6);
                } else if (name.equals(EFFECT_NAMES[7])) {
                    view.setMode(9);
                } else if (name.equals(EFFECT_NAMES[8])) {
                    view.setMode(10);
                } else if (name.equals(EFFECT_NAMES[9])) {
                    view.setMode(11);
                } else if (name.equals(EFFECT_NAMES[10])) {
                    view.setMode(12);
                } else if (name.equals(EFFECT_NAMES[11])) {
                    view.setMode(13);
                } else if (name.equals(EFFECT_NAMES[12])) {
                    view.setMode(14);
                } else if (name.equals(EFFECT_NAMES[13])) {
                    view.setMode(15);
                } else if (name.equals(EFFECT_NAMES[14])) {
                    view.setMode(16);
                } else if (name.equals(EFFECT_NAMES[15])) {
                    view.setMode(17);
                } else if (name.equals(EFFECT_NAMES[16])) {
                    view.setMode(18);
                } else if (name.equals(EFFECT_NAMES[17])) {
                    view.setMode(19);
                } else {
                    // Names not found in EFFECT_NAMES produce a null thumbnail.
                    return null;
                }
                return view.getPreview();
            }

            @Override
            public String getItemName(int position) {
                // position must lie between 0 and 15, the range of MENU_NAMES.
                return MENU_NAMES[position];
            }

            @Override
            public void onItemClick(int position) {
                adapter.setSelected(position);
                seekBar.setProgress(intensity);
                // setProgress fires onProgressChanged only when the value actually changes, so
                // this explicit call makes sure the preview gets the value even when the bar
                // already shows it.
                previewView.setTranslateValues(intensity);

                if (MENU_NAMES[position].equals(EFFECT_NAMES[0])) {
                    previewView.setMode(0);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[1])) {
                    previewView.setMode(1);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[2])) {
                    previewView.setMode(2);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[3])) {
                    previewView.setMode(3);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[4])) {
                    previewView.setMode(4);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[5])) {
                    // Swirl starts at 52 instead of the shared intensity value.
                    seekBar.setProgress(52);
                    previewView.setTranslateValues(52);
                    previewView.setMode(5);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[6])) {
                    previewView.setMode(6);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[7])) {
                    previewView.setMode(9);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[8])) {
                    previewView.setMode(10);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[9])) {
                    previewView.setMode(11);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[10])) {
                    previewView.setMode(12);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[11])) {
                    previewView.setMode(13);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[12])) {
                    previewView.setMode(14);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[13])) {
                    previewView.setMode(15);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[14])) {
                    previewView.setMode(16);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[15])) {
                    previewView.setMode(17);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[16])) {
                    previewView.setMode(18);
                } else if (MENU_NAMES[position].equals(EFFECT_NAMES[17])) {
                    previewView.setMode(19);
                }

                // The seek bar is hidden only for Negative and shown for every other effect.
                if (MENU_NAMES[position].equals(EFFECT_NAMES[4])) {
                    seekBar.setVisibility(View.GONE);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getCount() {
                return MENU_NAMES.length;
            }
        };
    }

    public final void bindListeners() {
        noneButton.setOnClickListener(v -> onNoneClicked(v));
        backButton.setOnClickListener(v -> onBackClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));

        // Drag updates go straight to the preview and are not stored in intensity.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                previewView.setTranslateValues(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void bindViews(View view) {
        backButton = view.findViewById(R.id.btnBack_glitch);
        saveButton = view.findViewById(R.id.btnSave_glitch);
        noneButton = view.findViewById(R.id.imvNone);
        recyclerView = view.findViewById(R.id.rcyGlitch);
        seekBar = view.findViewById(R.id.seekbarGlitch);
        contentLayout = view.findViewById(R.id.contentGlitch);

        adapter = new GlitchAdapter(adapterCallback);

        // init setting value
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        // Reserves 180dp of the screen height for the controls around the preview.
        viewHeight = (int) (getResources().getDisplayMetrics().heightPixels - dpToPx(180));
        // Set before bindListeners attaches the change listener, so this call does not reach the
        // preview, which does not exist yet at this point.
        seekBar.setProgress(intensity);

        setUpRecycler(recyclerView, adapter);
        setUpPreview();
    }

    public void cancel() {
        listener.onClose(false);
    }

    public void handleBackPressed() {
        cancel();
    }

    public void setSourceBitmap(Bitmap source) {
        sourceBitmap = source;
        // The 100x100 center crop is shared by every thumbnail that loadBitmap renders.
        thumbnail = ImageUtils.cropBitmapCenter(source, 100, 100);
    }

    public void setListener(MotionFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_glitch, container, false);
        createAdapterCallback();
        bindViews(mainView);
        bindListeners();
        return mainView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView has run, since previewView is only assigned there.
        previewView.release();
    }
}
