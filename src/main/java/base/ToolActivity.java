package base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that edits one picture with several views over it (the cut-out tool). The views draw
 * the picture through the one shared imageMatrix, and the lasso view reports back here.
 */
public abstract class ToolActivity extends AppCompatActivity {

    /** Where the picture sits on screen; moving or zooming a view changes it for all of them. */
    public static Matrix imageMatrix = new Matrix();

    /** The closed lasso, in the picture's pixels. */
    public abstract void setCutPath(Path path);

    /** The picture cut out by the lasso: transparent outside it, the same size as the picture. */
    public abstract void setStartBitmap(Bitmap start);

    /** The picture with its edge blurred. */
    public abstract void setCroppedBitmap(Bitmap bitmap);
}
