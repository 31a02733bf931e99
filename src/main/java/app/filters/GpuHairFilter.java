/*
 * Supplies the hair shader to the two-input base, so each filter has a fixed shader and recolours
 * with whatever colour bitmap is set as its second input.
 */
package app.filters;

/**
 * Hair colour (and the frame editor's tint): the hue and saturation of the chosen colour at the
 * pixel's own luminance, so dark hair stays dark and light strands stay light.
 */
public class GpuHairFilter extends GpuFilterBase {

    public static final String HAIR_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 tint = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    highp float shift = dot(base.rgb, W) - dot(tint.rgb, W);\n"
            + "    gl_FragColor = vec4(clamp(tint.rgb + shift, 0.0, 1.0), base.a);\n"
            + "}";

    public GpuHairFilter() {
        super(HAIR_FRAGMENT_SHADER);
    }
}
