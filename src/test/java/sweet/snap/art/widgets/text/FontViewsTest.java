/*
 * Checks that the title and font-button views load their typefaces from the assets named by
 * R.string.main_font and R.string.sub_font. Typefaces are compared by the width a Paint measures
 * for one sample string at 40 px, since separate loads of the same asset need not give equal
 * Typeface objects.
 */
package sweet.snap.art.widgets.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.widgets.ButtonWithFont;

@RunWith(AppTestRunner.class)
public class FontViewsTest {

    /** Titles draw in fonts/<main_font>, font buttons in fonts/<sub_font>; neither is the system font. */
    @Test
    public void viewsDrawInTheAssetFonts() {
        Context context = RuntimeEnvironment.getApplication();
        float mainWidth = width(Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.main_font)));
        float subWidth = width(Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.sub_font)));

        assertEquals(mainWidth, width(new TextViewMainFont(context, null).getTypeface()), 0f);
        assertEquals(subWidth, width(new ButtonWithFont(context, null).getTypeface()), 0f);
        // With a delta of 1, these fail only when widths differ by at most 1 px. Passing shows the
        // asset fonts differ from the system font and from each other, so the equality checks
        // above cannot hold by chance.
        assertNotEquals(width(Typeface.DEFAULT), mainWidth, 1f);
        assertNotEquals(subWidth, mainWidth, 1f);
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40f);
        paint.setTypeface(typeface);
        return paint.measureText("Frame your selfie");
    }
}
