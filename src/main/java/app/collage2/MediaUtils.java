package app.collage2;

import android.content.Context;
import android.graphics.Bitmap;

public class MediaUtils {

    /** 200 px thumbnail of a picked photo, turned by its orientation in degrees. */
    public static Bitmap getThumbnail(Context context, long imageId, int orientation) {
        return AppUtils.loadThumbnail(context, imageId, orientation, 200, false);
    }
}
