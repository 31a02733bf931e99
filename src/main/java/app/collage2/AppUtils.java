/*
 * Groups static helpers by concern: image size limits from the heap, EXIF rotation and bitmap
 * scaling, MediaStore thumbnail decoding, folders under the app's files directory, store links and
 * sharing, and colour styling of tabs and seek bars. No state is kept; every alias calls one body,
 * so a change to getMaxSize, getOrientation, rotateBitmap, getFolder, getFileUri, openStore or
 * styleTabLayout reaches all callers of its aliases. The bitmap helpers return new bitmaps and
 * leave recycling the inputs to the caller.
 */
package app.collage2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.ui.Navigator;
import sweet.snap.art.base.AppController;
import sweet.snap.art.filters.selfies.R;

/**
 * Static helpers shared by the editors, the gallery, the shops and the home screens. Several
 * callers know one helper under different names; those names delegate to a single body.
 */
public class AppUtils {

    // ── Image size ─────────────────────────────────────────────────────────

    /**
     * Longest edge, in px, that the editor may give a photo: maxSize, unless the heap cannot hold
     * imageCount photos of that size. The photos may take a quarter of the app's memory class at
     * 4 bytes a pixel (ARGB_8888). Example: a 16 MB memory class and one photo allow 1024 px.
     */
    public static int getMaxSize(Context context, int imageCount, float maxSize) {
        // Example: a 256 MB memory class and 4 photos give 256·2^20 / 4 / 4 = 16,777,216 bytes,
        // 4,194,304 pixels, a 2048 px side; with maxSize 1600 the result is 1600.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes; the long arithmetic keeps large memory classes from
        // overflowing int. imageCount must be at least 1, since 0 throws ArithmeticException here.
        long photoBytes = activityManager.getMemoryClass() * 1024L * 1024L / 4 / imageCount;
        // The square root of the pixel budget is the side of a square photo that fits it; the cast
        // truncates.
        int memorySize = (int) Math.sqrt(photoBytes / 4);
        if (memorySize < maxSize) {
            return memorySize;
        }
        // maxSize is truncated toward zero, so 1599.9 returns 1599.
        return (int) maxSize;
    }

    public static int calcMaxSize(Context context, int imageCount, float maxSize) {
        return getMaxSize(context, imageCount, maxSize);
    }

    public static int calculateMaxSize(Context context, int imageCount, float maxSize) {
        return getMaxSize(context, imageCount, maxSize);
    }

    public static int getMaxImageSize(Context context, int imageCount, float maxSize) {
        return getMaxSize(context, imageCount, maxSize);
    }

    public static int applyDimension(Context context, int imageCount, float maxSize) {
        return getMaxSize(context, imageCount, maxSize);
    }

    /** Size for one photo. */
    public static int getMaxImageSize(Context context, int maxSize) {
        return getMaxSize(context, 1, maxSize);
    }

    public static int getOutputSize(Context context, int maxSize) {
        return getMaxSize(context, 1, maxSize);
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies dp by the display density: 16 dp at density 2.0 is 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates: 10 dp at density 1.5 gives 15, and 3 dp at 1.33 gives 3, not 4.
        return (int) dpToPx((float) dp, context);
    }

    // ── Orientation and bitmaps ────────────────────────────────────────────

    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF orientation asks for;
     * 0 when the file has none.
     */
    public static int getOrientation(String path) throws IOException {
        // A file that ExifInterface cannot open throws IOException to the caller instead of
        // reading as 0.
        return new ExifInterface(path).getRotationDegrees();
    }

    public static int getExifRotation(String path) throws IOException {
        return getOrientation(path);
    }

    public static int getExifOrientation(String path) throws IOException {
        return getOrientation(path);
    }

    public static int readRotation(String path) throws IOException {
        return getOrientation(path);
    }

    /**
     * Returns the bitmap turned clockwise by degrees, or the same bitmap for 0. path names the
     * file the bitmap came from; the callers have already read degrees from it. The input is not
     * recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String path, int degrees) {
        // Returning the same object for 0 means a caller that keeps the result must not recycle
        // the input.
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // postRotate turns about the origin; createBitmap sizes the result to the rotated bounds,
        // so width and height swap for 90 and 270.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap applyRotation(Bitmap bitmap, String path, int degrees) {
        return rotateBitmap(bitmap, path, degrees);
    }

    /** Enlarges to a width of 500 px, keeping the aspect ratio (callers use it below 500 px). */
    public static Bitmap scaleUp(Bitmap bitmap) {
        // Example: 400x300 becomes 500x375.
        return scaleToWidth(bitmap, 500);
    }

    public static Bitmap enlargeBitmap(Bitmap bitmap) {
        return scaleUp(bitmap);
    }

    /** Reduces to a width of 1500 px, keeping the aspect ratio (callers use it above 1500 px). */
    public static Bitmap scaleDown(Bitmap bitmap) {
        return scaleToWidth(bitmap, 1500);
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Height follows the ratio, rounded: 3000x2000 scaled to 1500 wide gives 1000 high, and
        // 333x100 scaled to 500 wide gives round(150.15) = 150.
        int height = Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped, so a second call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes MediaStore image imageId at about size px (the smallest power-of-two reduction that
     * keeps both sides at least size) and turns it by orientation degrees. Returns null when the
     * image cannot be opened. The flag is false at every call and is not read.
     */
    public static Bitmap loadThumbnail(Context context, long imageId, int orientation, int size, boolean flag) {
        // The MediaStore row id becomes a content URI under external images.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles while one more halving still leaves both sides at least
            // size. Example: 4000x3000 with size 500 goes to 2 (2000x1500), then 4 (1000x750); 8
            // would give 375 high, so it stays 4. A failed bounds read leaves outWidth at -1 and
            // the loop never runs.
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            // The first stream was used up, so a new one is opened for the real decode.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A decode that fails returns null without throwing.
            if (bitmap == null) {
                return null;
            }
            return rotateBitmap(bitmap, null, orientation);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ── Files ──────────────────────────────────────────────────────────────

    /**
     * Folder filesDir + folder + subFolder, created when missing. Example: (ctx, "/s/", "") is
     * the downloaded sticker packs folder.
     */
    public static File getFolder(Context context, String folder, String subFolder) {
        // Plain string concatenation: folder needs a leading slash, or it is glued onto the files
        // folder's own name.
        File dir = new File(context.getFilesDir() + folder + subFolder);
        // The result is ignored: an existing folder is accepted, and a failure shows up only when
        // a file is written there.
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDirectory(Context context, String folder, String subFolder) {
        return getFolder(context, folder, subFolder);
    }

    /**
     * File name inside getFolder(context, folder, subFolder). The file itself is not created.
     * With folder "" it lies in the FileProvider's files-path.
     */
    public static File getFile(String name, Context context, String folder, String subFolder) {
        // The folder is created as a side effect even though the file is not.
        return new File(getFolder(context, folder, subFolder), name);
    }

    public static File createTempFile(String name, Context context, String folder, String subFolder) {
        return getFile(name, context, folder, subFolder);
    }

    public static File getTempFile(String name, Context context, String folder, String subFolder) {
        return getFile(name, context, folder, subFolder);
    }

    /**
     * content:// URI of the app's FileProvider for file, which another app (the camera) may be
     * granted; with plainFile, the file:// URI, whose getPath() is the file's path.
     */
    public static Uri getFileUri(Context context, File file, boolean plainFile) {
        if (plainFile) {
            return Uri.fromFile(file);
        }
        // The authority is the package name plus a string resource and must match the provider's
        // declared authority, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context,
                "sweet.snap.art.filters.selfies" + context.getString(R.string.file_provider_name), file);
    }

    public static Uri toContentUri(Context context, File file, boolean plainFile) {
        return getFileUri(context, file, plainFile);
    }

    /**
     * Image by extension, case ignored. Downloaded pack images are renamed to .bin when unzipped.
     */
    public static boolean isImageFile(String name) {
        // Lower-casing lets PHOTO.JPG match; name must not be null.
        String lower = name.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".webp") || lower.endsWith(".bin");
    }

    /** A pack folder name: not empty and not hidden. */
    public static boolean isValidFolderName(String name) {
        // Example: ".nomedia" and "" are rejected and "pack1" is accepted; null is rejected too,
        // as TextUtils.isEmpty counts it empty.
        return !isEmpty(name) && !name.startsWith(".");
    }

    /** A pack download is complete once its folder holds an unzipped image. */
    public static boolean isDownloadComplete(File dir) {
        // listFiles returns null when dir is missing or not a folder, which counts as not
        // complete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the top level is checked; images in subfolders do not count.
                if (file.isFile() && isImageFile(file.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Deletes the folder at path with everything in it. */
    public static void deleteFolder(String path) {
        File dir = new File(path);
        // Children go first because File.delete only removes an empty folder; subfolders are
        // handled depth-first by the recursive call.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFolder(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        // Results are ignored, so a file that cannot be deleted leaves its folders in place
        // without any error.
        dir.delete();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // ── Store, apps and sharing ────────────────────────────────────────────

    /**
     * Opens the store listing of packageName in the store app, or on the web when no store app
     * handles market:// links.
     */
    public static void openStore(String packageName, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If nothing handles the web link either, this second startActivity throws to the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openAppStore(String packageName, Activity activity) {
        openStore(packageName, activity);
    }

    public static void openStoreListing(String packageName, Activity activity) {
        openStore(packageName, activity);
    }

    public static void openPackage(String packageName, Activity activity) {
        openStore(packageName, activity);
    }

    public static boolean isAppInstalled(String packageName) {
        // Uses the application's package manager, so no Activity is needed.
        return Navigator.isAppInstalled(packageName, AppController.getInstance().getPackageManager());
    }

    /**
     * Sends the image and text to the Twitter app (callers check that it is installed).
     */
    public static void shareToTwitter(Activity activity, String text, Uri imageUri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        // The stream extra is the image URI and EXTRA_TEXT the caption.
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Pinning the package skips the chooser; if the app is missing, the exception is only
        // logged.
        share.setPackage("com.twitter.android");
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ── UI ─────────────────────────────────────────────────────────────────

    /**
     * Tab text white, the selected tab and its indicator in the app's red. It styles the layout,
     * so tabs added later get it too.
     */
    public static void styleTabLayout(TabLayout tabLayout, Context context) {
        int accent = ContextCompat.getColor(context, R.color.red_main);
        // The first colour is for unselected tabs, the second for the selected one.
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.white), accent);
        tabLayout.setSelectedTabIndicatorColor(accent);
    }

    public static void configureTabLayout(TabLayout tabLayout, Context context) {
        styleTabLayout(tabLayout, context);
    }

    public static void applyTabStyle(TabLayout tabLayout, Context context) {
        styleTabLayout(tabLayout, context);
    }

    /** Progress line and thumb in the app's red. */
    public static void styleSeekBar(Context context, SeekBar seekBar) {
        // A list with a single colour applies in every state, pressed and disabled included.
        ColorStateList accent = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_main));
        seekBar.setProgressTintList(accent);
        seekBar.setThumbTintList(accent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused the decor view stands in; hiding is keyed by the window token,
            // so any view of the window works.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called just before an editor starts: asks for a collection, so the editor decodes its
     * full-size photo with the memory that the closing screen's bitmaps held.
     */
    public static void prepareEditor(Activity activity) {
        // System.gc is only a request that the runtime may ignore; activity is not used.
        System.gc();
    }

    public static void prepareForLaunch(Activity activity) {
        prepareEditor(activity);
    }
}
