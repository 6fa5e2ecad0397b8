/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): a banner. There is no ad network
 * here, so loadAd always tells the listener that no ad came and the banner stays empty, taking
 * no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad network for " + placementId));
        }
    }
}
