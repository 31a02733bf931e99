/*
 * Checks two modes of ListPhotoActivity, chosen by the integer extra "KEY_CHOOSE". In mode 3 the
 * activity lists photos from the media store newest first. A tap there starts SaveAndShareActivity
 * with the photo's file path as the string "KEY_CHOOSE", and the list finishes. In mode 1 a photo
 * path is already given, and the list shows "KEY_MAX_COUNT" entries. A tap there starts
 * FrameEditorActivity with that path and the tapped position as the frame. The helper open builds
 * each activity, and addPhoto writes real PNG files and registers them in the media store.
 */
package sweet.snap.art.ui.listphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.sticker.fragment.StickerShopTest.settle;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.FakeMediaStore;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.save.SaveAndShareActivity;

@RunWith(AppTestRunner.class)
public class ListPhotoActivityTest {

    /**
     * settle() is called after setup and before any assertion reads the title or the list, so
     * every test opens the activity through this helper.
     */
    private static ListPhotoActivity open(Intent intent) {
        ListPhotoActivity activity = Robolectric.buildActivity(ListPhotoActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Mode 3 lists the device's photos, newest first; a tap opens the share screen on that photo
     * and leaves the list.
     */
    @Test
    public void galleryModeOpensAPhotoOnTheShareScreen() throws IOException {
        FakeMediaStore media = FakeMediaStore.install();
        String older = addPhoto(media, "older.png");
        // This photo is inserted second, so newest-first ordering puts it at index 0 and the older
        // photo at index 1.
        String newer = addPhoto(media, "newer.png");

        // In this mode "KEY_CHOOSE" goes in as an int selecting the mode. On the started share
        // intent, the same key comes back as a String path.
        ListPhotoActivity activity = open(new Intent().putExtra("KEY_CHOOSE", 3));
        assertEquals(activity.getString(R.string.gallery), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rcv_data);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Child 1 is the older photo, so the share intent must carry the older file's path.
        grid.getChildAt(1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older, share.getStringExtra("KEY_CHOOSE"));
        // isFinishing() is true only if the activity called finish(). This confirms the list
        // closes itself after handing off the photo.
        assertTrue(activity.isFinishing());
    }

    /**
     * The helper writes a 16×16 gray PNG into the cache directory, so the listed path points to a
     * real file. It then inserts a media row whose DATA is that path under DCIM/Camera/. The
     * returned path is the value later compared with the share intent's extra.
     */
    private static String addPhoto(FakeMediaStore media, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * With a photo already picked, the list offers KEY_MAX_COUNT choices; the one tapped opens the
     * frame editor on the photo with that frame (type 0).
     */
    @Test
    public void frameModeOpensThePhotoInTheFrameEditor() {
        // Mode 1 needs no media store here. Its four entries come from "KEY_MAX_COUNT", and the
        // photo comes from "IMAGE_PATH" rather than from a listing.
        ListPhotoActivity activity = open(new Intent().putExtra("KEY_CHOOSE", 1)
                .putExtra("KEY_MAX_COUNT", 4).putExtra("IMAGE_PATH", "/picked/photo.jpg"));
        assertEquals(activity.getString(R.string.choose_photo), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rcv_data);
        // The item count equals "KEY_MAX_COUNT", so a value of 4 gives exactly four choices.
        assertEquals(4, grid.getAdapter().getItemCount());

        // The third child, at position 2, is tapped. Its position is expected to come back
        // unchanged as "selectedFrameRes".
        grid.getChildAt(2).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/picked/photo.jpg", editor.getStringExtra("selectedImagePath"));
        // A default of -1 makes a missing extra fail the test, since -1 can never equal the
        // expected position 2.
        assertEquals(2, editor.getIntExtra("selectedFrameRes", -1));
        // A default of -1 is used for the same reason: it keeps an absent "selectedFrameType" from
        // passing as the expected type 0.
        assertEquals(0, editor.getIntExtra("selectedFrameType", -1));
    }
}
