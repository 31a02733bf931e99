/*
 * Each entry pairs a display name with a short chain of brightness, contrast, saturation,
 * colour-balance, curves and vignette filters, added to the model in the order shown. The eight
 * entries always come back in the same order, and only the vignette filters need the Context.
 */
package app.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterModel;
import app.image.filters.BrightnessFilter;
import app.image.filters.ColorBalanceFilter;
import app.image.filters.ContrastFilter;
import app.image.filters.CurvesFilter;
import app.image.filters.SaturationFilter;
import app.image.filters.VignetteFilter;
import curves.CurvePoint;

/**
 * The named colour filters of the beauty and picture-in-picture lists. Every call builds a new
 * list of new filters, so callers may insert entries and the filters keep no state between lists.
 */
public final class FilterRepository {

    /**
     * The private constructor leaves only the static factory method in use.
     */
    private FilterRepository() {
    }

    public static List<FilterModel> getFilters(Context context) {
        List<FilterModel> filters = new ArrayList<>();

        FilterModel bright = new FilterModel("Bright");
        bright.addFilter(new BrightnessFilter(30));
        bright.addFilter(new ContrastFilter(1.1f));
        filters.add(bright);

        FilterModel vivid = new FilterModel("Vivid");
        vivid.addFilter(new SaturationFilter(1.6f));
        vivid.addFilter(new ContrastFilter(1.2f));
        filters.add(vivid);

        FilterModel warm = new FilterModel("Warm");
        warm.addFilter(new ColorBalanceFilter(40, 0.6f, 0.2f, -0.4f));
        filters.add(warm);

        FilterModel cool = new FilterModel("Cool");
        cool.addFilter(new ColorBalanceFilter(40, -0.4f, 0.1f, 0.6f));
        filters.add(cool);

        FilterModel mono = new FilterModel("Mono");
        mono.addFilter(new SaturationFilter(0f));
        mono.addFilter(new ContrastFilter(1.1f));
        filters.add(mono);

        // Lifted blacks and lowered whites, a little less colour.
        FilterModel fade = new FilterModel("Fade");
        // Only two end points: input 0 goes to 40 and input 255 to 225, and the other three curve
        // slots are null.
        fade.addFilter(new CurvesFilter(new CurvePoint[]{new CurvePoint(0, 40), new CurvePoint(255, 225)},
                null, null, null));
        fade.addFilter(new SaturationFilter(0.7f));
        filters.add(fade);

        // Red lifted and blue lowered in the mid tones, with a soft dark edge.
        FilterModel vintage = new FilterModel("Vintage");
        // The second and fourth slots carry curves pinned at 0, 128 and 255; the second raises 128
        // to 150, the fourth lowers 128 to 105 and caps 255 at 220.
        vintage.addFilter(new CurvesFilter(null,
                new CurvePoint[]{new CurvePoint(0, 20), new CurvePoint(128, 150), new CurvePoint(255, 255)},
                null,
                new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(128, 105), new CurvePoint(255, 220)}));
        vintage.addFilter(new SaturationFilter(0.8f));
        vintage.addFilter(new VignetteFilter(context, 120));
        filters.add(vintage);

        // Grey with an S-shaped tone curve and a dark edge.
        FilterModel noir = new FilterModel("Noir");
        // Saturation 0 is added first, so the tone curve comes after the grey step in the model.
        noir.addFilter(new SaturationFilter(0f));
        // Four points: 64 drops to 40 and 192 rises to 215, with the ends held at 0 and 255.
        noir.addFilter(new CurvesFilter(new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(64, 40),
                new CurvePoint(192, 215), new CurvePoint(255, 255)}, null, null, null));
        // Noir's vignette argument, 200, is larger than Vintage's 120.
        noir.addFilter(new VignetteFilter(context, 200));
        filters.add(noir);

        return filters;
    }
}
