/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): its start-up, which has no network
 * to reach here.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
