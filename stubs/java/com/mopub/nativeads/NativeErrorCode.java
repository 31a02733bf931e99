/*
 * Stand-in for MoPub's NativeErrorCode: the stand-ins report only NETWORK_NO_FILL.
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    /**
     * MoPub's enum has many more codes.
     */
    NETWORK_NO_FILL
}
