/*
 * Holds the vignette drawable's resource id in a static field of a class that cannot be
 * instantiated.
 */
package drawables;

import sweet.snap.art.filters.selfies.R;

/** Drawables that the image filters draw over a photo. */
public final class ResourceDrawables {
    public static int vignette = R.drawable.vignette;

    private ResourceDrawables() {
    }
}
