/*
 * Stand-in for IronSource's ISBannerSize: the three banner sizes the app asks for.
 */
package com.ironsource.mediationsdk;

public final class ISBannerSize {

    /**
     * The three carry no dimensions here.
     */
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize LARGE = new ISBannerSize();
    public static final ISBannerSize RECTANGLE = new ISBannerSize();

    private ISBannerSize() {
    }
}
