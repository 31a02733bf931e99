package sweet.snap.art.ui.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;
import task.BackgroundTask;

/**
 * Loads one grid image off the UI thread. The result is shown only if the ImageView still points
 * back to this task through its AsyncDrawable.
 */
public class BitmapWorkerTask extends BackgroundTask<Long, Void, Bitmap> {
    public final WeakReference<ImageView> imageViewReference;
    public GridViewItem item;
    public boolean useCache;
    public long imageId = 0;
    public Context context;
    public int reqSize;
    public BitmapWorkerTask(Context context, ImageView imageView,
                            GridViewItem item, boolean useCache, int reqSize) {
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference<ImageView>(imageView);

        this.item = item;
        this.useCache = useCache;
        this.context = context;
        this.reqSize = reqSize;
    }

    // Decode image in background.
    @Override
    public Bitmap doInBackground(Long... params) {
        // Stored so that cancelPotentialWork can tell whether a new request for the same view asks
        // for the same image.
        imageId = params[0];
        Bitmap bitmap = null;
        try {
            // The full-size load runs only when caching is requested and the item has a URI.
            // Otherwise the thumbnail is loaded, which is always the case for GalleryAdapter
            // because it passes false.
            if (useCache && item.getUri() != null) {
                bitmap = item.loadBitmap(reqSize);
            } else {
                bitmap = item.loadThumbnail();
            }
        } catch (OutOfMemoryError | Exception e) {
        }
        return bitmap;
    }

    // Once complete, see if ImageView is still around and set bitmap.
    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(
                    context,
                    context.getString(R.string.exception_load_bitmap),
                    Toast.LENGTH_SHORT).show();
        }
        // The null check and toast above run before this one, so a failed load is reported even
        // when the task was cancelled.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null && bitmap != null && !bitmap.isRecycled()) {
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
            // Recycled views may already have started a newer task. Only the task still attached
            // may set its bitmap, so a stale result never replaces a newer one.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns true when the caller should start a new task: either no task is attached, or the
     * attached one was cancelled. An id of 0 counts as unset, so a request for id 0 always cancels
     * and restarts.
     */
    public static boolean cancelPotentialWork(long data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask == null) return true;
        // If bitmapData is not yet set or it differs from the
        // new data
        final long bitmapID = bitmapWorkerTask.imageId;
        if (bitmapID == 0 || bitmapID != data) {
            // Cancel previous task
            bitmapWorkerTask.cancel(true);
        } else {
            // The same work is already in progress.
            return false;
        }
        // No task associated with the ImageView,
        // or an existing task was cancelled.
        return true;
    }

    /**
     * @param imageView Any imageView.
     * @return Retrieve the currently active work task (if any) associated with this imageView. null
     * if there is no such task.
     */
    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }

        }
        return null;
    }

    /**
     * Placeholder that links an ImageView to its loading task. The reference is weak, so holding
     * the drawable does not keep a finished task alive.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }
}
