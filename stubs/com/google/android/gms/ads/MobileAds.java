/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the SDK's start-up. There is no ad
 * network to reach here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
