/*
 * Stand-in for MoPub's Facebook adapter configuration: the app uses only its class name.
 */
package com.mopub.mobileads;

public class FacebookAdapterConfiguration {
}
