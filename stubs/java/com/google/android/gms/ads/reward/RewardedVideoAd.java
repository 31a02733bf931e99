/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (old API); MobileAds.getRewardedVideoAdInstance
 * gives the stand-in instance, which fails every load with no fill unless a test set
 * MobileAds.fill.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();
}
