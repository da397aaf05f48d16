package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads: the state handed to an initialisation listener.
 */
public interface InitializationStatus {
}
