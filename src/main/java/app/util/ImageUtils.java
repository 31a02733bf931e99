/*
 * Picks, decodes, rotates and saves images on Android. openImagePicker builds an image chooser and
 * shows a toast when nothing can take it; on Android 10 and later, createPickerChooserIntent and
 * addPackageIntents build that chooser. Decoding runs in two passes. The first pass reads only the
 * bounds, and the second decodes at the downsampling factor that calculateInSampleSize derives
 * from the requested size. The loaders then pass the result to rotateBitmap, which recycles its
 * input whenever it returns a new bitmap. saveBitmapToGallery inserts a MediaStore row and streams
 * the compressed bitmap into it, and createTempImageUri prepares an empty file shared through a
 * FileProvider.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import logging.AdLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Appends one copy of intent per activity that resolves it, each pinned to that activity's
     * package so the chooser lists it as its own target; two activities in one package give two
     * entries. The list passed in is changed and returned.
     */
    public static final List addPackageIntents(Context context, List list, Intent intent) {
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            Intent targetedShareIntent = new Intent(intent);
            targetedShareIntent.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targetedShareIntent);
        }
        return list;
    }

    /**
     * Takes the larger of the two rounded source-to-target ratios. Example: a 4000x3000 source
     * with a 1000x1000 request gives a height ratio of 3 and a width ratio of 4, so the result is
     * 4. A source smaller than the request rounds to 0, which both decode methods raise to 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Calculate ratios of height and width to requested height and width
        final int heightRatio = Math.round((float) height / (float) reqHeight);
        final int widthRatio = Math.round((float) width / (float) reqWidth);
        if (heightRatio > widthRatio) {
            inSampleSize = heightRatio;
        } else {
            inSampleSize = widthRatio;
        }
        return inSampleSize;
    }

    /**
     * resultCode is passed as the request code of startActivityForResult, so the caller matches it
     * in onActivityResult. imgPickerNf is the toast text shown when no activity can take the
     * intent.
     */
    public static void openImagePicker(Activity activity, int resultCode, String imgPickerNf, String authority) {

        Intent intent;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                intent = createPickerChooserIntent(activity, authority);
                // null when no gallery app handles the pick
                if (intent == null) throw new ActivityNotFoundException();
            } else {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(intent, "Please Select Photo");
            }

            activity.startActivityForResult(intent, resultCode);

        } catch (ActivityNotFoundException anfe) {
            Toast toast = Toast.makeText(activity, imgPickerNf, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * With inJustDecodeBounds set, the first decodeFile only fills outWidth and outHeight without
     * allocating pixels. The second pass decodes at the derived sample size, which the decoder
     * rounds down to a power of two. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);
        // A ratio of 0, from an image smaller than reqSize, becomes 1, meaning full resolution.
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Follows the same two-pass scheme as decodeSampledBitmapFromPath. The descriptor stays with
     * the caller and is not closed here.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize, reqSize);
        options.inSampleSize = options.inSampleSize > 0 ? options.inSampleSize : 1;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * imgOrientation is an ExifInterface orientation code. Codes other than normal and the three
     * plain rotations leave the bitmap unrotated. The sampled bitmap is recycled when rotation
     * creates a new one, so only the returned bitmap stays usable.
     */
    public static Bitmap loadCorrectlyOrientedBitmap(String path, int imgOrientation, int reqSize) {
        Bitmap bitmap = null;
        bitmap = decodeSampledBitmapFromPath(path, reqSize);
        if (bitmap == null) return null;

        Bitmap rotatedBitmap = rotateBitmapByExif(bitmap, imgOrientation);

        // Older platforms get an ARGB_8888 copy of the rotated bitmap
        if (rotatedBitmap != null && Build.VERSION.SDK_INT < 13) {
            Bitmap nBitmap = rotatedBitmap.copy(Bitmap.Config.ARGB_8888, false);
            // The check keeps the returned bitmap from being recycled when both references point
            // to one object.
            if (rotatedBitmap != nBitmap) {
                rotatedBitmap.recycle();
            }
            rotatedBitmap = nBitmap;
        }

        return rotatedBitmap;
    }


    /**
     * rotationAngle is in degrees. The descriptor is closed right after decoding and before
     * rotation. Any IOException, including a missing file reported by openFileDescriptor, is
     * printed and null is returned.
     */
    public static Bitmap loadRotatedBitmapFromUri(Context context, Uri imgUri, float rotationAngle, int reqSize) {

        Bitmap rotatedBitmap = null;
        try {

            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(imgUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = ImageUtils.decodeSampledBitmapFromDescriptor(fileDescriptor, reqSize);
            parcelFileDescriptor.close();

            if (image != null) {
                rotatedBitmap = ImageUtils.rotateBitmap(image, rotationAngle);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotatedBitmap;
    }

    public static String getUriString(Intent data) {

        Uri uri = null;

        if (data.getData() != null) {
            uri = data.getData();
        }

        return uri.toString();
    }

    /**
     * Reads the MediaStore orientation column. The result is 0 when the provider returns no
     * cursor, -1 when the query yields anything other than exactly one row, and the stored value
     * otherwise.
     */
    public static int getImageOrientation(Context context, Uri imgUri) {

        int imgOrientation = 0;

        String[] s = {MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(imgUri, s, null, null, null);

        if (cursor != null) {
            /*get number of query result*/
            int count = cursor.getCount();

            /*if there is valid result, then image orientation is the first data in first column*/
            if (count == 1) {
                cursor.moveToFirst();
                imgOrientation = cursor.getInt(0);
                /*if count is not equal to 1, then there is something weird with the image*/
            } else {
                imgOrientation = -1;
            }

            cursor.close();
        }

        return imgOrientation;
    }

    /**
     * Returns null when no activity handles ACTION_PICK on external images, which openImagePicker
     * turns into its not-found toast. Otherwise the last targeted intent becomes the chooser's
     * main intent and the rest go in as EXTRA_INITIAL_INTENTS. For example, three handlers give
     * one main target plus two extra entries.
     */
    public static Intent createPickerChooserIntent(Context context, String authority) {

        List intentList = new ArrayList<>();
        Intent pick_intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, createTempImageUri(context, authority));
        intentList = addPackageIntents(context, intentList, pick_intent);
        Intent chooserIntent = null;

        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser((Intent) intentList.
                    remove(intentList.size() - 1), "Please Select Photo");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intentList.
                    toArray(new Parcelable[intentList.size()]));
        }

        return chooserIntent;
    }

    /**
     * Returns the input untouched for 0 degrees. Any other angle goes through createBitmap with a
     * rotation matrix and filtering. The source is recycled when a new bitmap comes back, so
     * callers must stop using the input.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate) {

        if (rotate == 0) {
            return bitmap;
        }

        Matrix m = new Matrix();
        m.postRotate(rotate);

        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        if (bit != bitmap) {
            bitmap.recycle();
        }

        return bit;
    }

    /**
     * Maps the four EXIF codes it handles to 0, 90, 180 or 270 degrees. Mirrored or undefined
     * codes, and values such as -1, match no case, so rotate stays 0 and the bitmap comes back as
     * is.
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, int imgOrient) {

        float rotate = 0;

        switch (imgOrient) {
            case ExifInterface.ORIENTATION_NORMAL:
                rotate = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }

        bitmap = rotateBitmap(bitmap, rotate);

        return bitmap;
    }

    /**
     * isPNG picks both the MIME type and the compress format, so the two always agree. The row is
     * inserted first, then the bitmap is compressed at quality 100 into a stream opened on that
     * row. The URI is returned only after the stream closes. Any exception is logged and null is
     * returned.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap,
                                          String imageName, String folderName, boolean isPNG) {
        Uri storedUri = null;
        try {
            String fileType = isPNG ? "image/png" : "image/jpeg";

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, fileType);

            File file;

            String dir_name = Environment.DIRECTORY_PICTURES;
            file = new File(Environment.getExternalStoragePublicDirectory(dir_name), folderName);

            if (!file.exists()) {
                file.mkdirs();
            }

            // On Android 10 and later, MediaStore places the file from RELATIVE_PATH. Older
            // releases name the absolute file path in the DATA column instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String relativePath = dir_name + folderName;
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            } else {
                File image = new File(
                        Environment.getExternalStoragePublicDirectory(dir_name) + folderName, imageName);
                values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
            }

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Bitmap.CompressFormat compressFormat = isPNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

            if (uri != null) {
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                bitmap.compress(compressFormat, 100, outputStream);
                outputStream.close();
                storedUri = uri;
            }

        } catch (Exception e) {
            AdLog.log("Android11 save Error: " + e.getLocalizedMessage());
        }

        return storedUri;
    }


    /**
     * Uses the fixed name Image_Tmp.jpg in the app-specific external DCIM folder. The file is
     * deleted and recreated, so each call starts from an empty file and replaces the previous one.
     * authority must match a FileProvider whose paths cover this folder, or getUriForFile throws.
     */
    public static Uri createTempImageUri(Context context, String authority) {

        File rootDataDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);

        File imgPath = new File(String.valueOf(rootDataDir));
        imgPath.mkdirs();

        File f = new File(imgPath, "Image_Tmp.jpg");

        //noinspection ResultOfMethodCallIgnored
        if (f.exists()) {
            f.delete();
        }

        try {
            //noinspection ResultOfMethodCallIgnored
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return FileProvider.getUriForFile(context, authority, f);
    }
}
