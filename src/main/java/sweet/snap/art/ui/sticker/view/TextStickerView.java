/*
 * Draws and measures one text layer, both from the same line breaking, so the bounds always fit
 * what is drawn. onDraw applies the layer's matrix and calls drawText, which takes its rectangle
 * from getTextBounds, which gets its lines from breakLines at the view's width. getContentBounds
 * hands the base view that same rectangle, without the matrix.
 */
package sweet.snap.art.ui.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.photo.frame.collageFunction.textsticker.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A text layer over the photo. A tap on it while it is selected asks for the text editor.
 */
public class TextStickerView extends DecorateView {

    public interface OnTextEditListener {
        void onTextEdit(TextStickerView view);
    }

    /**
     * Held, not copied, so edits made through this object appear on the next draw.
     */
    public TextData textData;
    public OnTextEditListener editListener;

    public TextStickerView(Context context, TextData textData) {
        super(context);
        this.textData = textData;
        // The typeface is not kept when the data is saved; it is set again from the font path.
        if (textData.getFontPath() != null) {
            textData.setFontPath(textData.getFontPath(), context);
        }
    }

    public TextData getTextData() {
        return textData;
    }

    @Override
    public BaseData getData() {
        return textData;
    }

    @Override
    public RectF getContentBounds() {
        return getTextBounds(textData, getWidth());
    }

    @Override
    public void onTap() {
        if (editListener != null) {
            editListener.onTextEdit(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save and restore confine the matrix to the text, so super.onDraw gets the canvas as it
        // was given.
        canvas.save();
        canvas.concat(textData.getMatrix());
        drawText(canvas, textData, getWidth());
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * The text's lines: each paragraph, wrapped at word ends (or anywhere in a word too long for
     * a line) so that no line is wider than width. A width of 0 or less wraps nothing.
     */
    public static List<String> breakLines(TextData data, int width) {
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so text ending in a newline still ends with
        // an empty line.
        for (String paragraph : data.text.split("\n", -1)) {
            if (width <= 0) {
                lines.add(paragraph);
                continue;
            }
            String rest = paragraph;
            // do-while, so an empty paragraph still adds one empty line.
            do {
                int count = data.textPaint.breakText(rest, true, width, null);
                if (count < rest.length()) {
                    // On a cut, back up to the last space at or before it; the space ends this
                    // line and is trimmed. Example: if 8 characters of "hello world" fit, the
                    // space at 5 gives count 6, lines "hello" and "world".
                    int space = rest.lastIndexOf(' ', count);
                    // A space at index 0 or none at all leaves the cut inside the word.
                    if (space > 0) {
                        count = space + 1;
                    }
                }
                // At least one character per pass even when none fits, so the loop always advances
                // and ends.
                count = Math.max(count, 1);
                // Math.min matters for an empty paragraph, where count is forced to 1 but rest has
                // no characters.
                lines.add(rest.substring(0, Math.min(count, rest.length())).trim());
                rest = rest.substring(Math.min(count, rest.length()));
            } while (rest.length() > 0);
        }
        return lines;
    }

    /**
     * The block of text before the layer's matrix: its left is xPos, its first baseline yPos.
     */
    public static RectF getTextBounds(TextData data, int width) {
        Paint paint = data.textPaint;
        List<String> lines = breakLines(data, width);
        float blockWidth = 0.0f;
        for (String line : lines) {
            blockWidth = Math.max(blockWidth, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float top = data.yPos + metrics.ascent;
        // The last baseline is (lines - 1) font spacings below the first, the step drawText uses:
        // 3 lines, spacing 20, descent 5 give yPos + 45.
        float bottom = data.yPos + paint.getFontSpacing() * (lines.size() - 1) + metrics.descent;
        return new RectF(data.xPos, top, data.xPos + blockWidth, bottom);
    }

    /**
     * Draws the text without the layer's matrix (the caller sets it), over its background colour
     * when it has one. Lines are aligned inside the block as the paint's alignment says.
     */
    public static void drawText(Canvas canvas, TextData data, int width) {
        Paint paint = data.textPaint;
        RectF bounds = getTextBounds(data, width);
        int background = data.getBackgroundColor();
        // Only the alpha byte is tested; >>> keeps it non-negative.
        if ((background >>> 24) > 0) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(background);
            // Padding follows the text size: 40 px text gets 8 px on every side.
            float padding = paint.getTextSize() / 5.0f;
            canvas.drawRect(bounds.left - padding, bounds.top - padding, bounds.right + padding,
                    bounds.bottom + padding, backgroundPaint);
        }
        float x = data.xPos;
        // With CENTER or RIGHT the paint places each line around x, so x moves to the block's
        // centre or right edge.
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            x = bounds.centerX();
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x = bounds.right;
        }
        float y = data.yPos;
        for (String line : breakLines(data, width)) {
            canvas.drawText(line, x, y, paint);
            y += paint.getFontSpacing();
        }
    }
}
