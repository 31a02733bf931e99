/*
 * Stand-in for Facebook Audience Network's Ad: what the listeners are handed; the app only
 * compares it by identity.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which has destroy and getPlacementId.
 */
public interface Ad {
}
