package com.google.android.gms.ads.interstitial;

/**
 * Stand-in for Google Mobile Ads: told when an interstitial has loaded.
 */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
