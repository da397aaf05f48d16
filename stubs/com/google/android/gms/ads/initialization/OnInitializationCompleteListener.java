package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: called once initialisation is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
