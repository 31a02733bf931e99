/*
 * Lets a graphics Matrix be written by Java serialization: writeObject stores the nine values as
 * one float array and readObject loads them back with setValues. Matrix itself is not
 * Serializable, so on read Java runs its no-arg constructor and the object starts as identity
 * until readObject sets the stored values.
 */
package com.photo.frame.collageFunction.textsticker;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Matrix that can travel inside a Serializable layer model (a text layer goes into a Bundle and
 * into the text editor's arguments). Only the nine values are written.
 */
public class MyMatrix extends Matrix implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyMatrix() {
    }

    public MyMatrix(Matrix src) {
        super(src);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        float[] values = new float[9];
        getValues(values);
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Expects exactly the float array writeObject wrote, nine entries.
        setValues((float[]) in.readObject());
    }
}
