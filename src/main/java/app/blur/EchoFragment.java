/*
 * Shows an EchoView layer over a preview of the source bitmap, where the layer is built from the
 * sticker view's saved sticker bitmap and a loading dialog. init must run before the view is
 * created, because initViews reads sourceBitmap and setupSticker reads stickerView. Save hands the
 * layer's bitmap to the callback's onResult, and back or handleBackPressed report onFinish(false).
 * The mode button moves the layer to its next mode and shows the new mode in a toast.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ui.base.BaseFragment;

import app.echo.EchoView;

import app.ui.LoadingDialog;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerView;

public class EchoFragment extends BaseFragment {

    public Bitmap sourceBitmap;
    public StickerView stickerView;
    public BlurEraserFragment.EditCallback listener;

    public ImageButton backButton;
    public ImageButton saveButton;
    public ImageView previewImage;

    public RelativeLayout container;

    public LoadingDialog stickerCallback;

    public EchoView stickerLayer;

    private void onBackClicked(View v) {
        closeEditor();
    }

    private void onSaveClicked(View v) {
        // setListener must have been called before any button is clicked, because listener is used
        // without a null check here and in closeEditor.
        listener.onResult(stickerLayer.getBitmap());
    }

    private void onModeClicked(View v) {
        if (stickerLayer != null) {
            stickerLayer.nextMode();
            Toast.makeText(context, "mode : " + stickerLayer.getMode(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_echo;
    }

    @Override
    public void initViews(View view) {
        previewImage = view.findViewById(R.id.imvSrc);
        backButton = view.findViewById(R.id.btnBack);
        saveButton = view.findViewById(R.id.btnSave);

        backButton.setOnClickListener(v -> onBackClicked(v));
        saveButton.setOnClickListener(v -> onSaveClicked(v));

        if (sourceBitmap != null) {
            previewImage.setImageBitmap(sourceBitmap);
        }

        container = view.findViewById(R.id.layout);

        view.findViewById(R.id.button1).setOnClickListener(v -> onModeClicked(v));

        stickerCallback = new LoadingDialog(getActivity());
        // Must run after the container lookup and after the loading dialog is created, since
        // setupSticker adds the layer to container and passes stickerCallback to it.
        setupSticker();

    }

    public final void setupSticker() {
        stickerLayer = new EchoView(getContext(), stickerView.getSavedStickerBitmap(), stickerCallback);
        // The layer's height is the screen height minus 112dp; for example, a 1920px screen at
        // density 3 gives 1920 - 336 = 1584px.
        stickerLayer.setViewSize(getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics())));
        container.addView(stickerLayer);
    }


    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public void closeEditor() {
        listener.onFinish(false);
    }

    public void handleBackPressed() {
        closeEditor();
    }

    public void setListener(BlurEraserFragment.EditCallback listener) {
        this.listener = listener;
    }

    public void init(Bitmap source, Matrix matrix, StickerView stickerView) {
        this.sourceBitmap = source;
        this.stickerView = stickerView;
    }
}
