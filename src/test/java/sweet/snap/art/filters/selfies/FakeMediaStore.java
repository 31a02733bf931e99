/*
 * Serves an in-memory images table through the ContentProvider calls the app makes: query, insert
 * and openFile. insert copies the values, derives the bucket from the relative path, stamps both
 * dates from one counter and gives every row a file path in DATA. add and openFile both go through
 * file(id), which reads that path back, so the bytes written by a test are the bytes the app
 * reads. update and delete change nothing.
 */
package sweet.snap.art.filters.selfies;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * The device's photo library for tests and for AppRun (Robolectric has no MediaStore): an images
 * table in SQLite (query with projection, selection and sort order; insert deriving the bucket from
 * RELATIVE_PATH and stamping date_added/date_modified as MediaStore does) and one file per row,
 * named in the DATA column (a new file in the cache when the insert names none), for
 * openInputStream/openOutputStream.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Created in onCreate, which the framework calls before any query or insert reaches this
     * provider.
     */
    private SQLiteDatabase db;
    /**
     * Shared date counter, advanced by one per insert, so later rows always carry larger dates.
     */
    private long clock = 1000;

    /**
     * Registers the provider under MediaStore's authority, so the app's resolver calls on
     * MediaStore URIs reach this instance. The instance is returned so a test can add rows to it.
     */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider starts with an empty table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                + " mime_type TEXT, relative_path TEXT, _data TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, orientation INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** Adds a PNG of the bitmap under the folder (e.g. "DCIM/Camera/") and returns its id. */
    public long add(String relativePath, int orientation, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // Goes through insert so the row gets its bucket, dates and cache file. The PNG is then
        // written to the file that the row names.
        long id = ContentUris.parseId(insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        try (FileOutputStream out = new FileOutputStream(file(id))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A numeric last segment marks an item URI such as ".../images/media/5". Its id replaces
        // any selection the caller passed.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=" + ContentUris.parseId(uri);
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the added columns never appear in the caller's ContentValues.
        values = new ContentValues(values);
        // Every insert must carry RELATIVE_PATH. Trailing slashes are stripped, so "DCIM/Camera/"
        // becomes "DCIM/Camera".
        String path = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH).replaceAll("/+$", "");
        // The bucket name is the last segment: "DCIM/Camera" gives "Camera".
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        // The bucket id is the hash of the lower-cased path, so rows in the same folder share one
        // bucket whatever the letter case.
        values.put(MediaStore.Images.Media.BUCKET_ID, path.toLowerCase().hashCode());
        values.put(MediaStore.Images.Media.DATE_ADDED, clock);
        // Post-increment gives both dates the same value: the first insert gets 1000, the next
        // gets 1001.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, clock++);
        long id = db.insert("images", null, values);
        // The row id is only known after the insert, so a missing DATA is filled in afterwards
        // with a path such as "media-3" in the cache directory.
        if (values.getAsString(MediaStore.Images.Media.DATA) == null) {
            db.execSQL("UPDATE images SET _data = ? WHERE _id = ?",
                    new Object[]{new File(getContext().getCacheDir(), "media-" + id).getPath(), id});
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file comes from the row's DATA path. parseMode turns a mode string such as "r" or
        // "w" into open flags.
        return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /** The row's file, named in its DATA column. */
    private File file(long id) {
        try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[]{String.valueOf(id)})) {
            return new File(c.moveToFirst() ? c.getString(0) : "");
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports no rows changed for any input.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports PNG, which matches the files that add writes.
        return "image/png";
    }
}
