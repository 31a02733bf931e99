/*
 * Supplies the colour and the dash pattern of the crop outline; each createDashEffect call returns
 * a new effect with phase zero.
 */
package style;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * Look of the dashed outline that the freeform crop traces over the photo.
 */
public class StrokeStyle {

    public static final int DEFAULT_COLOR = Color.WHITE;

    /**
     * 10 px dashes with 10 px gaps.
     */
    public static DashPathEffect createDashEffect() {
        return new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
    }
}
