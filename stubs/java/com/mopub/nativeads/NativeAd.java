/*
 * Stand-in for MoPub's native NativeAd: a plain ad with no assets, made by the stand-in
 * MoPubNative when a test set MoPub.fill. Its ad view is a plain, empty view; rendering and
 * impression tracking do nothing.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAd {

    NativeAd() {
    }

    /**
     * The parent is ignored; MoPub's asks its renderer to inflate the ad layout.
     */
    public View createAdView(Context context, ViewGroup parent) {
        return new FrameLayout(context);
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }
}
