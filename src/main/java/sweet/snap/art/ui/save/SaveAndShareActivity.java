/*
 * Shows a saved image and offers ways to share it, set it as wallpaper, view it in a zoomable
 * dialog, or return to editing or the home screen. initViews reads the intent extras into
 * imageUri, title and source, then sizes the preview and builds the share texts. Every share,
 * preview and wallpaper path later reads imageUri, so initViews has to run first. Per-app sharing
 * first checks that the target package is installed and then sends ACTION_SEND limited to that
 * package. Setting the wallpaper decodes a larger copy in an AsyncTask while the loading dialog is
 * shown.
 */
package sweet.snap.art.ui.save;

import ads.AdManager2;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import app.collage2.AppUtils;
import core.AppActivity;
import app.ui.DialogUtils;
import app.ui.LoadingDialog;
import app.ui.Navigator;
import app.ui.ScreenMetrics;
import app.util.ImageUtils;

import sweet.snap.art.base.BaseActivity;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.activity.StartHomeActivity;
import sweet.snap.art.widgets.TouchImageView;

public class SaveAndShareActivity extends AppActivity {
    public ImageView previewImage;
    public LoadingDialog loadingDialog;
    public String title;
    /**
     * Target packages for the share buttons; shareToApp and onTwitter check installation against
     * these before sending anything.
     */
    public String messengerPackage = "com.facebook.orca",
            instagramPackage = "com.instagram.android",
            whatsappPackage = "com.whatsapp",
            twitterPackage = "com.twitter.android",
            facebookPackage = "com.facebook.katana",
            snapchatPackage = "com.snapchat.android";
    public Uri imageUri;
    /**
     * Holds the fromAct extra, or -1 when it is absent; onEditMore relaunches the home screen in
     * edit mode only when this is 1.
     */
    public int source;
    /**
     * Built in initViews from blank lines, the localized credit string, the app label and a store
     * link for this package, and attached as extra text by some share buttons.
     */
    public String shareText;
    /**
     * Localized hashtag with a trailing space, so text a receiving app adds after it stays
     * separate.
     */
    public String twitterText;

    @Override
    public BaseActivity.LayoutMode getActionBarStyle() {
        return BaseActivity.LayoutMode.NAVI;
    }

    @Override
    public void onSetupNone() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
        // Without a launching intent there are no extras to read, so the screen closes before it
        // touches them.
        if (getIntent() == null) {
            finish();
            return;
        }
        String uriString = getIntent().getStringExtra("KEY_CHOOSE");
        title = getIntent().getStringExtra("param_title");
        source = getIntent().getIntExtra("fromAct", -1);
        // KEY_CHOOSE must be present. It is a URI string (the editor's MediaStore entry, my
        // creations) or a bare file path (the cut-out tool's save), which becomes a file:// URI.
        imageUri = uriString.startsWith("/") ? Uri.fromFile(new File(uriString)) : Uri.parse(uriString);
        // Decoded once at a bounded size of 1500 for the on-screen preview; a null result leads to
        // the placeholder colour below instead of an image.
        Bitmap bitmap = ImageUtils.loadRotatedBitmapFromUri(this, imageUri, 0.0F, 1500);
        previewImage = (ImageView) findViewById(R.id.img_choose);
        loadingDialog = new LoadingDialog(this);
        shareText = "\n\n" + getString(R.string.save_image_created) + " " + getAppName(this) + ".\n\n https://play.google.com/store/apps/details?id=" + getPackageName();
        twitterText = getString(R.string.hashtag_twitter) + " ";
        // Makes the preview a square whose side is the content width, with the same margin on all
        // four sides.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) previewImage.getLayoutParams();
        params.height = ScreenMetrics.getContentWidth();
        params.weight = ScreenMetrics.getContentWidth();
        params.setMargins(ScreenMetrics.getMargin(), ScreenMetrics.getMargin(),
                ScreenMetrics.getMargin(), ScreenMetrics.getMargin());
        previewImage.setLayoutParams(params);

        if (bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        } else {
            previewImage.setBackgroundColor(ContextCompat.getColor(this, R.color.place_holder_even));
        }
        AdManager2.loadBanner(this, (FrameLayout) findViewById(R.id.fml_save_sponsored), 2);
        // Tapping the preview opens a full-screen dialog, which decodes the image again instead of
        // reusing this bitmap.
        previewImage.setOnClickListener(this::showPreview);
    }

    @Override
    public void setupTitle() {
        // Falls back to the generic save label when param_title is null or empty.
        setToolbarTitle(!TextUtils.isEmpty(title) ? title : getString(R.string.save));
    }

    private void showPreview(View view) {
        Context context = previewImage.getContext();
        showImagePreview(context);
    }

    /**
     * For example, onWhatsapp passes shareText: if that package is missing, no intent is sent and
     * a short toast shows the no-app message with the app name filled in.
     */
    public final void shareToApp(String packageName, String message, String appName) {
        if (Navigator.isAppInstalled(packageName, getPackageManager())) {
            shareToPackage(packageName, message);
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), appName), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Goes through a system chooser, so the user can pick any app that accepts image/jpeg; if
     * starting it throws, a long toast is shown near the screen centre.
     */
    public final void shareGeneric() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("image/jpeg");

            // From Android N on, the receiving app needs a read grant to open the stream URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            Toast toastMessage = Toast.makeText(this,
                    getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            toastMessage.setGravity(Gravity.CENTER, toastMessage.getXOffset() / 2, toastMessage.getYOffset() / 2);
            toastMessage.show();
        }
    }

    /**
     * setPackage limits delivery to one app, and if startActivity throws, the catch shows the
     * no-app toast. The text extra is added only when message is non-empty, so buttons that pass
     * null send the image alone.
     */
    public final void shareToPackage(String packageName, String message) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            share.putExtra(Intent.EXTRA_STREAM, imageUri);

            if (!TextUtils.isEmpty(message)) {
                share.putExtra(Intent.EXTRA_TEXT, message);
            }
            share.setPackage(packageName);
            startActivity(share);
        } catch (Exception e) {
            Toast toastMessage = Toast.makeText(this,
                    getString(R.string.no_app_install), Toast.LENGTH_LONG);
            toastMessage.setGravity(Gravity.CENTER, toastMessage.getXOffset() / 2, toastMessage.getYOffset() / 2);
            toastMessage.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);

        MenuItem menuItem = menu.findItem(R.id.save_home);

        // The item uses a custom action view, which does not produce the usual item click. Its
        // clicks are forwarded through performMenuAction so they reach onOptionsItemSelected.
        menuItem.getActionView().setOnClickListener(view -> performMenuAction(menu, menuItem, view));

        return true;
    }

    public void onEditMore(View view) {
        // Any source other than 1 only closes this screen. With 1 it also starts the home activity
        // with editMore and the image URI, clearing activities stacked above it in the task.
        int fromAct = source;
        finish();
        if (fromAct == 1) {
            Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);
            intent.putExtra("editMore", true);
            intent.putExtra("imagePath", imageUri.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void onFacebook(View view) {
        shareToApp(facebookPackage, null, "Facebook");
    }

    public void onInstagram(View view) {
        shareToApp(instagramPackage, twitterText, "Instagram");
    }

    public void onMessenger(View view) {
        shareToApp(messengerPackage, null, "Messenger");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save_home) {
            // Going home waits for the ad: goHome runs from the ad's close callback, not directly.
            AdManager2.showAdWithClose(this, this::goHome);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onSetWallpaper(View view) {
        // onWallpaperConfirmed is passed as the dialog's listener and is what starts
        // WallpaperSetTask.
        DialogUtils.showFontDialog(this, null, "Do you want to set wallpaper?",
                "Ok", true, true, this::onWallpaperConfirmed);
    }

    public void onShare(View view) {
        shareGeneric();
    }

    public void onSnapchat(View view) {
        shareToApp(snapchatPackage, shareText, "Snapchat");
    }

    public void onTwitter(View view) {
        // Unlike the other app buttons, this one skips shareToPackage and hands the hashtag text
        // and URI to AppUtils.shareToTwitter once the package is found.
        if (Navigator.isAppInstalled(twitterPackage, getPackageManager())) {
            AppUtils.shareToTwitter(this, twitterText, imageUri);
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), "Twitter"), Toast.LENGTH_SHORT).show();
        }
    }

    public void onWhatsapp(View view) {
        shareToApp(whatsappPackage, shareText, "Whatsapp");
    }

    /**
     * Decodes the image again at 1500 into a themed Dialog; if decoding returns null, the dialog
     * still opens with an empty image view.
     */
    public void showImagePreview(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_image_previewer, null);
        TouchImageView imageView = view.findViewById(R.id.imvPreviewer);
        ImageView imvClose = view.findViewById(R.id.imvClose);
        Bitmap bitmap = ImageUtils.loadRotatedBitmapFromUri(this, imageUri, 0.0F, 1500);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
        dialog.setContentView(view);
        dialog.show();
        imvClose.setOnClickListener(v -> dismissDialog(dialog, v));
        // Raised above the zoomable image so the close button stays visible and receives taps.
        imvClose.bringToFront();
    }

    private void onWallpaperConfirmed(DialogInterface dialogInterface, int which) {
        new WallpaperSetTask().execute();
    }

    public final void goHome() {
        finish();
        Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing home activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static String getAppName(Context context) {
        // Resolves the application label through its string resource id.
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public static void performMenuAction(Menu menu, MenuItem menuItem, View view) {
        // Dispatching with flags 0 runs the same path as a normal selection, so
        // onOptionsItemSelected handles the action-view click.
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * onPreExecute shows the loading dialog on the main thread. doInBackground decodes the image
     * at up to 4000 and sets it as wallpaper, and onPostExecute dismisses the dialog and shows a
     * success or error toast.
     */
    public class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... params) {
            Bitmap bitmap = ImageUtils.loadRotatedBitmapFromUri(SaveAndShareActivity.this, imageUri, 0.0F, 4000);
            if (bitmap != null) {
                WallpaperManager wpm = WallpaperManager.getInstance(context);
                try {
                    wpm.setBitmap(bitmap);
                    return true;
                } catch (IOException e) {
                }
            }
            // Reached when decoding returns null or setBitmap throws IOException; both cases end
            // in the error toast.
            return false;
        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            loadingDialog.dismiss();
            Navigator.showToast(context, result ? R.string.photo_has_been_set_wallpaper : R.string.error_set_wallpaper);
        }
    }
}
