/*
 * A plain holder filled by the caller before BlurUtils.blur; width and height must be positive to
 * create the bitmap.
 */
package blur;

/** What BlurUtils.blur makes: a blurred copy of width x height pixels, blurred by radius pixels. */
public class BlurParams {
    public int width;
    public int height;
    public int radius;
}
