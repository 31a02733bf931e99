/*
 * Holds everything needed to draw, copy and restore one text layer; TextStickerView reads its
 * text, position, paint and background, and the inherited matrices place it. Colour and opacity
 * are kept apart: the text colour is set so its current alpha survives, and the background colour
 * and its alpha are stored separately and merged only when getBackgroundColor is read.
 */
package sweet.snap.art.ui.sticker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.photo.frame.collageFunction.textsticker.BaseData;
import com.photo.frame.collageFunction.textsticker.MyPaint;

/**
 * Model of a text layer: the text, its first baseline at (xPos, yPos) before the layer's matrix,
 * its paint, font and background. Serializable, so the editor gets it as an argument and the
 * layers survive in the saved state.
 */
public class TextData extends BaseData {
    /**
     * A fixed serial version, so saved layers still deserialize as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The "no background" entry of the background colour grid. */
    public static final int defaultBackgroundColor = Color.TRANSPARENT;

    public String text = "Preview Text";
    public float xPos;
    public float yPos;
    public MyPaint textPaint = new MyPaint();
    public String fontPath;
    public int backgroundColor = defaultBackgroundColor;
    /**
     * Used as the top byte of the colour in getBackgroundColor, so the stored colour's own alpha
     * never counts.
     */
    public int backgroundAlpha = 255;

    public TextData() {
    }

    public TextData(float textSize) {
        textPaint.setTextSize(textSize);
    }

    /**
     * Copies into this layer's own paint and matrices with set instead of sharing them, so later
     * edits to one layer neither restyle nor move the other.
     */
    public void copyFrom(TextData data) {
        text = data.text;
        xPos = data.xPos;
        yPos = data.yPos;
        textPaint.set(data.textPaint);
        fontPath = data.fontPath;
        backgroundColor = data.backgroundColor;
        backgroundAlpha = data.backgroundAlpha;
        matrix.set(data.matrix);
        baseMatrix.set(data.baseMatrix);
    }

    public String getFontPath() {
        return fontPath;
    }

    /**
     * Keeps the asset path and sets its face on the paint. A face that does not load leaves the
     * paint's face as it was; the path is kept all the same.
     */
    public void setFontPath(String fontPath, Context context) {
        this.fontPath = fontPath;
        try {
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new colour keeps the opacity the text has now. Returns the colour the text is drawn
     * with.
     */
    public int setTextColor(int color) {
        // Read before setColor, because setColor replaces the alpha with the new colour's own;
        // text at alpha 128 given opaque red stays at 128.
        int alpha = textPaint.getAlpha();
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        return textPaint.getColor();
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * The picked colour at the background opacity; "no background" stays fully transparent.
     */
    public int getBackgroundColor() {
        // Compared with the stored colour, so "no background" stays transparent whatever
        // backgroundAlpha holds.
        if (backgroundColor == defaultBackgroundColor) {
            return defaultBackgroundColor;
        }
        // Swaps in backgroundAlpha as the top byte: colour 0xFFFF0000 with alpha 128 gives
        // 0x80FF0000.
        return (backgroundAlpha << 24) | (backgroundColor & 0xFFFFFF);
    }

    /** True while the layer has not been moved, scaled or rotated. */
    public boolean isUntransformed() {
        return matrix.isIdentity();
    }
}
