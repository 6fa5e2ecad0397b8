/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): an interstitial. There is no ad
 * network here, so no ad ever loads and show has nothing to show.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad network for " + placementId));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
