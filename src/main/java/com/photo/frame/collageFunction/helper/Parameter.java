/*
 * Seven int settings that can go into a Parcel. d copies all of them, and the copy constructor
 * uses it. b reports any difference, and c resets everything except id. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package com.photo.frame.collageFunction.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The effect settings of one editing session: the chosen light overlay ({@code j}) and texture
 * ({@code k}), the frame shift, vignette and blur. The callers use the short names j, k, b, c and
 * d, so they are kept.
 */
public class Parameter implements Parcelable {
    /**
     * Kept by c() and compared by b().
     */
    public int id;
    /** Index into FilterResources.overlayIds; 0 is none. */
    public int j;
    /** Index into FilterResources.textureIds; 0 is none. */
    public int k;
    public int shiftX;
    public int shiftY;
    public int vignette;
    public int blur;

    public Parameter() {
    }

    public Parameter(Parameter other) {
        // Every field is copied, so later changes to either object do not touch the other.
        d(other);
    }

    /**
     * The read order must match writeToParcel exactly; a new field must be added to both at the
     * same position.
     */
    protected Parameter(Parcel in) {
        id = in.readInt();
        j = in.readInt();
        k = in.readInt();
        shiftX = in.readInt();
        shiftY = in.readInt();
        vignette = in.readInt();
        blur = in.readInt();
    }

    public int getId() {
        return id;
    }

    /** Copies every setting from other. */
    public void d(Parameter other) {
        id = other.id;
        j = other.j;
        k = other.k;
        shiftX = other.shiftX;
        shiftY = other.shiftY;
        vignette = other.vignette;
        blur = other.blur;
    }

    /** True when any setting differs from other. */
    public boolean b(Parameter other) {
        // id is compared too, so two parameters with the same effects but different ids count as
        // different.
        return id != other.id || j != other.j || k != other.k || shiftX != other.shiftX
                || shiftY != other.shiftY || vignette != other.vignette || blur != other.blur;
    }

    /** Back to no overlay, no texture, no shift, vignette or blur; the id stays. */
    public void c() {
        j = 0;
        k = 0;
        shiftX = 0;
        shiftY = 0;
        vignette = 0;
        blur = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(j);
        dest.writeInt(k);
        dest.writeInt(shiftX);
        dest.writeInt(shiftY);
        dest.writeInt(vignette);
        dest.writeInt(blur);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable needs a public static field named CREATOR; the Parcel machinery finds it by that
     * name.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
