/*
 * Stand-in for MoPub's MoPubReward: the app reads nothing from it.
 */
package com.mopub.common;

/**
 * Empty; MoPub's MoPubReward carries a label and an amount.
 */
public class MoPubReward {
}
