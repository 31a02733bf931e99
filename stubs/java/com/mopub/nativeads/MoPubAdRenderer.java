/*
 * Stand-in for MoPub's MoPubAdRenderer: what MoPubNative.registerAdRenderer takes. The stand-in
 * renderers draw nothing.
 */
package com.mopub.nativeads;

/**
 * Empty; MoPub's interface declares createAdView, renderAdView and supports.
 */
public interface MoPubAdRenderer {
}
