/*
 * Stand-in for MoPub's MoPubErrorCode: the stand-ins report only NO_FILL.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * MoPub's enum has many more codes.
     */
    NO_FILL
}
