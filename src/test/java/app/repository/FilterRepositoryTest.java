/*
 * Finds filters by name in the list FilterRepository.getFilters returns and applies them to solid
 * 64x64 bitmaps. It checks the direction of each change rather than exact values, so tuning a
 * filter's numbers keeps these tests passing. apply takes the first filter whose name matches and
 * fails the test when the name isn't in the list.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import app.filters.FilterModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FilterRepositoryTest {

    private static Bitmap apply(String name, int color) {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (FilterModel filter : FilterRepository.getFilters(context)) {
            if (filter.getName().equals(name)) {
                return filter.applyFilter(bitmap);
            }
        }
        throw new AssertionError("no filter " + name);
    }

    /** Each named filter does to a photo what its name says. */
    @Test
    public void namedFiltersChangeTheBitmapAsNamed() {
        int mono = apply("Mono", Color.rgb(200, 60, 30)).getPixel(32, 32);
        // Mono must give equal red, green and blue, even from a strongly red input.
        assertTrue(Color.red(mono) == Color.green(mono) && Color.green(mono) == Color.blue(mono));

        int grey = Color.rgb(128, 128, 128);
        int warm = apply("Warm", grey).getPixel(32, 32);
        // Mid grey, 128 in every channel, shows the shift plainly: Warm raises red and lowers
        // blue, and Cool does the reverse.
        assertTrue(Color.red(warm) > 128 && Color.blue(warm) < 128);
        int cool = apply("Cool", grey).getPixel(32, 32);
        assertTrue(Color.blue(cool) > 128 && Color.red(cool) < 128);

        assertTrue(Color.red(apply("Bright", grey).getPixel(32, 32)) > 128);
        // Fade lifts pure black to a red level of at least 40.
        assertTrue(Color.red(apply("Fade", Color.BLACK).getPixel(32, 32)) >= 40);

        Bitmap noir = apply("Noir", Color.rgb(220, 180, 140));
        // On a solid colour, a corner darker than the centre shows that Noir darkens toward the
        // edges.
        assertTrue(Color.red(noir.getPixel(0, 0)) < Color.red(noir.getPixel(32, 32)));
    }

    /** Callers put "None" in front of the list, so every call hands out a list of its own. */
    @Test
    public void everyCallGivesAFreshList() {
        Context context = RuntimeEnvironment.getApplication();
        List<FilterModel> first = FilterRepository.getFilters(context);
        int size = first.size();
        // The first list is changed in place; the second call must not see that change.
        first.add(0, new FilterModel("None"));

        List<FilterModel> second = FilterRepository.getFilters(context);
        assertEquals(size, second.size());
        // The insert shifted the original first filter to index 1. Reference inequality with the
        // new list's first filter shows the elements are fresh objects too, not only the list.
        assertTrue(first.get(1) != second.get(0));
    }
}
