/*
 * Home screen that sets up screen metrics, ads and a presenter, then routes photos to the matching
 * editor. The presenter handles menu items, new intents, results and saved state.
 * AdSettings.isMpFirst decides whether the home screen appears at once or from the open-ad
 * callback. Results coded 500 to 599 read a fixed temporary camera file, and 100 to 199 read a
 * returned image URI.
 */
package sweet.snap.art.ui.activity;

import ads.AdManager2;
import ads.AdSettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import app.collage2.AppUtils;
import app.home.option.BaseNavActivity;
import app.home.option.HomeOption4Activity;
import app.ui.LoadingDialog;
import app.ui.ScreenMetrics;
import app.util.ImageUtils;

import java.io.File;
import java.io.IOException;

public class StartHomeActivity extends BaseNavActivity {

    /**
     * Typed as this class, so HomeOption4Activity must extend it; calls go through this field to
     * its overrides, not to the empty hooks below on this instance.
     */
    public StartHomeActivity presenter;
    /**
     * Orientation and request code of the last picked image, stored by onActivityResult just
     * before processPickedImage reads them; with the initial -1 the default frame editor is
     * chosen.
     */
    public int pendingValue = 0;
    public int pendingRequestCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMetrics.initScreenSize(this);
        AdManager2.loadAllAds(this);

        new LoadingDialog(this);
        presenter = new HomeOption4Activity(this);
        presenter.restorePresenterState(savedInstanceState);
        boolean mpFirst=AdSettings.getInstance().isMpFirst();

        // mpFirst is read once, so onConsentResult acts on this value: false shows the home screen
        // now and the callback does nothing, true defers it to the callback.
        if(!mpFirst){
        presenter.showHomeScreen();
        }
        AdManager2.loadOpenAd(this, ()-> onConsentResult(mpFirst));
        presenter.handleEditMore(getIntent(), this);

        // Show privacy policy if opened from SplashActivity link
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("openPolicy", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(this::showPolicyDialog, 500);
        }
    }

    private void showPolicyDialog() {
        BaseNavActivity.showPrivacyPolicy(this);
    }

    private void onConsentResult(boolean mpFirst) {
        if(mpFirst){presenter.showHomeScreen();}}
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleNewIntent(intent);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleNewIntent(Intent intent) {
    }

    public boolean handleOptionsItem(MenuItem item) {
        return false;
    }

    public void restorePresenterState(Bundle savedInstanceState) {
    }

    public void showHomeScreen() {
    }

    /**
     * The requestCode argument is not passed on; runWithCamera receives 100, and a result with
     * that code has no case of its own in processPickedImage, so it opens the plain frame editor.
     */
    public void launchPicker(BaseNavActivity activity, int requestCode) {
        runWithCamera(100, activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.handleOptionsItem(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result, cancelled ones included, before the routing below,
        // which acts only on RESULT_OK.
        presenter.handleActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode >= 500 && requestCode < 600) {

                File file = AppUtils.createTempFile("tmppic141218.jpg", this, "", "");
                // Rotation stays 0 if reading EXIF fails; codes in 500 to 599 other than 509, 510
                // and 511 compute it but open nothing.
                int value = 0;
                try {
                    value = AppUtils.getExifRotation(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (requestCode == 509) {
                    openFrameEditor(this, file.getAbsolutePath(), value, false, false, true);
                } else if (requestCode == 510) {
                    openCutEditor(this, file.getAbsolutePath(), value, -3);
                } else if (requestCode == 511) {
                    openCutEditor(this,file.getAbsolutePath(), value, -6);
                }
            } else if (requestCode >= 100 && requestCode < 200) {
                // A result without data or a URI is dropped, and the pending fields keep their old
                // values.
                if (data != null && data.getData() != null) {
                    pendingValue = ImageUtils.getImageOrientation(this,
                            data.getData());
                    pendingRequestCode = requestCode;
                    processPickedImage(ImageUtils.getUriString(data));
                }
            }
        }

    }

    public final void processPickedImage(final String path) {
        int value = pendingValue;
        // Example: 103 opens the cut editor with -3 and 106 with -6, 101 and 105 set the first and
        // second frame-editor flags, 104 and 107 open the slim tools, and anything else opens the
        // frame editor with no flags.
        if (pendingRequestCode == 101) {
            openFrameEditor(this, path, value, true, false, false);
        } else if (pendingRequestCode == 103) {
            openCutEditor(this, path, value, -3);
        } else if (pendingRequestCode == 106) {
            openCutEditor(this, path, value, -6);
        } else if (pendingRequestCode == 104) {
            openSlimBodyHair(this, path, value);
        } else if (pendingRequestCode == 105) {
            openFrameEditor(this, path, value, false, true, false);
        } else if (pendingRequestCode == 107) {
            openSlimBody(this, path, value);
        } else {
            openFrameEditor(this, path, value, false, false, false);
        }
    }
}
