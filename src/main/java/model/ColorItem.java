/*
 * Holds a swatch's code and its selected flag.
 */
package model;

/**
 * A colour swatch: its "#RRGGBB" code ("colorPicker" for the picker slot).
 */
public class ColorItem {
    public String colorCode;
    /**
     * Public and mutable, so an adapter can flip it when the selection moves.
     */
    public boolean selected;

    public ColorItem(String colorCode, boolean selected) {
        this.colorCode = colorCode;
        this.selected = selected;
    }

    public String getColorCode() {
        return colorCode;
    }

    /**
     * Returns the same string as getColorCode.
     */
    public String getColor() {
        return colorCode;
    }
}
