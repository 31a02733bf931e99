/*
 * Fixed numbers from static methods; with them a 12-item page has ad slots at positions 2 and 8.
 */
package app.ui;

/**
 * Numbers of the sticker shop list: ad slots start at getMinValue() and repeat every
 * getDefaultValue() items; getMaxValue() items make one page.
 */
public class DialogDefaults {
    public static int getMinValue() {
        return 2;
    }

    public static int getDefaultValue() {
        return 6;
    }

    public static int getMaxValue() {
        return 12;
    }
}
