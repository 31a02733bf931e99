/*
 * Builds a GPUImage 3x3-sampling filter whose shader reads the centre texel and its eight
 * neighbours, averages all nine and blends by the amount uniform. The amount lives in a field from
 * construction. onInit looks up the uniform's location once the program exists, and onInitialized
 * uploads the value, so the location must be found before setFloat runs.
 */
package app.filters;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;

/**
 * Softens a recoloured image: each pixel is mixed with the mean of its 3x3 neighbourhood, amount
 * being the share of the mean (0 leaves the image, 1 is a full box blur).
 */
public class GpuSmoothFilter extends GPUImage3x3TextureSamplingFilter {

    public static final String SMOOTH_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float amount;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 leftTextureCoordinate;\n"
            + "varying vec2 rightTextureCoordinate;\n"
            + "varying vec2 topTextureCoordinate;\n"
            + "varying vec2 topLeftTextureCoordinate;\n"
            + "varying vec2 topRightTextureCoordinate;\n"
            + "varying vec2 bottomTextureCoordinate;\n"
            + "varying vec2 bottomLeftTextureCoordinate;\n"
            + "varying vec2 bottomRightTextureCoordinate;\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 sum = centre\n"
            + "        + texture2D(inputImageTexture, leftTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, rightTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, topTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, topLeftTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, topRightTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, bottomTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, bottomLeftTextureCoordinate)\n"
            + "        + texture2D(inputImageTexture, bottomRightTextureCoordinate);\n"
            + "    gl_FragColor = mix(centre, sum / 9.0, amount);\n"
            + "}";

    /**
     * Uploaded only in onInitialized, so changing the field afterwards does not reach the shader
     * by itself.
     */
    public float amount;
    /**
     * Location of the amount uniform in the linked program, valid only after onInit.
     */
    public int amountLocation;

    public GpuSmoothFilter(float amount) {
        super(SMOOTH_FRAGMENT_SHADER);
        this.amount = amount;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must follow super.onInit, which builds the program that getProgram returns.
        amountLocation = GLES20.glGetUniformLocation(getProgram(), "amount");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the value the constructor stored, through the location found in onInit.
        setFloat(amountLocation, amount);
    }
}
