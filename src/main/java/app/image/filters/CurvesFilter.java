/*
 * Turns curve control points for the combined RGB channel and each color channel into lookup
 * tables and hands all four to BitmapOps.applyCurves. Any channel given as null gets the identity
 * curve from (0,0) to (255,255). apply sorts the points by x, then builds each table only when its
 * field is still null, so tables are cached after the first call. Points changed later have no
 * effect unless the matching lookup field is reset to null.
 */
package app.image.filters;

import android.graphics.Bitmap;

import curves.CurvePoint;
import curves.CurveUtils;
import app.filters.BitmapFilter;
import app.filters.BitmapOps;

public class CurvesFilter implements BitmapFilter {
    public int[] rgbLookup;
    public int[] redLookup;
    public int[] greenLookup;
    public int[] blueLookup;

    public CurvePoint[]
            rgbPoints,
            redPoints,
            greenPoints,
            bluePoints;


    /**
     * @param rgb   rgb curve points
     * @param red   red curve points
     * @param green green curve points
     * @param blue  blue curve points
     */
    public CurvesFilter(
            CurvePoint[] rgb,
            CurvePoint[] red,
            CurvePoint[] green,
            CurvePoint[] blue
    ) {
        // One array instance is shared by every null channel; sorting it is harmless because it is
        // already in order.
        CurvePoint[] defaultPoints = new CurvePoint[]{
                new CurvePoint(0, 0),
                new CurvePoint(255, 255)
        };
        if (rgb == null) {
            rgbPoints = defaultPoints;
        } else {
            rgbPoints = rgb;
        }
        if (red == null) {
            redPoints = defaultPoints;
        } else {
            redPoints = red;
        }
        if (green == null) {
            greenPoints = defaultPoints;
        } else {
            greenPoints = green;
        }
        if (blue == null) {
            bluePoints = defaultPoints;
        } else {
            bluePoints = blue;
        }
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // Sorting happens in place, so arrays passed to the constructor are reordered as well.
        rgbPoints = sortPoints(rgbPoints);
        redPoints = sortPoints(redPoints);
        greenPoints = sortPoints(greenPoints);
        bluePoints = sortPoints(bluePoints);

        if (rgbLookup == null)
            rgbLookup = CurveUtils.buildLookup(rgbPoints);

        if (redLookup == null)
            redLookup = CurveUtils.buildLookup(redPoints);

        if (greenLookup == null) {
            greenLookup = CurveUtils.buildLookup(greenPoints);
        }
        if (blueLookup == null) {
            blueLookup = CurveUtils.buildLookup(bluePoints);
        }

        return BitmapOps.applyCurves(
                rgbLookup,
                redLookup,
                greenLookup,
                blueLookup,
                bitmap
        );
    }

    /**
     * Sort input input using bubble sort algorithm in
     * ascending order
     *
     * @param points Points to sort
     * @return Sorted points
     */
    public CurvePoint[] sortPoints(CurvePoint[] points) {
        // Runs length-1 passes of adjacent swaps; equal x values keep their order. Example: x
        // values 255, 0, 128 become 0, 255, 128 and then 0, 128, 255 in the first pass. Null is
        // returned as is; arrays of length 0 or 1 are untouched.
        if (points == null) return null;
        // bubble sort
        for (int i = 1; i < points.length; i++) {
            for (int j = 0; j <= (points.length - 2); j++) {
                if (points[j].x > points[j + 1].x) {
                    CurvePoint temp = points[j];
                    points[j] = points[j + 1];
                    points[j + 1] = temp;
                }
            }
        }

        return points;
    }
}
