/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the SDK's start-up, under the
 * shrunk build's name. There is no ad network to reach here.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public static void a(Context context, String appId) {
    }
}
