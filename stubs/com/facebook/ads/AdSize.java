/*
 * Stand-in for the Audience Network SDK (com.facebook.ads): a banner's size.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
