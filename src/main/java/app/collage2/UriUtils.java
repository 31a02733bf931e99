/*
 * Turns a picked image's URI into a filesystem path, answering file URIs directly and asking the
 * content resolver for everything else.
 */
package app.collage2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * File path of a picked image: the path of a file:// URI, or the MediaStore DATA column of a
     * content:// URI. Null when the provider has no such column or row.
     */
    public static String getPath(Context context, Uri uri) {
        // Only the "file" scheme is answered without a query; any other scheme, content or not,
        // goes to the resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty result leaves path null.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (IllegalArgumentException e) {
            // the provider has no DATA column
            e.printStackTrace();
        }
        return path;
    }

    public static String getFilePath(Context context, Uri uri) {
        // A second name for getPath, with the same result.
        return getPath(context, uri);
    }
}
