/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), which is an ad service and is not
 * rebuilt here: there is no ad network, so no ad ever loads.
 */
package com.facebook.ads;

/** What an ad listener is told about: a banner or an interstitial. */
public interface Ad {
}
