/*
 * Stand-in for MoPub's native RequestParameters: the stand-ins request nothing, so the asset set
 * is taken and not kept.
 */
package com.mopub.nativeads;

import java.util.EnumSet;

public final class RequestParameters {

    private RequestParameters() {
    }

    public enum NativeAdAsset {
        TITLE, TEXT, CALL_TO_ACTION_TEXT, MAIN_IMAGE, ICON_IMAGE
    }

    public static final class Builder {

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
