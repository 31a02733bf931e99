/*
 * Stand-in for MoPub's native NativeAd: a plain ad with no assets, made by the stand-in
 * MoPubNative when a test set MoPub.fill. The app passes it on without reading it.
 */
package com.mopub.nativeads;

public class NativeAd {

    NativeAd() {
    }
}
