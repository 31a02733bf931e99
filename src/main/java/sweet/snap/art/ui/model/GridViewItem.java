/*
 * Holds one grid entry (name, id, timestamp, mode, an optional URI and an integer state) and can
 * be passed through a Parcel. Both image loaders depend on the stored activity: loadThumbnail
 * works from timestamp and mode, and loadBitmap parses the uri string.
 */
package sweet.snap.art.ui.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.collage2.AppUtils;

import app.util.ImageUtils;

public class GridViewItem implements Parcelable {
    public static final Creator<GridViewItem> CREATOR = new Creator<GridViewItem>() {
        @Override
        public GridViewItem createFromParcel(Parcel in) {
            return new GridViewItem(in);
        }

        @Override
        public GridViewItem[] newArray(int size) {
            return new GridViewItem[size];
        }
    };
    public int state = 0;
    public String name;
    public int id;
    public Activity activity;
    public long timestamp;
    public int mode;
    public String uri;

    public GridViewItem(Activity activity, String name, int id, boolean bookmark, long timestamp, int mode) {
        this.name = name;
        this.id = id;
        this.activity = activity;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    public GridViewItem(Activity activity, String name, int id, boolean bookmark, long timestamp, int mode, String uri) {
        this(activity, name, id, bookmark, timestamp, mode);
        this.uri = uri;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the byte is read and
     * discarded to keep the stream aligned. activity and uri are never written, so an item rebuilt
     * here has both null.
     */
    public GridViewItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        timestamp = in.readLong();
        in.readByte();
        mode = in.readInt();
        state = in.readInt();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public Bitmap loadThumbnail() {
        return AppUtils.loadThumbnail(activity, timestamp, mode, 200, false);
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(timestamp);
        // Placeholder byte that the Parcel constructor skips; removing it here means removing that
        // read too, or every later field shifts.
        dest.writeByte((byte) 0);
        dest.writeInt(mode);
        dest.writeInt(state);
    }

    public String getUri() {
        return this.uri;
    }

    public Bitmap loadBitmap(int maxSize) {
        // uri must be set before this call, because Uri.parse fails on null. Items built with the
        // six-argument constructor or from a Parcel have no uri.
        return ImageUtils.loadRotatedBitmapFromUri(activity, Uri.parse(uri), mode, maxSize);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
