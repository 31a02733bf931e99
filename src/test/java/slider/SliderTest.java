/*
 * Builds the home slider by hand in a Robolectric activity: a ViewPager whose adapter holds three
 * SlideFragments, one per bundled picture. It then pages through them, samples each page's bitmap
 * at a shape pixel and a background pixel, and taps each page, so a shared counter proves every
 * tap reached the listener.
 */
package slider;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class SliderTest {

    /** The home slider's three pages show b1, b2, b3 (red, green, blue shapes); a tap on a page reaches the listener. */
    @Test
    public void pagesShowPicturesAndTapReachesListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.content_main);
        activity.setContentView(pager);
        // A one-element array, because a lambda may only capture an effectively final local but
        // may change an array slot.
        int[] taps = {0};
        List<Fragment> pages = new ArrayList<>();
        for (int picture : new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3}) {
            SlideFragment slide = new SlideFragment();
            slide.setOnSlideClickListener(() -> taps[0]++);
            slide.setImageResource(picture);
            pages.add(slide);
        }
        SliderPagerAdapter adapter = new SliderPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(pages);
        pager.setAdapter(adapter);
        // Runs the posted work so the adapter creates the pages and their views exist before
        // getView is read.
        ShadowLooper.idleMainLooper();

        int[] colours = {0xFFE53935, 0xFF43A047, 0xFF1E88E5};
        for (int i = 0; i < 3; i++) {
            // Jumps without smooth scrolling, so the page is selected at once; idling afterwards
            // lets the pager build it.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            ImageView page = (ImageView) pages.get(i).getView();
            Bitmap picture = ((BitmapDrawable) page.getDrawable()).getBitmap();
            // Samples (240,150) for the shape and (5,5) for the background, so each picture must
            // be at least 241 by 151 pixels.
            assertEquals(colours[i], picture.getPixel(240, 150));
            assertEquals(Color.rgb(238, 238, 238), picture.getPixel(5, 5));
            page.performClick();
        }
        // One tap per page: three pages give three.
        assertEquals(3, taps[0]);
    }
}
