/*
 * Writes a grid item with a name, an id, a timestamp and a mode into an Android Parcel, rewinds it
 * and rebuilds it through the class's CREATOR, checking each value. The state set after
 * construction must survive as well.
 */
package sweet.snap.art.ui.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GridViewItemTest {

    /** An item written to a parcel reads back with its count, name, image id, orientation and selection. */
    @Test
    public void parcelRoundTrip() {
        GridViewItem item = new GridViewItem(null, "Camera", 12, true, 4711L, 90);
        item.setState(2);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it is rewound to zero; otherwise
        // createFromParcel would read from past the written data.
        parcel.setDataPosition(0);

        GridViewItem read = GridViewItem.CREATOR.createFromParcel(parcel);
        assertEquals(12, read.getId());
        assertEquals("Camera", read.getName());
        assertEquals(4711L, read.getTimestamp());
        assertEquals(90, read.mode);
        assertEquals(2, read.getState());
        parcel.recycle();
    }
}
