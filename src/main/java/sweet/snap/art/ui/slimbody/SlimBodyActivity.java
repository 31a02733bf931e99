/*
 * Loads one photo as a mutable bitmap, keeps an immutable copy as history step 0, and opens
 * SkinColorEditor on it at once. When a tool reports an edit through onToolApplied, the redo steps
 * past the current index are dropped, a copy of the picture is appended, and the tool is told to
 * close; onToolClosed then hides the tool bar. Undo and redo put a fresh mutable copy of a stored
 * step on screen, so stored steps are never painted on. Save, undo, redo, back and the tool button
 * all do nothing while isProcessing is set.
 */
package sweet.snap.art.ui.slimbody;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.collage2.AppUtils;
import app.skincolor.SkinColorEditor;
import app.ui.ActivityLauncher;
import app.ui.LoadingDialog;
import app.util.ImageUtils;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.widgets.ScaleImage;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import task.BackgroundTask;

/**
 * The retouch screen. Extras: path (the photo), orientationImage (its clockwise degrees) and
 * HairColor (true: hair colour, else skin colour). It opens the colour tool (SkinColorEditor) on
 * the photo at once; each applied edit is a step that the header's undo and redo move through
 * while no tool is open (an open tool undoes its own strokes). Compare, held down, shows the photo
 * as loaded; Save writes the current picture to the gallery and opens the share screen.
 */
public class SlimBodyActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /** The open tool; the screen asks it to close, changed telling whether its edit was applied. */
    public interface ToolCallback {
        void onCloseRequested(boolean changed);
    }

    // Longest side of the photo, before the memory limit.
    public static final float MAX_PHOTO_SIZE = 1500.0f;

    public LoadingDialog loadingView;
    /**
     * Read once from the HairColor extra; it picks the tool button's label and which draw row of
     * the panel is hidden.
     */
    public boolean isHairMode;
    /** Set while a tool renders; the screen's buttons and back wait for it. */
    public boolean isProcessing;
    public View optionsView;
    public View redoButton;
    public View undoButton;
    public View compareView;
    public View bottomUtils;
    public ScaleImage scaleImage;
    /** The picture being edited; the open tool paints its edit into it. */
    public Bitmap image;
    /** Step 0 is the photo as loaded. */
    public ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * Index in history of the step on screen: 0 after loading, and always below history.size().
     */
    public int historyIndex;
    public ToolCallback toolCallback;
    public SaveTask saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slim_body);
        image = loadPhoto();
        if (image == null) {
            finish();
            return;
        }
        // The stored step is an immutable copy, so later painting into image leaves step 0 as
        // loaded for compare and undo.
        history.add(image.copy(Bitmap.Config.ARGB_8888, false));
        isHairMode = getIntent().getBooleanExtra("HairColor", false);
        loadingView = new LoadingDialog(this);
        scaleImage = findViewById(R.id.mScaleImage);
        optionsView = findViewById(R.id.mOptionsLayout);
        undoButton = findViewById(R.id.mUndoButton);
        redoButton = findViewById(R.id.mRedoButton);
        compareView = findViewById(R.id.mCompareButton);
        bottomUtils = findViewById(R.id.mBottomUtils);
        // The draw/erase panel shows the row of this screen's mode only.
        findViewById(isHairMode ? R.id.rlt_slim_skin_color_draw : R.id.rlt_slim_hair_color_draw).setVisibility(View.GONE);
        Button toolButton = findViewById(R.id.btnColorTool);
        toolButton.setText(isHairMode ? R.string.hair_color : R.string.skin_color);
        toolButton.setOnClickListener(this);
        findViewById(R.id.mBackButton).setOnClickListener(this);
        findViewById(R.id.mSaveButton).setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        compareView.setOnTouchListener(this);
        scaleImage.setImageBitmap(image);
        openTool();
    }

    /** Decodes the photo at most at the size memory allows, turned upright and mutable. */
    public Bitmap loadPhoto() {
        String path = getIntent().getStringExtra("path");
        int orientation = getIntent().getIntExtra("orientationImage", 0);
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromPath(path, AppUtils.getMaxSize(this, 1, MAX_PHOTO_SIZE));
        if (bitmap == null) {
            return null;
        }
        // The copy makes the bitmap mutable, whatever the decoder returned, because the tool
        // paints straight into it.
        return AppUtils.rotateBitmap(bitmap, path, orientation).copy(Bitmap.Config.ARGB_8888, true);
    }

    public void openTool() {
        // Set before the tool is made; onClick and onBackPressed return early while it stays true.
        isProcessing = true;
        bottomUtils.setVisibility(View.VISIBLE);
        // The editor gets the same bitmap instance the screen holds, so its painting changes image
        // directly; it is kept as the callback for asking it to close.
        toolCallback = new SkinColorEditor(image, this, scaleImage);
    }

    /** The tool has painted its edit into image: that is a new step, and the tool closes. */
    public void onToolApplied() {
        // Steps after the current one are redo steps, and a new edit discards them. Example: a
        // history of 4 with index 1 is cut to 2, the new copy makes 3, and the index becomes 2.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(image.copy(Bitmap.Config.ARGB_8888, false));
        historyIndex++;
        // The step is recorded before the tool is asked to close.
        toolCallback.onCloseRequested(true);
    }

    /** The tool has handed the buttons, the compare view and the picture back. */
    public void onToolClosed() {
        // With no tool open, the tool button can open a new one and back leaves the screen.
        toolCallback = null;
        bottomUtils.setVisibility(View.GONE);
    }

    public void logEvent(String event) {
        ActivityLauncher.logEvent(this, event);
    }

    @Override
    public void onClick(View view) {
        if (isProcessing) {
            return;
        }
        int id = view.getId();
        if (id == R.id.mUndoButton) {
            // Step 0 has no step before it to undo to.
            if (historyIndex > 0) {
                showStep(historyIndex - 1);
            }
        } else if (id == R.id.mRedoButton) {
            if (historyIndex < history.size() - 1) {
                showStep(historyIndex + 1);
            }
        } else if (id == R.id.mSaveButton) {
            saveTask = new SaveTask();
            // The task gets a copy because it recycles what it is given after writing; image stays
            // usable for further edits.
            saveTask.execute(image.copy(Bitmap.Config.ARGB_8888, false));
        } else if (id == R.id.mBackButton) {
            onBackPressed();
        } else if (id == R.id.btnColorTool) {
            // Only one tool can be open at a time, so a click while one is open is ignored.
            if (toolCallback == null) {
                openTool();
            }
        }
    }

    public void showStep(int index) {
        historyIndex = index;
        // A mutable copy goes on screen so the next tool paints on it, leaving the stored step
        // intact for later undo or redo.
        image = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
        scaleImage.setImageBitmap(image);
    }

    /** The compare view: held down, the photo as loaded. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // While pressed the screen shows step 0, and on release or cancel it returns to the
            // current image; returning true keeps the following events coming to this listener.
            scaleImage.setImageBitmap(history.get(0));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaleImage.setImageBitmap(image);
        }
        return true;
    }

    /** Back closes the open tool without its edit, else the screen. */
    @Override
    public void onBackPressed() {
        if (isProcessing) {
            return;
        }
        if (toolCallback != null) {
            // false: the tool closes without applying its edit.
            toolCallback.onCloseRequested(false);
        } else {
            super.onBackPressed();
        }
    }

    /** Opens the share screen with the saved picture. */
    public void openShareScreen(Uri uri) {
        Intent intent = new Intent(this, SaveAndShareActivity.class);
        intent.putExtra("KEY_CHOOSE", uri.toString());
        startActivity(intent);
    }

    /** Writes the picture to the gallery as JPEG. */
    public class SaveTask extends BackgroundTask<Bitmap, Void, Uri> {

        @Override
        public void onPreExecute() {
            loadingView.show();
        }

        @Override
        public Uri doInBackground(Bitmap... bitmaps) {
            Uri uri = ImageUtils.saveBitmapToGallery(SlimBodyActivity.this, bitmaps[0],
                    System.currentTimeMillis() + ".jpg", "/" + getString(R.string.directory), false);
            // This recycles the copy made in onClick, not image.
            bitmaps[0].recycle();
            return uri;
        }

        @Override
        public void onPostExecute(Uri uri) {
            loadingView.dismiss();
            if (uri != null) {
                // RESULT_OK is set only after a successful write, for the caller that started this
                // screen for a result.
                setResult(RESULT_OK);
                openShareScreen(uri);
            } else {
                Toast.makeText(SlimBodyActivity.this, R.string.slim_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
