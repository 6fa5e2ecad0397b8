/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): the callbacks of an interstitial.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
