/*
 * Serializes a text Paint by hand. writeObject stores the colour, the text size and the alignment
 * code from getAlignment, in that order. readObject reads them back in the same order and maps the
 * code through Paint.Align.values(). Both methods must keep that order, or a stored layer reads
 * back with its values mixed up.
 */
package com.photo.frame.collageFunction.textsticker;

import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The text paint of a text layer, Serializable like the layer itself. Colour (with its alpha),
 * size and alignment are written; the typeface is not, the layer keeps its font path and sets the
 * face again.
 */
public class MyPaint extends Paint implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The alignment as the text editor counts it: 0 left, 1 center, 2 right.
     */
    public static int getAlignment(Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            return 1;
        }
        if (align == Paint.Align.RIGHT) {
            return 2;
        }
        // LEFT, and any alignment not matched above, gives 0.
        return 0;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(getColor());
        out.writeFloat(getTextSize());
        out.writeInt(getAlignment(this));
    }

    private void readObject(ObjectInputStream in) throws IOException {
        // Deserialization runs Paint's no-arg constructor, not this class's, so the anti-alias
        // flag set there has to be set again here.
        setAntiAlias(true);
        setColor(in.readInt());
        setTextSize(in.readFloat());
        // Align.values() is LEFT, CENTER, RIGHT in declaration order, which matches the 0, 1 and 2
        // of getAlignment; a code outside 0..2 throws ArrayIndexOutOfBoundsException.
        setTextAlign(Paint.Align.values()[in.readInt()]);
    }
}
