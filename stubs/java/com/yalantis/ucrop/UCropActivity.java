/*
 * Stand-in for uCrop's UCropActivity (com.yalantis.ucrop, not served here): a plain crop screen.
 * It shows the centre square of the source picture, turned upright by its EXIF orientation; Done writes that square as a PNG to the
 * destination and returns RESULT_OK with the destination under UCrop.EXTRA_OUTPUT_URI. Back, or a
 * source that cannot be read, returns RESULT_CANCELED.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Bitmap source = null;
        int degrees = 0;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        try (InputStream in = getContentResolver().openInputStream(input)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // An unreadable source returns RESULT_CANCELED with no error; uCrop reports failures as
        // UCrop.RESULT_ERROR.
        if (source == null) {
            finish();
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        cropped = cropCentreSquare(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> saveAndFinish());
        layout.addView(done);
        setContentView(layout);
    }

    /** The largest square in the middle of the picture. */
    static Bitmap cropCentreSquare(Bitmap source) {
        // The crop is always this fixed square; in uCrop the user picks the area, zoom and
        // rotation.
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    private void saveAndFinish() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Only the output uri is returned; uCrop also adds the crop's aspect ratio, width, height
        // and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
