/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial's listener, under
 * the shrunk build's names: a() closed, a(int) failed to load, d() loaded, e() opened.
 */
package com.google.android.gms.ads;

public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }

    public void e() {
    }
}
