/*
 * Shared base of the two-input recolouring filters: it hands the fragment shader of the subclass
 * to GPUImage's two-input filter and adds nothing of its own.
 */
package app.filters;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

/**
 * A recolouring pass for GPUImage. The second input, given with setBitmap, is a bitmap filled
 * with the chosen colour; the fragment shader of the subclass moves each pixel of the image
 * toward that colour and keeps the pixel's alpha.
 */
public class GpuFilterBase extends GPUImageTwoInputFilter {

    public GpuFilterBase(String fragmentShader) {
        super(fragmentShader);
    }
}
