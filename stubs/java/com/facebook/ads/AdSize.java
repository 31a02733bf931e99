/*
 * Stand-in for Facebook Audience Network's banner AdSize: the two sizes the app asks for.
 */
package com.facebook.ads;

public final class AdSize {

    /**
     * These hold no width or height, unlike the SDK's AdSize, which reports both.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
