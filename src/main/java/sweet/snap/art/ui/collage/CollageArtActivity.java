/*
 * Loads the chosen photos, shrinking and turning each, and hands them to a CollageView. A
 * horizontal strip offers the templates for that photo count, and two seek bars set spacing and
 * corner radius in dp. CollageController drives the background tabs, colours, patterns and picked
 * photo, and reports choices through the CollageCallback methods. Three tab buttons decide which
 * single panel shows below the collage. Saving exports the view's bitmap, writes it off the main
 * thread behind a loading dialog, and opens the share screen on success; if no photo decodes, the
 * activity closes before any view is bound.
 */
package sweet.snap.art.ui.collage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.collage2.AppUtils;
import app.collage2.CollageController;
import app.collage2.CollageView;
import app.ui.LoadingDialog;
import app.util.ImageUtils;
import collage.filters.ImageAdapter;
import compat.ColorResources;
import layout.BaseLayout;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import task.BackgroundTask;

/**
 * The collage editor. Extras: selected_image_path (one path, or a String[] of paths) and
 * photo_orientation_list (the clockwise degrees of each photo). Shows the photos in a template
 * for their count, with a template strip, spacing and corner bars and the background chooser of
 * CollageController; Save writes the collage to the gallery and opens the share screen.
 */
public class CollageArtActivity extends AppCompatActivity implements CollageController.CollageCallback {

    /** The "wherefrom" value MainActivity passes. */
    public static final int WHEREFROM_HIDE_CODE = 1;
    /**
     * Request code for the gallery pick of a background photo; onActivityResult routes only this
     * code to the controller.
     */
    public static final int REQUEST_BACKGROUND_PHOTO = 405;
    // Longest side of a photo, before the memory limit for their count.
    public static final float MAX_PHOTO_SIZE = 1500.0f;

    public CollageView collageView;
    public CollageController controller;
    public RecyclerView templateList;
    public View borderPanel;
    public View backgroundPanel;
    public LinearLayout mainContainer;
    public LinearLayout pickerContainer;
    public LoadingDialog loadingDialog;
    public SaveTask saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_art);
        ArrayList<Bitmap> photos = loadPhotos();
        // With no readable photo there is nothing to lay out, so the screen finishes, and the
        // early return keeps the rest of onCreate from running on an empty list.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        collageView = findViewById(R.id.collage_view);
        collageView.setPhotos(photos);
        loadingDialog = new LoadingDialog(this);

        templateList = findViewById(R.id.collage_templates);
        templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Template thumbnails are 56 dp squares; the same size is passed as both width and height
        // to createLayouts and reused when each thumbnail is drawn.
        int thumbSize = AppUtils.dpToPx(this, 56);
        // The template set is built for the number of photos that actually decoded, not the number
        // of paths, because unreadable files were dropped.
        templateList.setAdapter(new TemplateAdapter(CollageView.createLayouts(photos.size(), thumbSize, thumbSize), thumbSize));

        borderPanel = findViewById(R.id.collage_border_panel);
        SeekBar spacingBar = findViewById(R.id.collage_spacing);
        // Spacing runs from 0 to 20 dp, one dp per step.
        spacingBar.setMax(20);
        spacingBar.setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setSpacing(AppUtils.dpToPx(progress, CollageArtActivity.this));
            }
        });
        // Setting the progress after the listener is attached fires onProgressChanged, so the
        // collage starts with 4 dp spacing; the corner bar gets no such call here.
        spacingBar.setProgress(4);
        SeekBar cornerBar = findViewById(R.id.collage_corner);
        // Corner radius runs from 0 to 40 dp.
        cornerBar.setMax(40);
        cornerBar.setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setCornerRadius(AppUtils.dpToPx(progress, CollageArtActivity.this));
            }
        });

        backgroundPanel = findViewById(R.id.collage_background_panel);
        mainContainer = findViewById(R.id.collage_bg_main);
        pickerContainer = findViewById(R.id.collage_bg_picker);
        RecyclerView backgroundList = findViewById(R.id.collage_bg_list);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView backgroundTabs = findViewById(R.id.collage_bg_tabs);
        backgroundTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The controller works on a square as wide as the screen in pixels.
        int size = getResources().getDisplayMetrics().widthPixels;
        controller = new CollageController(this, this, mainContainer, pickerContainer, backgroundList, size, size);
        // setup takes the row colours: normal, then selected.
        controller.setup(this, ColorResources.getColor(this, R.color.bg_main4), ColorResources.getColor(this, R.color.red_main));
        backgroundTabs.setAdapter(controller.mainAdapter);
        // Back from the picker list returns to the main tab row by swapping the two containers'
        // visibility.
        findViewById(R.id.collage_bg_back).setOnClickListener(v -> {
            pickerContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
        });
        // The pick comes back in onActivityResult under REQUEST_BACKGROUND_PHOTO; the file
        // provider authority is the package name followed by the file_provider_name string.
        findViewById(R.id.collage_bg_photo).setOnClickListener(v -> ImageUtils.openImagePicker(this,
                REQUEST_BACKGROUND_PHOTO, getString(R.string.collage_no_picker),
                getPackageName() + getString(R.string.file_provider_name)));

        findViewById(R.id.collage_tab_layout).setOnClickListener(v -> showPanel(templateList));
        findViewById(R.id.collage_tab_border).setOnClickListener(v -> showPanel(borderPanel));
        findViewById(R.id.collage_tab_background).setOnClickListener(v -> showPanel(backgroundPanel));
        findViewById(R.id.collage_back).setOnClickListener(v -> finish());
        findViewById(R.id.collage_save).setOnClickListener(v -> saveCollage());
    }

    /** Decodes each path at most at the size the memory allows for their count, turned upright. */
    public ArrayList<Bitmap> loadPhotos() {
        // The extra holds either a single String or a String[]; a single path is wrapped so the
        // loop handles both alike. getExtras must not be null here.
        Object extra = getIntent().getExtras().get("selected_image_path");
        String[] paths = extra instanceof String[] ? (String[]) extra : new String[]{(String) extra};
        // Orientations are indexed by the same position as the paths, so this array must be at
        // least as long as the path list.
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        // One size cap is shared by all photos, derived from their count and MAX_PHOTO_SIZE.
        int maxSize = AppUtils.getMaxSize(this, paths.length, MAX_PHOTO_SIZE);
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromPath(paths[i], maxSize);
            // An unreadable file is left out.
            if (bitmap != null) {
                bitmap = AppUtils.rotateBitmap(bitmap, paths[i], orientations[i]);
                // Sampled decoding only lands near the cap, so the turned bitmap is fitted within
                // maxSize by maxSize as the last step.
                photos.add(app.ui.ImageUtils.resizeBitmap(bitmap, maxSize, maxSize));
            }
        }
        return photos;
    }

    /**
     * After each call exactly one of the three panels is visible; passing any other view hides all
     * three.
     */
    public void showPanel(View panel) {
        templateList.setVisibility(panel == templateList ? View.VISIBLE : View.GONE);
        borderPanel.setVisibility(panel == borderPanel ? View.VISIBLE : View.GONE);
        backgroundPanel.setVisibility(panel == backgroundPanel ? View.VISIBLE : View.GONE);
    }

    /**
     * exportBitmap runs on the main thread before the task starts; the task then owns that bitmap
     * and recycles it after writing.
     */
    public void saveCollage() {
        saveTask = new SaveTask();
        saveTask.execute(collageView.exportBitmap());
    }

    /** Opens the share screen with the saved picture. */
    public void openShareScreen(Uri uri) {
        Intent intent = new Intent(this, SaveAndShareActivity.class);
        // The share screen receives the saved picture's Uri as a string under KEY_CHOOSE.
        intent.putExtra("KEY_CHOOSE", uri.toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BACKGROUND_PHOTO) {
            // Any result code, including a cancel, is passed on for the controller to handle.
            controller.onImagePicked(resultCode, data);
        }
    }

    /** A colour from the swatches or the colour list. */
    @Override
    public void onPatternSelected(int color) {
        collageView.setCollageColor(color);
    }

    /** A tab was chosen; the background stays until an item of it is. */
    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        collageView.setBackgroundPhoto(bitmap);
    }

    /** Slot -1 with no bitmap is the "none" tab; otherwise a pattern tile. */
    @Override
    public void onBitmapChosen(int slot, Bitmap bitmap) {
        // The slot number is not read; only whether a bitmap came decides between clearing the
        // background and tiling a pattern.
        if (bitmap == null) {
            collageView.clearBackground();
        } else {
            collageView.setPattern(bitmap);
        }
    }

    /** Writes the rendered collage to the gallery (PNG when its background is clear, else JPEG). */
    public class SaveTask extends BackgroundTask<Bitmap, Void, Uri> {
        /**
         * Decided on the main thread before the write, so the background thread reads a fixed
         * choice; PNG keeps the transparency of a translucent collage.
         */
        public boolean png;

        @Override
        public void onPreExecute() {
            png = collageView.isTranslucent();
            loadingDialog.show();
        }

        @Override
        public Uri doInBackground(Bitmap... bitmaps) {
            // The file name is the current time in milliseconds plus .png or .jpg, the folder is
            // the directory string after a slash, and the last argument picks PNG encoding.
            Uri uri = ImageUtils.saveBitmapToGallery(CollageArtActivity.this, bitmaps[0],
                    System.currentTimeMillis() + (png ? ".png" : ".jpg"), "/" + getString(R.string.directory), png);
            // The exported bitmap is recycled once written, so it must not be drawn or reused
            // after this task has run.
            bitmaps[0].recycle();
            return uri;
        }

        @Override
        public void onPostExecute(Uri uri) {
            loadingDialog.dismiss();
            // A null Uri means the write failed, and a short toast shows instead of the share
            // screen.
            if (uri != null) {
                openShareScreen(uri);
            } else {
                Toast.makeText(CollageArtActivity.this, R.string.collage_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Template strip: a thumbnail per template of the set; a click shows that template. */
    @SuppressLint("InflateParams")
    public class TemplateAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
        /**
         * The template set for the current photo count; its groups list holds one entry per
         * thumbnail position.
         */
        public BaseLayout layouts;
        public int thumbSize;

        public TemplateAdapter(BaseLayout layouts, int thumbSize) {
            this.layouts = layouts;
            this.thumbSize = thumbSize;
        }

        @Override
        public ImageAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item root's own layout attributes are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_pattern, null);
            ImageAdapter.ImageHolder holder = new ImageAdapter.ImageHolder(view, true);
            // Both the old and the new selection are redrawn so the red highlight moves between
            // thumbnails; the old index is read before setTemplate changes templateIndex.
            view.setOnClickListener(v -> {
                int previous = collageView.templateIndex;
                collageView.setTemplate(holder.getAdapterPosition());
                notifyItemChanged(previous);
                notifyItemChanged(holder.getAdapterPosition());
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageAdapter.ImageHolder holder, int position) {
            // Each thumbnail is drawn anew on every bind from its group, in the placeholder
            // colour.
            holder.imageView.setImageBitmap(CollageView.templateThumbnail(layouts.groups.get(position), thumbSize,
                    ColorResources.getColor(CollageArtActivity.this, R.color.place_holder_odd)));
            // The item of the current template gets a red background and the others a transparent
            // one.
            holder.itemLayout.setBackgroundColor(ColorResources.getColor(CollageArtActivity.this,
                    position == collageView.templateIndex ? R.color.red_main : R.color.transparent));
        }

        @Override
        public int getItemCount() {
            return layouts.groups.size();
        }
    }

    /** SeekBar listener that only needs progress changes. */
    public abstract static class SeekBarChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
