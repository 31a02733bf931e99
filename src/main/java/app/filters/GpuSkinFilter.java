/*
 * Supplies the skin shader to the two-input base; it keeps the tint's channel ratios and scales
 * them, where the hair filter adds an offset.
 */
package app.filters;

/**
 * Skin colour: the chosen colour scaled by how light the pixel is against the colour, so the
 * shading of the face (shadows, highlights) stays under the new tone.
 */
public class GpuSkinFilter extends GpuFilterBase {

    public static final String SKIN_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 tint = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    highp float shade = dot(base.rgb, W) / max(dot(tint.rgb, W), 0.01);\n"
            + "    gl_FragColor = vec4(clamp(tint.rgb * shade, 0.0, 1.0), base.a);\n"
            + "}";

    public GpuSkinFilter() {
        super(SKIN_FRAGMENT_SHADER);
    }
}
