/*
 * Copies the picked content in a background task and publishes the result through the public path
 * field. handleResult starts a CopyTask, which announces the start, streams the Uri into a cache
 * file named by type and its extension, then stores the path and fires the finishing callbacks.
 * Each type maps to one fixed file, so a new pick of the same type overwrites the old copy.
 */
package media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import task.BackgroundTask;

/**
 * Takes the result of an image pick (a content or file Uri) and copies the picture into the app's
 * cache as "picked_<type>.<ext>", so the screens can read it by path. The listener hears
 * onLoadStarted before the copy, then onLoadFinished, then onPicked once path is set. A pick
 * that cannot be read ends with onLoadFinished only and path null.
 */
public class ImagePicker {

    public interface MediaPickerListener {
        void onPicked();

        void onLoadFinished();

        void onLoadStarted();
    }

    public Context context;
    public MediaPickerListener listener;
    /** The local copy of the last picked image. */
    public String path;

    public ImagePicker(Context context) {
        this.context = context;
    }

    /**
     * This must be called before handleResult, because every callback uses the listener without a
     * null check.
     */
    public void setListener(MediaPickerListener listener) {
        this.listener = listener;
    }

    /** type tells the callers' picks apart: each keeps its own local file. */
    public void handleResult(Intent data, int type) {
        // Only the Uri inside the intent is used; the task receives it as its single argument.
        new CopyTask(type).execute(data.getData());
    }

    public class CopyTask extends BackgroundTask<Uri, Void, String> {
        public int type;

        public CopyTask(int type) {
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            listener.onLoadStarted();
        }

        @Override
        public String doInBackground(Uri... uris) {
            // The extension comes from the content's MIME type; when none can be found, "jpg" is
            // used below.
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uris[0]));
            // For type 2 and an image/png pick, the copy is named picked_2.png in the cache
            // directory.
            File file = new File(context.getCacheDir(), "picked_" + type + "." + (extension != null ? extension : "jpg"));
            try (InputStream in = context.getContentResolver().openInputStream(uris[0]);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream, which ends the loop; the copy goes in
                // 8 KB chunks.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed open or copy yields null, which onPostExecute turns into onLoadFinished
                // with no onPicked.
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            // path is set before the callbacks run, so onPicked can read it directly.
            path = result;
            listener.onLoadFinished();
            if (path != null) {
                listener.onPicked();
            }
        }
    }
}
