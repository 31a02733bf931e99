/*
 * Runs a photo app's home screen: it lists the shop's sticker and frame packs, shows one promo ad,
 * and sends each home action to an image pick, the camera or an editing tool. Most actions pass
 * request code 409 and a pick type to StoragePermissionHelper.requestSizeTask. Their results come
 * back through onActivityResult, where pickType decides between cropping with uCrop and handing
 * the image to ImagePicker, whose onPicked listener opens the matching editor with request code
 * 404. A chosen pack, frame type or shop item waits in fields that openFrameEditor reads and then
 * clears. The colour splash and motion tools open as fragments over this screen and return bitmaps
 * through editCallback and cropCallback. Broadcast receivers wait for the remote config, mark
 * packs as downloaded and watch for connectivity when the screen starts offline.
 */
package sweet.snap.art.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import ads.AdManager2;
import ads.CloseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.blur.BlurEraserFragment;
import app.blur.MotionFragment;

import app.collage2.AppUtils;
import app.collage2.FragmentHelper;
import app.collage2.UriUtils;

import app.config.AdSwitch;
import app.config.ProcessResponseReceiver;

import app.editor.adapter.StickerGridAdapter;

import app.home.option.StoragePermissionHelper;

import app.sticker.fragment.MaterialDownloadedFragment;
import app.sticker.fragment.PreviewThumbnailFragment;
import app.sticker.fragment.StickerShopFragment;

import app.ui.ActivityHelper;
import app.ui.ActivityLauncher;
import app.ui.AppConfig;
import app.ui.ColorPalette;
import app.ui.DialogUtils;
import app.ui.ImageHolder;
import app.ui.LoadingDialog;
import app.ui.Navigator;
import app.ui.NetworkUtils;
import app.ui.PrefsUtils;
import app.ui.ScreenMetrics;

import app.ui.widget.StickerGridItemListener;

import compat.ViewHelper;

import core.AppSession;
import core.BaseActivity;

import gallery.GalleryFragment;

import imaging.ImageDecoder;

import media.ImagePicker;

import permissions.dispatcher.PermissionRequest;

import app.premium.PremiumDialogFragment;

import promo.AdItem;
import promo.AdResponse;

import remote.AdApi;

import state.StickerState;

import update.UpdateChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import sweet.snap.art.base.BaseActivity.LayoutMode;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.collage.CollageArtActivity;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.gallery.GalleryActivity;
import sweet.snap.art.ui.listphoto.ListPhotoActivity;
import sweet.snap.art.ui.slimbody.SlimBodyActivity;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * Acts as its own StickerGridItemListener: the click listener built in showStickerList forwards
 * every item without state 1 to onStickerClick here. The CloseCallback method onClose does
 * nothing.
 */
public class MainActivity extends BaseActivity implements CloseCallback, StickerGridItemListener {

    public BottomSheetBehavior bottomSheet;
    public View moreButton;
    public GifImageView loadingGif;

    public ImagePicker picker;
    /**
     * Only pickImageForResult sets this. onActivityResult, openCutWithSource and the picker's
     * onPicked read it later, so it must still hold the value of the pick whose result is being
     * handled; a second pick started before the first returns overwrites it.
     */
    public int pickType;
    /**
     * Orientation of the current photo as read by AppUtils.getOrientation, sent as the
     * orientationImage extra. onActivityResult, onNewIntent and the camera branch overwrite it,
     * and openEditedPhoto sets it to 0.
     */
    public int orientation = 0;
    /**
     * Pack position and name chosen for the frame editor; -1 and null mean none. openFrameEditor
     * sends them and then resets both, and so does resetSelection.
     */
    public int stickerPos = -1;
    public String stickerName;

    public ProcessResponseReceiver responseReceiver;
    public ConnectivityReceiver connectivityReceiver;
    public MaterialReceiver materialReceiver;
    public RelativeLayout moreOverlay;
    public RecyclerView shopList;
    /**
     * The loading dialog that the picker's onLoadStarted shows and onLoadFinished dismisses.
     */
    public LoadingDialog permissions;
    public View loadingView, noNetworkView;

    public FragmentActivity host;
    public StickerGridItemListener stickerListener;
    public StickerGridAdapter adapter;
    public StickerGridItem selectedItem;
    /**
     * The ad data and the view that shows it arrive separately, from fetchAds and from the
     * adapter. adBound stops bindNativeAdView from filling a view more than once.
     */
    public AdItem nativeAd;
    public View adView;
    public boolean adBound = false;
    public ImageHolder imageHolder;

    public Handler handler = new Handler();
    /**
     * When true, openFrameEditor sends hideFrame and forces selectedSticker to "sticker",
     * overriding any chosen pack.
     */
    public boolean hideFrame;
    public File cameraImage;
    /**
     * -1 means unset; several entry points set -2 before the pick starts. It is sent as
     * selectedFrameType and reset to -1 after each launch of the frame editor.
     */
    public int frameType = -1;
    /**
     * Polls once a second on this activity's handler until the file in the cameraImage field
     * exists, then marks the session ready and stops rescheduling. Because it dereferences that
     * field, cameraImage must be set before the runnable is posted.
     */
    public Runnable imageCheckRunnable = new Runnable() {
        @Override
        public void run() {

            if (cameraImage.exists()) {
                AppSession.state = AppSession.readyState;
                handler.removeCallbacks(imageCheckRunnable);
                Log.e("camera", "image exists");
            } else {
                Log.e("camera", "image =null");
                handler.postDelayed(imageCheckRunnable, 1000);
            }
        }
    };

    /**
     * Gets the colour splash fragment's outcome. Every path removes the fragment and calls
     * ActivityHelper.refresh, but only a finished result goes on to the frame editor. When the
     * user leaves with unsaved changes, a dialog asks first, and the fragment is removed only from
     * that dialog's listener.
     */
    public BlurEraserFragment.EditCallback editCallback = new BlurEraserFragment.EditCallback() {
        @Override
        public void onResult(Bitmap bitmap) {
            // The finished photo leaves the tool for the frame editor.
            removeEditFragment();
            ActivityHelper.refresh(MainActivity.this);
            openEditedPhoto(bitmap);
        }

        @Override
        public void onFinish(boolean unsavedChanges) {
            if (unsavedChanges) {
                DialogUtils.showFontDialog(MainActivity.this, null, getString(R.string.discard_unsave_change),
                        getString(R.string.discard), true, true, (dialog, which) -> {
                            removeEditFragment();
                            ActivityHelper.refresh(MainActivity.this);
                        });
            } else {
                removeEditFragment();
                ActivityHelper.refresh(MainActivity.this);
            }
        }
    };
    /**
     * Follows the same rules as editCallback, for the motion fragment that processDecodedImage
     * opens.
     */
    public MotionFragment.Listener cropCallback = new MotionFragment.Listener() {
        @Override
        public void onApply(Bitmap bitmap) {
            // The finished photo leaves the tool for the frame editor.
            removeCropFragment();
            ActivityHelper.refresh(MainActivity.this);
            openEditedPhoto(bitmap);
        }

        @Override
        public void onClose(boolean unsavedChanges) {
            if (unsavedChanges) {
                DialogUtils.showFontDialog(MainActivity.this, null, getString(R.string.discard_unsave_change),
                        getString(R.string.discard), true, true, (dialog, which) -> {
                            removeCropFragment();
                            ActivityHelper.refresh(MainActivity.this);
                        });
            } else {
                removeCropFragment();
                ActivityHelper.refresh(MainActivity.this);
            }
        }
    };

    /**
     * Stays true for 2000 ms after a first back press on the bare home screen; a second press in
     * that window exits.
     */
    public boolean exitPending = false;

    private void onMoreButtonClick(View view) {
        openStickerShop();
    }

    private void resetExitPending() {
        exitPending = false;
    }

    /**
     * These helpers run from the ad close callbacks in onBeautyClick, onCamera, onClickCollection,
     * onCollage and onPhoto. Each one starts the action the ad held back.
     */
    private void onBeautyPermissionGranted() {
        startBeauty();
    }

    private void onCameraPermissionGranted() {
        startCameraCapture();
    }

    private void onCollectionPermissionGranted() {
        StoragePermissionHelper.requestStorageAccess(this);
    }

    private void onCollagePermissionGranted() {
        startCollage();
    }

    private void onPhotoPermissionGranted() {
        openPhotoPicker();
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity's state has been
     * saved, but then the removal is not part of that saved state.
     */
    private void closeStickerShop() {
        StickerShopFragment fragment = FragmentHelper.findShopFragment(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Opens the store page of the advertised package unless that app is already installed. In that
     * case the click does nothing.
     */
    private void onNativeAdClick(View view) {
        if (!AppUtils.isAppInstalled(nativeAd.getPackageName())) {
            AppUtils.openStore(nativeAd.getPackageName(), this);
        }
    }

    /**
     * Opens this app's own store page. A required update also finishes this activity.
     */
    private void onUpdateConfirmed(boolean required, DialogInterface dialog, int which) {
        AppUtils.openStore(getPackageName(), this);
        dialog.cancel();
        if (required) {
            finish();
        }
    }

    /**
     * An AlertDialog closes itself after a button click, so the ignore button needs no work.
     */
    private static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    /**
     * Either setNativeAd or bindNativeAdView can run first. If the view is already known and still
     * unbound, it is filled now; otherwise bindNativeAdView fills it once the adapter supplies the
     * view.
     */
    public void setNativeAd(AdItem nativeAd) {
        this.nativeAd = nativeAd;
        if (!adBound && adView != null) {
            bindNativeAdView(adView);
        }

    }

    public void bindNativeAdView(View adView) {
        this.adView = adView;

        // adBound is set before filling, so a later call with another view or another ad keeps the
        // first binding.
        if (nativeAd != null && !adBound) {
            adBound = true;

            UnifiedNativeAdView adView2 = adView.findViewById(R.id.tnaRoot);

            RoundedImageView imageView = adView2.findViewById(R.id.ad_app_icon);

            TextView tvTitle = adView2.findViewById(R.id.ad_headline);
            TextView tvDesc = adView2.findViewById(R.id.ad_body);

            ImageView imvCover = adView2.findViewById(R.id.imvCover);

            Button btnInstall = adView2.findViewById(R.id.ad_call_to_action);
            TextView tvAdvertiser = adView2.findViewById(R.id.advertiserView);

            tvAdvertiser.setText(nativeAd.getBody());

            imageView.postInvalidate();

            Picasso.get().load(nativeAd.getIconUrl()).into(imageView);
            Picasso.get().load(nativeAd.getCoverUrl()).into(imvCover);
            tvTitle.setText(nativeAd.getHeadline());
            tvDesc.setText(nativeAd.getBody());
            btnInstall.setText(nativeAd.getCallToAction());
            // The cover keeps a 16:9 ratio across the screen width minus the dimen_5x margin. For
            // example, a 1080-pixel screen with a 40-pixel margin gives a width of 1040 and a
            // height of 1040 × 9 / 16 = 585 pixels.
            int coverSize = getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.dimen_5x);
            int coverHeight = (int) (coverSize * 9.0f / 16.0f);
            imvCover.getLayoutParams().height = coverHeight;
            imvCover.requestLayout();
            adView2.setOnClickListener(this::onNativeAdClick);
        }

    }

    @Override
    public LayoutMode getLayoutMode() {
        return LayoutMode.NONE;
    }

    @Override
    public void initData() {

    }

    /**
     * A denied permission and a rationale request both show the same explanation dialog, which
     * lets the PermissionRequest either proceed or cancel.
     */
    public void onPermissionDenied(final PermissionRequest callback) {
        showPermissionEducationDialog(callback);
    }

    public void onPermissionRationale(final PermissionRequest callback) {
        showPermissionEducationDialog(callback);
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its two buttons, and each
     * button settles the pending PermissionRequest.
     */
    public void showPermissionEducationDialog(final PermissionRequest callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setPositiveButton(R.string.positive_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.proceed();
            }
        });
        dialogBuilder.setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.cancel();
            }
        });
        dialogBuilder.setTitle(R.string.permission_education_title);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(R.string.permission_education_message);
        dialogBuilder.show();
    }

    /**
     * A required update gets only the update button and cannot be dismissed. An optional one also
     * gets a button that just closes the dialog.
     */
    public void showUpdateDialog(boolean required) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.update_app_title));
        dialog.setMessage(getString(R.string.update_app_message));
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.update, (dialog1, which) -> onUpdateConfirmed(required, dialog1, which));

        if (!required) {
            dialog.setNegativeButton(R.string.negative_dialog_button, (dialog1, which) -> onDialogIgnored(dialog1, which));
        }

        dialog.show();
    }

    /**
     * This assigns loadingView, so it must run before hideHomeLoading, which dereferences it.
     * initView calls it before the sticker list can be shown.
     */
    public void showHomeLoading() {
        loadingView = findViewById(R.id.rlt_home_loading_list);
        loadingView.setVisibility(View.VISIBLE);
        updateNetworkViews();
    }

    /**
     * Crops the picked image with uCrop into the app-private file tmp191119, replacing any earlier
     * crop. The result returns with UCrop.REQUEST_CROP, and openCutWithSource reads the same file.
     */
    public void startCrop(Uri uri) {
        UCrop crop = UCrop.of(uri, Uri.fromFile(getFileStreamPath("tmp191119")));
        UCrop.Options options = new UCrop.Options();
        int colorDark = getResources().getColor(R.color.colorPrimaryDark);
        options.setStatusBarColor(colorDark);
        crop.withOptions(options);
        crop.start(this);

    }

    /**
     * Builds the frame editor intent from the pending selection and starts it with request code
     * 404. It then clears stickerName, stickerPos, frameType and selectedItem, so each selection
     * applies to one launch only.
     */
    public void openFrameEditor(String path) {
        int maxSize = AppUtils.getMaxSize(this, 1, 1500.0f);

        Intent intent = new Intent(getApplicationContext(), FrameEditorActivity.class);
        intent.putExtra("selectedImagePath", path);
        intent.putExtra("MAX_SIZE", maxSize);
        intent.putExtra("orientationImage", orientation);

        // selectedSticker can be written up to three times, and the last write wins. The default
        // is _default_overlay when StickerState.items is set and sticker otherwise; a chosen pack
        // name replaces it; hideFrame then forces sticker. For example, stickerName "pack1" with
        // hideFrame true sends "sticker" but still sends selectedStickerPos.
        if (StickerState.items != null) {
            intent.putExtra("selectedSticker", "_default_overlay");
        } else {
            intent.putExtra("selectedSticker", "sticker");
        }

        if (stickerName != null) {
            intent.putExtra("selectedSticker", stickerName);
            intent.putExtra("selectedStickerPos", stickerPos);
        }
        if (hideFrame) {
            intent.putExtra("hideFrame", true);
            intent.putExtra("selectedSticker", "sticker");
        }
        // A shop item adds its tag as typeItem and its package name as package. Without one, shop
        // is sent as false.
        if (selectedItem != null) {
            intent.putExtra("shop", true);
            intent.putExtra("typeItem", selectedItem.getTag());
            intent.putExtra("package", selectedItem.getPackageName());
        } else {
            intent.putExtra("shop", false);
        }
        intent.putExtra("selectedFrameType", frameType);
        AppUtils.prepareEditor(this);
        startActivityForResult(intent, 404);
        stickerName = null;
        stickerPos = -1;
        frameType = -1;
        selectedItem = null;
    }

    public void hideHomeLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void initEditLabel() {
        final TextView update = findViewById(R.id.txt_home_edit);
        update.setText("Edit");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {
    }

    /**
     * Sets up the home screen in order: views first, then the picker, then the loading state, then
     * the steps that depend on the config. updateNetworkViews, showHomeLoading and showStickerList
     * use the views found here, so those views must be assigned before these calls.
     */
    @Override
    public void initView() {
        ActivityHelper.refresh(this);
        permissions = new LoadingDialog(this);
        try {
            stickerListener = this;
        } catch (ClassCastException e) {
        }
        loadingGif = findViewById(R.id.viewLoadingGif);
        noNetworkView = findViewById(R.id.viewNoneNetwork);
        moreButton = findViewById(R.id.btnMore);
        moreButton.setOnClickListener(this::onMoreButtonClick);
        moreOverlay = findViewById(R.id.rlt_main_more_overlay);
        moreOverlay.setOnClickListener(v -> hideMoreSheet());
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.ll_main_bottom_sheet));
        // The overlay goes with the sheet, however the sheet is collapsed.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    moreOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });

        initPicker();

        host = MainActivity.this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenMetrics.initScreenSize(this);
        shopList = findViewById(R.id.rcv_shop_free_list_home);
        showHomeLoading();
        initEditLabel();
        // An updateStatus of -1 means the remote config has not been processed yet. In that case
        // the update check, the ads and the sticker list wait for the PROCESS_RESPONSE broadcast;
        // otherwise they run at once. The receiver is kept in a field so onDestroy can unregister
        // it.
        if (AppConfig.updateStatus == -1) {
            IntentFilter filter = new IntentFilter("com.photo.frame.PROCESS_RESPONSE");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            responseReceiver = new ProcessResponseReceiver();
            responseReceiver.setListener(new ProcessResponseReceiver.ProcessListener() {
                @Override
                public void onProcessed() {
                    showUpdateDialogIfNeeded();
                    fetchAds();
                    showStickerList();
                }

                // A rejected config runs none of the three steps, so the home screen stays in its
                // loading state.
                @Override
                public void onRejected() {
                }
            });
            registerReceiver(responseReceiver, filter);
        } else {
            showUpdateDialogIfNeeded();
            fetchAds();
            showStickerList();
        }

        // The pack receiver is always registered. The connectivity receiver is registered only
        // when the screen starts offline, and it removes itself once a connection is seen.
        registerMaterialReceiver();
        if (!NetworkUtils.isConnected()) {
            connectivityReceiver = new ConnectivityReceiver();
            registerConnectivityReceiver();
        }
    }

    /**
     * A value of 2 shows the required update on every call. A value of 1 is first reset to 0, so
     * the optional prompt does not appear again on a later call. Any other value shows nothing.
     */
    public void showUpdateDialogIfNeeded() {
        int updateFlag = AppConfig.updateStatus;
        if (updateFlag == 2) {
            showUpdateDialog(true);
        } else if (updateFlag == 1) {
            AppConfig.updateStatus = 0;
            showUpdateDialog(false);
        }
    }

    /**
     * Offline, the no-network view replaces the loading animation and the list. Online, the
     * no-network view is hidden and the animation shown, but the list's visibility is left as it
     * is; showStickerList sets that itself.
     */
    public void updateNetworkViews() {
        if (!NetworkUtils.isConnected()) {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.GONE);
            shopList.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            loadingGif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads ads.json through AdApi and chooses at most one ad. A single entry is used as it is.
     * With two entries, the one whose package matches this app's (ignoring case) is skipped: [this
     * app, other] gives other, and [a, b] with neither matching gives a. A null body, a null list,
     * any other count or a failed request leaves the ad unset.
     */
    public void fetchAds() {
        AdApi.load(new Callback<AdResponse>() {
            @Override
            public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                AdResponse adResponse = response.body();
                if (adResponse != null) {
                    List<AdItem> responses = adResponse.getAds();
                    if (responses == null) {
                        return;
                    }
                    String packageName = getApplicationContext().getPackageName();
                    if (responses.size() == 1) {
                        setNativeAd(responses.get(0));
                    } else if (responses.size() == 2) {
                        AdItem nativeAd;
                        if (packageName.equalsIgnoreCase(responses.get(0).getPackageName())) {
                            nativeAd = responses.get(1);
                        } else {
                            nativeAd = responses.get(0);
                        }
                        setNativeAd(nativeAd);
                    }
                }
            }

            @Override
            public void onFailure(Call<AdResponse> call, Throwable t) {

            }
        }, "ads.json");
    }

    public void showStickerList() {
        ArrayList<StickerGridItem> hinhDown = new ArrayList<>();
        ArrayList<StickerGridItem> hinhDownList = new ArrayList<>();
        ArrayList<StickerGridItem> listhinh = new ArrayList<>();
        ColorPalette myColor = AppConfig.palette;
        // The list shows the shop's packs; until the catalogue is here it waits for it.
        if (myColor == null) {
            ColorPalette.load(this, this::showStickerList);
            return;
        }
        // The adapter gets two separate lists holding the same catalogue items, so adding to or
        // removing from one leaves the other and the catalogue unchanged.
        hinhDown.addAll(myColor.items);
        hinhDownList.addAll(myColor.items);
        StickerGridAdapter.StickerClickListener stickerClickListener = new StickerGridAdapter.StickerClickListener() {
            @Override
            public void onStickerClick(StickerGridItem item, List<StickerGridItem> items, int position) {
                if (item.getState() == 1) {
                    showPreviewThumbs(items, position, false);
                } else {
                    if (stickerListener != null) {
                        stickerListener.onStickerClick(item, position);
                    }
                }
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        shopList.setLayoutManager(layoutManager);
        ViewHelper.setNestedScrolling(shopList, false);
        adapter = new StickerGridAdapter(layoutManager, this,
                hinhDownList, hinhDown, this,
                stickerClickListener
        );

        // The adapter hands over the ad row's view here, and bindNativeAdView fills it if the ad
        // data has already arrived.
        adapter.setViewClickListener(new StickerGridAdapter.ViewClickListener() {
            @Override
            public void onViewClick(View adView) {
                bindNativeAdView(adView);
            }
        });

        ColorPalette color = AppConfig.palette;
        adapter.setSpanCount(0);
        shopList.setAdapter(adapter);
        // The list is made visible before updateNetworkViews runs, so that call can still hide it
        // when the device is offline. After that the loading view goes and the More button
        // appears.
        shopList.setVisibility(View.VISIBLE);
        updateNetworkViews();
        hideHomeLoading();
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used for pick type 202: opens the cut tool on the picked path with request code 404.
     */
    public void openCutActivity(String path, int orientationImage) {
        Intent cut = new Intent(getApplicationContext(), CutActivity.class);
        cut.putExtra("path", path);
        cut.putExtra("orientationImage", orientationImage);
        startActivityForResult(cut, 404);
    }

    /**
     * Runs for every UCrop.REQUEST_CROP result whatever its result code. Only a null intent is
     * screened out.
     */
    public void openCutWithSource(Intent data) {
        if (data != null) {
            // Maps the pick type to CutActivity's "from" value: -3 stays -3, -4 stays -4, and 9
            // becomes -5. Any other pick type launches nothing. The photo is the crop's output,
            // tmp191119.
            if (pickType == -3) {
                Intent cutCollageActivityIntent = new Intent(getApplicationContext(), CutActivity.class);
                cutCollageActivityIntent.putExtra("from", -3);
                cutCollageActivityIntent.putExtra("path", getFileStreamPath("tmp191119").getAbsolutePath());
                startActivityForResult(cutCollageActivityIntent, 404);
            } else if (pickType == -4) {
                Intent cutCollageActivityIntent = new Intent(getApplicationContext(), CutActivity.class);
                cutCollageActivityIntent.putExtra("from", -4);
                cutCollageActivityIntent.putExtra("path", getFileStreamPath("tmp191119").getAbsolutePath());
                startActivityForResult(cutCollageActivityIntent, 404);
            } else if (pickType == 9) {
                Intent cutCollageActivityIntent = new Intent(getApplicationContext(), CutActivity.class);
                cutCollageActivityIntent.putExtra("from", -5);
                cutCollageActivityIntent.putExtra("path", getFileStreamPath("tmp191119").getAbsolutePath());
                startActivityForResult(cutCollageActivityIntent, 404);
            }
        }
    }


    /**
     * Hides the overlay at once and collapses the sheet only if it is expanded. The sheet callback
     * would also hide the overlay on collapse.
     */
    public void hideMoreSheet() {
        moreOverlay.setVisibility(View.GONE);
        if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Creates the ImagePicker and routes each picked image by pickType, reading picker.path and
     * the orientation field, which onActivityResult updates before it hands the result over.
     * Activity launches from here use request code 404, except pick type 2, which starts
     * ListPhotoActivity through Navigator without a result.
     */
    public void initPicker() {
        picker = new ImagePicker(MainActivity.this);
        picker.setListener(new ImagePicker.MediaPickerListener() {
            @Override
            public void onPicked() {
                if (pickType == 2) {
                    // For pick type 2 the photo list opens with the picked image, choose mode 1
                    // and a limit of 4 photos.
                    Bundle b = new Bundle();
                    b.putString("IMAGE_PATH", (picker.path));
                    b.putInt("KEY_CHOOSE", 1);
                    b.putInt("KEY_MAX_COUNT", 4);
                    Navigator.startWithExtras(context, ListPhotoActivity.class, b);
                } else if (pickType == 3) {
                    openFrameEditor(picker.path);
                } else if (pickType == 1) {

                    // Pick types 1 and 4 both open SlimBodyActivity; type 4 also sets the
                    // HairColor flag.
                    Intent retouch = new Intent(getApplicationContext(), SlimBodyActivity.class);
                    retouch.putExtra("path", (picker.path));
                    retouch.putExtra("orientationImage", orientation);

                    startActivityForResult(retouch, 404);

                } else if (pickType == 4) {
                    Intent retouch = new Intent(getApplicationContext(), SlimBodyActivity.class);
                    retouch.putExtra("path", (picker.path));
                    retouch.putExtra("orientationImage", orientation);
                    retouch.putExtra("HairColor", true);
                    startActivityForResult(retouch, 404);
                } else if (pickType == -3) {
                    // The shop item's extras go with the cut request, and selectedItem is cleared
                    // here because this path skips openFrameEditor, which would otherwise clear
                    // it.
                    Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                    intent.putExtra("from", -3);
                    intent.putExtra("path", (picker.path));
                    intent.putExtra("orientationImage", orientation);
                    if (selectedItem != null) {
                        intent.putExtra("shop", true);
                        intent.putExtra("typeItem", selectedItem.getTag());
                        intent.putExtra("package", selectedItem.getPackageName());
                        selectedItem = null;
                    } else {
                        intent.putExtra("shop", false);
                    }
                    startActivityForResult(intent, 404);
                } else if (pickType == 201) {
                    // Pick types 201 and 203 open their tools as fragments over this screen, not
                    // as new activities, and ActivityHelper.restore runs after each.
                    processDecodedPhoto(picker.path, orientation);
                    ActivityHelper.restore(MainActivity.this);

                } else if (pickType == 202) {
                    openCutActivity(picker.path, orientation);

                } else if (pickType == 203) {
                    processDecodedImage(picker.path, orientation);
                    ActivityHelper.restore(MainActivity.this);

                } else if (pickType == 205) {
                    openCollageActivity(picker.path, new int[]{orientation});

                }

            }

            @Override
            public void onLoadFinished() {
                permissions.dismiss();
            }

            @Override
            public void onLoadStarted() {
                permissions.show();
            }
        });
    }

    /**
     * Asks a camera app to write the shot to tmppic141218.jpg. From Android N on, the file's place
     * comes from AppUtils.getTempFile and read access to the URI is granted; earlier versions use
     * external storage. onActivityResult rebuilds the same file for request 509, so the name and
     * the version split must match in both places. When no camera app exists, a toast appears
     * instead.
     */
    public void openCamera(int request_code) {
        try {
            ActivityLauncher.open(this, "Home-Camera");
            Intent capture_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File cameraImage;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                capture_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraImage = AppUtils.getTempFile("tmppic141218.jpg", this, "", "");

            } else {
                cameraImage = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            }
            capture_intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    AppUtils.getFileUri(this, cameraImage, false));
            startActivityForResult(capture_intent, request_code);
        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.no_camera), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Clears any pack choice, sets frameType to -2 and requests pick type 3, the value onPicked
     * sends to the frame editor.
     */
    public void openMotionPicker() {
        resetSelection();
        frameType = -2;
        StoragePermissionHelper.requestSizeTask(this, 409, 3);

    }

    /**
     * selectedItem survives resetSelection, which clears only the pack name, position and frame
     * type. Tags are matched ignoring case: background requests pick type -3 for the cut tool,
     * while frame and sticker request type 3. Any other tag sets the pack name and frameType -2,
     * unless the item's state is 1, in which case nothing is requested.
     */
    @Override
    public void onStickerClick(StickerGridItem item, int position) {
        selectedItem = item;
        resetSelection();
        if (item.getTag().equalsIgnoreCase("background")) {
            StoragePermissionHelper.requestSizeTask(this, 409, -3);
        } else if (item.getTag().equalsIgnoreCase("frame")) {
            StoragePermissionHelper.requestSizeTask(this, 409, 3);
        } else if (item.getTag().equalsIgnoreCase("sticker")) {
            StoragePermissionHelper.requestSizeTask(this, 409, 3);
        } else if (item.getState() != 1) {
            stickerName = item.getPackageName();
            frameType = -2;
            StoragePermissionHelper.requestSizeTask(this, 409, 3);
        }
    }

    public void startBeauty() {
        openBeautyPicker();
    }

    /**
     * frameType is set to -2 before the camera opens, so the frame editor started from the 509
     * result receives it.
     */
    public void startCameraCapture() {
        frameType = -2;
        openCamera(509);
    }

    public void startCollage() {
        launchCollage(false, false, false);
    }

    public void internalCollage(View view) {
        hideMoreSheet();
        launchCollage(false, false, false);
    }

    public void internalHairColor(View view) {
        hideMoreSheet();
        StoragePermissionHelper.requestSizeTask(this, 409, 4);
    }

    @Override
    public void onClose() {

    }

    public void openGallery() {
        Navigator.start(context, GalleryActivity.class);
    }

    public void openCutFromHome() {
        StoragePermissionHelper.requestSizeTask(this, 409, -3);
    }

    public void openPhotoPicker() {
        openMotionPicker();
    }

    public void openBeautyPicker() {
        PrefsUtils.update(this);
        StoragePermissionHelper.requestSizeTask(this, 409, 1);
    }

    /**
     * When AdSwitch reports it is not enabled, an ad is shown first and the action runs from the
     * ad's close callback; otherwise the action runs at once. onCamera, onClickCollection,
     * onCollage and onPhoto follow the same pattern.
     */
    public void onBeautyClick(View view) {
        if (!(AdSwitch.getInstance().isEnabled())) {
            AdManager2.showAdWithClose(this, () -> onBeautyPermissionGranted());

        } else {
            startBeauty();
        }
    }

    public void onCamera(View view) {
        if (!(AdSwitch.getInstance().isEnabled())) {
            AdManager2.showAdWithClose(this, () -> onCameraPermissionGranted());

        } else {
            startCameraCapture();
        }
    }

    public void onCart(View view) {
        AppUtils.openStore(getPackageName(), this);

    }

    public void onClickCollection(View view) {
        if (!(AdSwitch.getInstance().isEnabled())) {
            AdManager2.showAdWithClose(this, () -> onCollectionPermissionGranted());
        } else {
            StoragePermissionHelper.requestStorageAccess(this);
        }
    }

    /**
     * Toggles the sheet. The overlay is shown only when the sheet expands, and the sheet callback
     * hides it again on collapse.
     */
    public void onClickMore(View view) {
        if (bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            moreOverlay.setVisibility(View.VISIBLE);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    public void onCollage(View view) {
        if (!(AdSwitch.getInstance().isEnabled())) {
            AdManager2.showAdWithClose(this, () -> onCollagePermissionGranted());


        } else {
            startCollage();
        }
    }

    /**
     * A type 9 pick is first cropped in onActivityResult and then reaches CutActivity with from
     * set to -5 through openCutWithSource.
     */
    public void onCut(View view) {
        StoragePermissionHelper.requestSizeTask(this, 409, 9);
    }

    public void onCutBottomSheetHome(View view) {
        openCutFromHome();
        hideMoreSheet();
    }

    /**
     * A type -4 pick takes the same crop route and reaches CutActivity with from set to -4.
     */
    public void onCutPhoto(View view) {
        StoragePermissionHelper.requestSizeTask(this, 409, -4);

    }

    public void onCutToShare(View view) {
        StoragePermissionHelper.requestSizeTask(this, 409, 202);

        hideMoreSheet();
    }

    /**
     * Each system receiver is unregistered only if it is still held. ConnectivityReceiver clears
     * its own field after unregistering itself, so it is never unregistered twice. initView always
     * registers the local pack receiver.
     */
    @Override
    public void onDestroy() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(materialReceiver);
        super.onDestroy();
    }

    public void onGoToMotionInEdit(View view) {
        openMotionPicker();
    }

    public void onMotionBottomSheetHome(View view) {
        StoragePermissionHelper.requestSizeTask(this, 409, 203);
        hideMoreSheet();
    }

    /**
     * An intent with editMore set to true reopens the frame editor on its imagePath, as a plain
     * edit with no pack and frameType -2. If the orientation cannot be read, the editor does not
     * open.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("editMore", false)) {
            String imagePath = intent.getStringExtra("imagePath");
            resetSelection();
            frameType = -2;
            try {
                orientation = AppUtils.getOrientation(imagePath);
                openFrameEditor(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onPhoto(View view) {
        if (!(AdSwitch.getInstance().isEnabled())) {
            AdManager2.showAdWithClose(this, () -> onPhotoPermissionGranted());


        } else {
            openPhotoPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onSplashHome(View view) {
        StoragePermissionHelper.requestSizeTask(this, 409, 201);

        hideMoreSheet();
    }

    public void onStickerShop(View view) {
        openStickerShop();
    }

    /**
     * Configures the gallery fragment from the three flags, then calls applyHelperState after they
     * are set. The default maximum selection is applied only when withoutFilter is false.
     */
    public void showGalleryFragment(boolean allowModify, boolean withoutFilter, boolean applyFilters) {
        GalleryFragment galleryFragment = FragmentHelper.showGalleryFragment(this, R.id.fml_main_gallery_fragment_container, true);
        galleryFragment.resetSelection(allowModify);
        galleryFragment.setReturnRaw(withoutFilter);
        galleryFragment.setReturnWithFilter(applyFilters);
        galleryFragment.applyHelperState();
        if (!withoutFilter) {
            galleryFragment.setMaxSelectable(GalleryFragment.defaultMaxCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For any successful result other than the camera's that carries a URI, orientation is
        // read from that image first, so the branches below and the picker see the new value.
        if (resultCode == Activity.RESULT_OK && requestCode != 509 && data != null && data.getData() != null) {
            String path = UriUtils.getPath(this, data.getData());
            try {
                orientation = AppUtils.getOrientation(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (picker == null) {
            initPicker();
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            openCutWithSource(data);
        } else if (requestCode == 409) {
            if (resultCode == Activity.RESULT_OK) {
                // Pick types 9 and -4 are cropped first. Every other successful pick is handed to
                // the picker.
                if (pickType == 9 || pickType == -4) {
                    startCrop(data.getData());
                } else
                    picker.handleResult(data, 0);
            }
        } else if (requestCode == 509) {
            if (resultCode == Activity.RESULT_OK) {
                File cameraImage;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraImage = AppUtils.getTempFile("tmppic141218.jpg", this, "", "");

                } else {
                    cameraImage = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
                }
                Uri resultUri = AppUtils.getFileUri(this, cameraImage, true);
                try {
                    orientation = AppUtils.getOrientation(cameraImage.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // picker.path comes from the camera file's URI path. The decode checks that the
                // file holds a readable image, and the frame editor opens only if it does.
                picker.path = resultUri.getPath();

                if (picker.path != null) {
                    int maxSize = AppUtils.getMaxSize(MainActivity.this, 1, 1500.0f);
                    Bitmap bitmap = ImageDecoder.decode(new File(picker.path), maxSize);
                    if (bitmap != null) {
                        openFrameEditor(picker.path);
                    }
                }

            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                AppSession.state = AppSession.readyState;
            }
        }

        // Refresh runs after every result. When a 404 child returns while the gallery fragment is
        // visible, ActivityHelper.restore runs as well.
        ActivityHelper.refresh(this);
        if (requestCode == 404) {
            Fragment fragment = FragmentHelper.findGalleryFragment(this);
            if (fragment != null && fragment.isVisible()) {
                ActivityHelper.restore(MainActivity.this);
            }
        }
    }

    /**
     * Back closes the topmost visible layer in a fixed order: downloaded materials, gallery, shop,
     * premium dialog, preview, motion tool, colour splash tool, and then the expanded sheet. Only
     * when none of these is showing does the two-press exit apply. The first press sets
     * exitPending and shows a hint, and a second press within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {
        GalleryFragment gallery2 = FragmentHelper.findGalleryFragment(this);
        StickerShopFragment shopFragment = FragmentHelper.findShopFragment(this);
        PremiumDialogFragment buyDialog = FragmentHelper.findBuyPremiumDialog(this);
        PreviewThumbnailFragment previewThumb = FragmentHelper.findPreviewThumbnailFragment(this);
        MotionFragment crop = FragmentHelper.findMotionFragment(this);
        BlurEraserFragment blurEraser = FragmentHelper.findBlurFragment(this);
        MaterialDownloadedFragment myShop = FragmentHelper.findMaterialDownloadedFragment(this);
        if (myShop != null && myShop.isVisible()) {
            myShop.closeShop();
        } else
            //  Gallery
            if (gallery2 != null && gallery2.isVisible()) {
                gallery2.onBackRequested();
            }
            // StickerShop
            else if (shopFragment != null && shopFragment.isVisible()) {
                // Leaving the shop drops any item chosen there, so a later pick is not sent as a
                // shop item.
                selectedItem = null;
                shopFragment.onBackPressed();
            }
            // BuyDialog
            else if (buyDialog != null && buyDialog.isVisible()) {
                buyDialog.close();
            }
            // PreviewThumb
            else if (previewThumb != null && previewThumb.isVisible()) {
                previewThumb.dismissPreview();
            }
            // Crop
            else if (crop != null && crop.isVisible()) {
                crop.confirm();
            }
            // Edit
            else if (blurEraser != null && blurEraser.isVisible()) {
                blurEraser.notifyCallbackDone();
            } else if (bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Navigator.showToast(context, R.string.please_click_back_to_exit);
                new Handler().postDelayed(this::resetExitPending, 2000);
            }
    }

    /**
     * Opens the collage editor on one photo and its orientation, with the scrapbook and shape
     * modes off.
     */
    public void openCollageActivity(String path, int[] orientations) {
        Intent intent = new Intent(MainActivity.this, CollageArtActivity.class);
        intent.putExtra("selected_image_path", path);
        intent.putExtra("photo_orientation_list", orientations);
        intent.putExtra("is_scrap_book", false);
        intent.putExtra("is_shape", false);
        intent.putExtra("wherefrom", CollageArtActivity.WHEREFROM_HIDE_CODE);
        startActivityForResult(intent, 404);
    }

    public void launchCollage(boolean allowModify, boolean withoutFilter, boolean applyFilters) {
        StoragePermissionHelper.requestBoolTask(this, allowModify, withoutFilter, applyFilters);
    }

    /**
     * Uses host, which initView sets to this activity, so it needs initView to have run.
     */
    public void showPreviewThumbs(List<StickerGridItem> items, int position, boolean fromEdit) {
        FragmentHelper.showPreviewThumbnailFragment(host, R.id.fml_preview_thumb_fragment, items, position, fromEdit, false);
    }

    /**
     * Local broadcast listener: on the remove-material action it passes the named package to
     * adapter.markDownloaded. The adapter check covers broadcasts that arrive before
     * showStickerList has built it.
     */
    public class MaterialReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("remove-material-broadcastintent")) {
                String packageSticker = intent.getStringExtra("packageNameSticker");
                if (adapter != null) {
                    adapter.markDownloaded(packageSticker);
                }
            }
        }
    }

    public void openStickerShop() {
        // closeStickerShop is passed in as the shop's close callback and removes the fragment when
        // it is called.
        FragmentHelper.showShopFragment(this, R.id.fml_main_sticker_shop_fragment, this::closeStickerShop);
    }

    public void registerMaterialReceiver() {
        materialReceiver = new MaterialReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("remove-material-broadcastintent");
        LocalBroadcastManager.getInstance(this).registerReceiver(materialReceiver, intentFilter);
    }

    public void registerConnectivityReceiver() {
        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * On the first broadcast that finds a connection, it schedules an update check, unregisters
     * itself and clears its field so onDestroy skips it. Broadcasts while still offline do
     * nothing.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected()) {
                UpdateChecker checker = new UpdateChecker(MainActivity.this);
                checker.checkLater();
                MainActivity.this.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                Toast.makeText(context, "Waiting for data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the colour splash fragment if one is attached. The motion version below works the
     * same way.
     */
    public void removeEditFragment() {
        BlurEraserFragment fragment = FragmentHelper.findBlurFragment(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void removeCropFragment() {
        MotionFragment fragment = FragmentHelper.findMotionFragment(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Leaves selectedItem and hideFrame unchanged.
     */
    public void resetSelection() {
        stickerName = null;
        stickerPos = -1;
        frameType = -1;
    }

    /**
     * Opens the colour splash tool over this screen on the upright photo; editCallback takes its
     * result.
     */
    public void processDecodedPhoto(String path, int photoOrientation) {
        // Decodes the file at full size with no sampling, then rotates it by the given orientation
        // before the tool receives it. processDecodedImage does the same.
        Bitmap decoded = BitmapFactory.decodeFile(path);
        Bitmap rotated = AppUtils.rotateBitmap(decoded, path, photoOrientation);
        BlurEraserFragment fragment = BlurEraserFragment.newInstance("colorSplash");
        fragment.setSourceBitmap(rotated);
        fragment.setCallback(editCallback);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.blur_fragment_container, fragment, FragmentHelper.BLUR_TAG).commitAllowingStateLoss();
    }

    /**
     * Opens the motion (free-form crop) tool over this screen on the upright photo; cropCallback
     * takes its result.
     */
    public void processDecodedImage(String path, int photoOrientation) {
        Bitmap decoded = BitmapFactory.decodeFile(path);
        Bitmap rotated = AppUtils.rotateBitmap(decoded, path, photoOrientation);
        MotionFragment fragment = MotionFragment.newInstance();
        fragment.setBitmap(rotated);
        fragment.setListener(cropCallback);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.motion_fragment_container, fragment, FragmentHelper.MOTION_TAG).commitAllowingStateLoss();
    }

    /**
     * A photo finished in a tool over this screen, already upright, is written to a file and
     * opened in the frame editor.
     */
    public void openEditedPhoto(Bitmap bitmap) {
        // Always writes to the same home_edit.png, replacing the previous file. PNG is lossless,
        // so the quality of 100 has no effect. If the write fails, the frame editor does not open.
        // Otherwise orientation is reset to 0, and the editor receives 0 for this upright bitmap.
        File file = AppUtils.getTempFile("home_edit.png", this, "", "");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        orientation = 0;
        openFrameEditor(file.getAbsolutePath());
    }

    public void pickImageForResult(int requestCode, int cut) {
        this.pickType = cut;
        ActivityLauncher.open(this, "Home-Frame");
        Intent picker = new Intent();
        picker.setType("image/*");
        picker.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(Intent.createChooser(picker, "Select Picture"), requestCode);

        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, this.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }

    }

}
