/*
 * A stateless helper with one static conversion.
 */
package mathutil;

/**
 * Conversions between seek bar progress and tool values.
 */
public class MathUtils {
    /**
     * Sticker blur: progress 0..100 gives a radius of 0..25 px (a quarter of the progress).
     * util.EditorUtils.blurToProgress is the inverse.
     */
    public static float toBlurRadius(int progress) {
        // The division by 4.0f is done in float, so the fraction is kept: progress 50 gives 12.5
        // px and progress 100 gives 25 px.
        return progress / 4.0f;
    }
}
