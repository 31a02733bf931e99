/*
 * Turns tone-curve control points into a per-level table. A tridiagonal sweep solves the spline's
 * second derivatives at the knots, then each level 0..255 is evaluated on the interval that holds
 * it. The x values must strictly increase, since equal neighbours make an interval of zero width
 * and divide by zero; an empty array fails at points[0].
 */
package curves;

public final class CurveUtils {

    private CurveUtils() {
    }

    /**
     * Builds a 256-entry lookup from control points sorted by x, by a natural cubic spline through
     * them. Levels before the first or after the last point keep that point's output; outputs are
     * clamped to 0..255.
     */
    public static int[] buildLookup(CurvePoint[] points) {
        int n = points.length;
        int[] lookup = new int[256];
        // second derivatives of the spline at each point (natural ends: zero)
        float[] second = new float[n];
        // Holds the forward sweep's running right-hand sides; both end entries stay 0.
        float[] u = new float[n];
        // Forward elimination over the inner points only, so the end points keep a second
        // derivative of 0.
        for (int i = 1; i < n - 1; i++) {
            float sig = (points[i].x - points[i - 1].x) / (points[i + 1].x - points[i - 1].x);
            float p = sig * second[i - 1] + 2f;
            second[i] = (sig - 1f) / p;
            float slope = (points[i + 1].y - points[i].y) / (points[i + 1].x - points[i].x)
                    - (points[i].y - points[i - 1].y) / (points[i].x - points[i - 1].x);
            u[i] = (6f * slope / (points[i + 1].x - points[i - 1].x) - sig * u[i - 1]) / p;
        }
        // Back substitution from the end. With two points every value stays 0 and the curve is a
        // straight line.
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        // k only moves forward because the levels rise, so the whole loop walks the intervals
        // once.
        int k = 0;
        for (int level = 0; level < 256; level++) {
            float y;
            // A single point makes the table flat at its y.
            if (n == 1 || level <= points[0].x) {
                y = points[0].y;
            } else if (level >= points[n - 1].x) {
                y = points[n - 1].y;
            } else {
                while (level > points[k + 1].x) {
                    k++;
                }
                float h = points[k + 1].x - points[k].x;
                // a and b weight the two knots, 1 at their own knot and 0 at the other. Knots at x
                // 0 and 100 with level 25 give a = 0.75 and b = 0.25.
                float a = (points[k + 1].x - level) / h;
                float b = (level - points[k].x) / h;
                y = a * points[k].y + b * points[k + 1].y
                        + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6f;
            }
            // The spline can overshoot between knots, so the rounded value is clamped to 0..255.
            lookup[level] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return lookup;
    }
}
