/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the banner that layouts inflate.
 * There is no ad network here, so a load leaves it empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
