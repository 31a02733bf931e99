/*
 * Base for the app's home activities: several actions hand a storage permission request to
 * AdManager2 as a callback, the request runs through MediaPermissionHelper, and once access is
 * held that helper calls back into the instance methods here. Those methods open the image picker,
 * the camera or the gallery fragment. The static request methods pick the read-only flow on API 29
 * and up and the read-write flow below it. onRequestPermissionsResult routes results back to
 * MediaPermissionHelper. The open methods start editor activities with Intent extras.
 */
package app.home.option;

import ads.AdManager2;

import app.ads.ui.NativeAdFragment;
import app.collage2.AppUtils;
import app.collage2.FragmentHelper;
import app.ui.DialogUtils;
import app.util.ImageUtils;

import gallery.GalleryFragment;

import state.StickerState;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.activity.StartHomeActivity;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.gallery.GalleryActivity;
import sweet.snap.art.ui.slimbody.SlimBodyActivity;

/**
 * Base activity for managing GalleryFragment navigation and storage permissions
 */
public abstract class BaseNavActivity extends AppCompatActivity {

    /**
     * Armed by a back press that no gallery fragment consumes and cleared 2000 ms later; while
     * set, the next such press exits through super.onBackPressed().
     */
    public boolean backPressedOnce = false;

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * Both branches end in captureImage: API 29 and up goes through requestEditorAccess, code 11
     * and startCaptureAlt, and older versions go through requestSlimAccess, code 10 and
     * startCapture. requestCode is not a permission code; it travels unchanged to the camera's
     * startActivityForResult.
     */
    public static void requestSaveImage(BaseNavActivity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaPermissionHelper.requestEditorAccess(activity, requestCode, activity);
        } else {
            MediaPermissionHelper.requestSlimAccess(activity, requestCode, activity);
        }
    }

    /**
     * API 29 and up checks the read-only set under code 7 and calls showGalleryWithAnim; older
     * versions check read and write under code 6 and call showGalleryNoAnim. With all flags false,
     * showGalleryFragment also resets the selection cap to the default.
     */
    public static void requestCropPermission(BaseNavActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaPermissionHelper.requestCropAccess(activity, activity, false, false, false);
        } else {
            MediaPermissionHelper.requestFrameAccess(activity, activity, false, false, false);
        }
    }

    public static void openPlayStore(Activity activity, DialogInterface dialogInterface, int i) {
        String appPackageName = activity.getPackageName();
        AppUtils.openStoreListing(appPackageName, activity);
    }

    /**
     * Both branches end in ImageUtils.openImagePicker with requestCode as its result code: API 29
     * and up goes through code 5 and saveToGalleryLib, and older versions need read and write
     * under code 4 and use saveToGallery.
     */
    public static void requestGalleryAccess(BaseNavActivity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaPermissionHelper.requestGalleryAccess(activity, requestCode, activity);
        } else {
            MediaPermissionHelper.requestSaveAccess(activity, requestCode, activity);
        }
    }

    public static void openGallery(Activity activity) {
        Intent gallery = new Intent(activity, GalleryActivity.class);
        activity.startActivity(gallery);
    }

    /**
     * Offline, only a short connection_error toast appears. The Agree button has a null listener,
     * so it just dismisses the dialog.
     */
    public static void showPrivacyPolicy(Activity activity) {
        if (AppUtils.isNetworkAvailable(activity)) {
            AlertDialog.Builder alertadd = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.policy_view, null, false);
            WebView webView = view.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("https://policy.example/Privacy.html");
            alertadd.setView(view);
            alertadd.setNegativeButton("Agree", null);
            alertadd.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Run by MediaPermissionHelper for permission code 0 when PermissionUtils.verifyPermissions
     * accepts the grants; the base version does nothing.
     */
    public void onStoragePermissionGranted() {
        // Override in subclasses if needed.
    }

    /**
     * MAX_SIZE comes from AppUtils.calculateMaxSize with 1 and 1500, and fromCamera is sent under
     * the key fromFile. selectedSticker depends only on whether StickerState.items is non-null,
     * and typeItem is added only when shop is true.
     */
    public void openFrameEditor(Activity activity, String selectedImagePath, int orientation, boolean shop, boolean background, boolean fromCamera) {
        final int MAX_SIZE = AppUtils.calculateMaxSize(activity, 1, 1500.0F);
        Intent intent = new Intent(activity, FrameEditorActivity.class);
        intent.putExtra("selectedImagePath", selectedImagePath);
        intent.putExtra("MAX_SIZE", MAX_SIZE);
        intent.putExtra("fromFile", fromCamera);
        intent.putExtra("orientationImage", orientation);

        if (StickerState.items != null) {
            intent.putExtra("selectedSticker", "_default_overlay");
        } else {
            intent.putExtra("selectedSticker", "sticker");
        }
        if (shop) {
            intent.putExtra("shop", shop);
            intent.putExtra("typeItem", "sticker");
        } else {
            intent.putExtra("shop", false);
        }
        intent.putExtra("selectedFrameType", -2);
        activity.startActivity(intent);
    }

    public void openCutEditor(Activity activity, String selectedImagePath, int orientation, int from) {
        Intent intent = new Intent(activity, CutActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("path", selectedImagePath);
        intent.putExtra("orientationImage", orientation);
        intent.putExtra("shop", false);
        activity.startActivity(intent);
    }

    /**
     * Same launch as openSlimBody with HairColor set to true; both send the path and orientation
     * under the same keys.
     */
    public void openSlimBodyHair(Activity activity, String selectedImagePath, int orientation) {
        Intent intent = new Intent(activity, SlimBodyActivity.class);
        intent.putExtra("path", selectedImagePath);
        intent.putExtra("orientationImage", orientation);
        intent.putExtra("HairColor", true);
        activity.startActivity(intent);
    }

    public void openSlimBody(Activity activity, String selectedImagePath, int orientation) {
        Intent intent = new Intent(activity, SlimBodyActivity.class);
        intent.putExtra("path", selectedImagePath);
        intent.putExtra("orientationImage", orientation);
        activity.startActivity(intent);
    }

    /**
     * pro maps to setReturnRaw and resizeFragment to setReturnWithFilter. The selection cap is
     * reset to GalleryFragment.defaultMaxCount only when pro is false, so a pro call keeps
     * whatever cap the fragment already had.
     */
    public final void showGalleryFragment(BaseNavActivity activity, boolean showResizeDialog,
                                          boolean pro, boolean resizeFragment) {
        GalleryFragment fragment = FragmentHelper.showGalleryFragment(activity,
                R.id.fml_main_gallery_fragment_container, true);
        fragment.resetSelection(showResizeDialog);
        fragment.setReturnRaw(pro);
        fragment.setReturnWithFilter(resizeFragment);
        if (!pro) {
            fragment.setMaxSelectable(GalleryFragment.defaultMaxCount);
        }
    }

    /**
     * EXTRA_OUTPUT points the camera app at a content URI for a temp file, and the result returns
     * to activity with requestCode. Only ActivityNotFoundException is caught, which turns a
     * missing camera app into a long toast.
     */
    public final void captureImage(int requestCode, Activity activity) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            File imgFile = AppUtils.createTempFile("tmppic141218.jpg", activity, "", "");
            Uri uriImgFile = AppUtils.toContentUri(this, imgFile, false);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriImgFile);
            activity.startActivityForResult(captureIntent, requestCode);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(activity, "No camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When AppUtils.isNetworkAvailable reports a connection, this shows the activeViewId
     * container, hides the fallback, configures the ad fragment and replaces it into activeViewId,
     * so that id must be a container in activity's layout. Offline, the visibilities flip and no
     * transaction runs. An inactiveViewId of -1 means no fallback view, and a corner of 0 or less
     * leaves the fragment's radius unchanged.
     */
    public void toggleFragmentVisibility(NativeAdFragment fragment,
                                         boolean success,
                                         int corner,
                                         int convertedDP,
                                         int activeViewId,
                                         int inactiveViewId,
                                         StartHomeActivity activity,
                                         boolean backPressed) {
        View activeView = activity.findViewById(activeViewId);
        View inactiveView = inactiveViewId != -1 ? activity.findViewById(inactiveViewId) : null;

        if (AppUtils.isNetworkAvailable(activity)) {
            if (activeView != null) {
                activeView.setVisibility(View.VISIBLE);
            }
            if (inactiveView != null) {
                inactiveView.setVisibility(View.GONE);
            }
            if (success) {
                fragment.markDataLoaded();
            }
            if (corner > 0) {
                fragment.setCornerRadius(corner);
            }
            fragment.setImagePadding(convertedDP);
            fragment.setPreferSecondAd(backPressed);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(activeViewId, fragment, null)
                    .commit();
        } else {
            if (activeView != null) {
                activeView.setVisibility(View.GONE);
            }
            if (inactiveView != null) {
                inactiveView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Example on API 29 and up without read access: the callback calls requestSaveImage with 509,
     * a PendingEditorRetry is stored and code 11 is requested. A granted result runs
     * startCaptureAlt(509, activity), and the photo result later arrives with code 509.
     */
    public void runWithStoragePermission(BaseNavActivity activity) {
        AdManager2.showAdWithClose(activity, () -> requestSaveImage(activity, 509));
    }

    public void runWithCropPermission(BaseNavActivity activity) {
        AdManager2.showAdWithClose(activity, () -> requestCropPermission(activity));
    }

    /**
     * When editMore is true, imagePath must be present, since it is parsed as a Uri to read the
     * orientation before the frame editor opens.
     */
    public void handleEditMore(Intent intent, Activity activity) {
        if (intent == null) {
            // No intent, nothing to do
            return;
        }
        boolean isEditMore = intent.getBooleanExtra("editMore", false);
        if (!isEditMore) {
            // Not edit more, do nothing
            return;
        }

        String filename = intent.getStringExtra("imagePath");
        openFrameEditor(activity, filename,
                ImageUtils.getImageOrientation(activity, Uri.parse(filename)), false, false, false);
    }

    /**
     * Code 100 passes through runWithCamera and requestGalleryAccess, so after the ad callback and
     * permission step it opens ImageUtils.openImagePicker with code 100, not captureImage.
     */
    public void startCamera(StartHomeActivity startHomeActivity) {
        runWithCamera(100, startHomeActivity);
    }

    public void rateApp(Activity activity) {
        DialogUtils.showFontDialog(activity, "Do you like this app?", "This action will take you to the google play store",
                "Ok", true, true, (dialogInterface, i) -> openPlayStore(activity, dialogInterface, i));
    }

    public void runWithCamera(int requestCode, BaseNavActivity activity) {
        AdManager2.showAdWithClose(activity, () -> requestGalleryAccess(activity, requestCode));
    }

    /**
     * Same body as saveToGalleryLib: the picker gets the no-gallery message and a provider
     * authority built from the package literal plus file_provider_name. This one is reached below
     * API 29, the other on 29 and up.
     */
    public void saveToGallery(int requestCode, Activity activity) {
        ImageUtils.openImagePicker(activity, requestCode, getString(R.string.save_image_lib_no_gallery), "sweet.snap.art.filters.selfies" + getString(R.string.file_provider_name));
    }

    public void saveToGalleryLib(int requestCode, Activity activity) {
        ImageUtils.openImagePicker(activity, requestCode, getString(R.string.save_image_lib_no_gallery), "sweet.snap.art.filters.selfies" + getString(R.string.file_provider_name));
    }

    public void openGalleryWithPermission(Activity activity) {
        AdManager2.showAdWithCloseOptions(activity, true, () -> openGallery(activity));
    }

    @Override
    public void onBackPressed() {
        // A gallery fragment that reports canHandleBack takes the press, and the exit state is
        // untouched. Otherwise the first press arms backPressedOnce, shows a hint and posts a
        // reset; a second press before the reset finishes the activity through super.
        GalleryFragment fragment = FragmentHelper.findGalleryFragment(this);
        if (fragment != null && fragment.canHandleBack()) {
            fragment.onBackRequested();
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            backPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.please_click_back_to_exit), Toast.LENGTH_SHORT).show();

            final BaseNavActivity activity = this;
            // Handler() binds to the calling thread's looper, the main thread here, so the reset
            // runs on the UI thread after 2000 ms.
            new Handler().postDelayed(() -> activity.resetBackPressed(), 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded; MediaPermissionHelper acts on codes 0 to 11 and ignores the
        // rest.
        MediaPermissionHelper.onMediaPermissionResult(this, requestCode, grantResults);
    }

    /**
     * showGalleryNoAnim and showGalleryWithAnim make the identical call to showGalleryFragment;
     * MediaPermissionHelper picks one by API level.
     */
    public void showGalleryNoAnim(BaseNavActivity activity, boolean showResizeDialog,
                                  boolean pro, boolean resizeFragment) {
        showGalleryFragment(activity, showResizeDialog, pro, resizeFragment);
    }

    public void showGalleryWithAnim(BaseNavActivity activity, boolean showResizeDialog,
                                    boolean pro, boolean resizeFragment) {
        showGalleryFragment(activity, showResizeDialog, pro, resizeFragment);
    }

    /**
     * startCapture and startCaptureAlt both call captureImage unchanged; startCapture is the
     * below-API 29 path and startCaptureAlt the 29 and up path.
     */
    public void startCapture(int requestCode, Activity activity) {
        captureImage(requestCode, activity);
    }

    public void shareApp(View view) {
        String link;
        // The shared text is a store link built from the application package name, sent through a
        // chooser with an empty subject.
        link = "Link app: https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName();

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
    }

    public void startCaptureAlt(int requestCode, Activity activity) {
        captureImage(requestCode, activity);
    }
}
