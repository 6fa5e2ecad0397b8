/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial, under the shrunk
 * build's names. There is no ad network here: every load fails with ERROR_CODE_NO_FILL, so it is
 * never loaded and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    private static final int ERROR_CODE_NO_FILL = 3;
    private b_2 adListener;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad. */
    public void a(AdRequest adRequest) {
        if (adListener != null) {
            adListener.a(ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Whether an ad is loading. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad. */
    public void d() {
    }
}
