package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UCropActivityTest {

    /** Columns of the given colours, side by side, each width px wide. */
    private static Bitmap columns(int width, int height, int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(width * colors.length, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, height, paint);
        }
        return bitmap;
    }

    /** Starts the crop as the app does, presses Done, and reads the destination back. */
    private static Bitmap crop(File source, File destination) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(Color.BLACK);
        UCrop.of(Uri.fromFile(source), Uri.fromFile(destination)).withOptions(options).start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Uri.fromFile(destination), result.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        return BitmapFactory.decodeFile(destination.getPath());
    }

    /** A 300x100 picture of red, green and blue thirds is cropped to its green 100x100 middle. */
    @Test
    public void writesTheCentreSquareToTheDestination() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "wide.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            columns(100, 100, Color.RED, Color.GREEN, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap result = crop(source, new File(dir, "out.png"));
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(0, 0));
        assertEquals(Color.GREEN, result.getPixel(99, 99));
    }

    /**
     * A 200x100 photo, red left and blue right, tagged "turn 90° clockwise" is cropped upright:
     * red above, blue below, so the bottom-left corner is blue.
     */
    @Test
    public void turnsThePhotoUprightFirst() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "turned.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            columns(100, 100, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(source.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap result = crop(source, new File(dir, "out2.png"));
        assertEquals(100, result.getWidth());
        int top = result.getPixel(10, 10);
        int bottom = result.getPixel(10, 90);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }
}
