/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial's listener. Each
 * callback does nothing unless the caller overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
