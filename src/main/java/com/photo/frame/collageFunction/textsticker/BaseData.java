/*
 * Keeps a layer's two placements as serializable matrices and ties them together. The caller
 * changes matrix first, then calls applyMatrix with the photo's current display matrix to store
 * the photo-relative copy in baseMatrix. Both getters return the fields themselves, so whoever
 * changes a returned matrix changes the layer's stored state.
 */
package com.photo.frame.collageFunction.textsticker;

import android.graphics.Matrix;

import java.io.Serializable;

/**
 * Model of one layer over the photo (a sticker or a text). matrix places the layer on screen.
 * baseMatrix is the same placement taken relative to the photo's display matrix, so the layer can
 * follow the photo when the photo is moved, zoomed or rotated: baseMatrix then the display
 * matrix gives matrix again.
 */
public class BaseData implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyMatrix matrix = new MyMatrix();
    public MyMatrix baseMatrix = new MyMatrix();

    public MyMatrix getMatrix() {
        return matrix;
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Records the placement relative to the display matrix the photo has now. A display matrix
     * that cannot be inverted (scale 0) leaves baseMatrix as it was.
     */
    public void applyMatrix(Matrix displayMatrix) {
        Matrix inverse = new Matrix();
        if (displayMatrix.invert(inverse)) {
            // The copy comes first and the inverse is post-concatenated, so baseMatrix applies
            // matrix first and the inverse second; reversed, the display matrix would not undo it.
            baseMatrix.set(matrix);
            baseMatrix.postConcat(inverse);
        }
    }
}
