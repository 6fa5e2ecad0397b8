/*
 * Keeps one process-wide interstitial, for either AdMob or Facebook depending on mApp.adNetwork
 * when the instance is first built. getInstance creates it on first use, and the constructor sets
 * up the ad object and starts a load. showAd shows a ready ad or starts another load. Closing or
 * dismissing an ad calls loadAd again, so a later showAd can find one ready. Each operation
 * catches and prints its own exceptions instead of passing them to the caller.
 */
package com.fentefen.hairstyle.girlsphotoeditor.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fentefen.hairstyle.girlsphotoeditor.R;
import com.fentefen.hairstyle.girlsphotoeditor.mApp;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public class InterstitialAdManager {
    /**
     * Counts AdMob load failures over the instance's lifetime; only the AdMob listener changes it.
     */
    public int failedLoadCount;
    /**
     * Counts AdMob ad openings and is raised only in onAdOpened.
     */
    public int shownCount;
    private static InterstitialAdManager instance;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private InterstitialAd facebookInterstitial;
    /**
     * Private, so instances come only from getInstance.
     */
    private InterstitialAdManager(Context ctx) {
        initAds(ctx);
    }

    /**
     * Any exception here is printed and swallowed, which leaves the ad field null. loadAd and
     * showAd check the AdMob object for null, and showAd also checks the Facebook one.
     */
    private void initAds(Context mContext) {
        try {
            if (mApp.adNetwork
                    .equals("admob")) {
                // The null check stops a repeat call from initialising the SDK again and replacing
                // the ad.
                if (admobInterstitial == null) {
                    MobileAds.initialize(mContext, mContext.getResources().getString(R.string.admob_app_id));
                    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
                    admobInterstitial.setAdUnitId(mContext.getString(R.string.admob_interstitial));
                    loadAd();
                    admobInterstitial
                            .setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Reloading on close keeps an ad queued for the next showAd.
                                    loadAd();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    Log.i("msg", "onAdFailedToLoad - " + errorCode);
                                    failedLoadCount++;
                                    // The map is built only for the log text, for example
                                    // {failed_id=3, failed_counter=2}, and AdLogger.logEvent does
                                    // nothing with it.
                                    HashMap<String, String> parms = new HashMap<>();
                                    parms.put("failed_id", String.valueOf(errorCode));
                                    parms.put("failed_counter", String.valueOf(failedLoadCount));
                                    AdLogger.logEvent("msg", "ad_interstitial_load_failed :- " + parms);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    AdLogger.logEvent("msg", "ad_interstitial_load_success");
                                }

                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                    shownCount++;
                                    HashMap<String, String> parms = new HashMap<>();
                                    parms.put("interstitialCounter", String.valueOf(shownCount));
                                    AdLogger.logEvent("msg", "Interstitial_Show :- " + parms);
                                }
                            });
                }
            } else {
                facebookInterstitial =
                        new InterstitialAd(mContext, mContext
                                .getString(R.string.facebook_interstitial));

                // loadAd attaches the Facebook listener before each load.
                loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager(context);
        }
        return instance;
    }

    public void loadAd() {
        try {
            if (mApp.adNetwork
                    .equals("admob")) {
                Log.i("msg", "requestInterstitial");
                // Covers the case where initialisation failed or ran under the Facebook branch.
                if (admobInterstitial != null)
                    admobInterstitial.loadAd(mApp
                            .getInstance() .buildAdRequest());
            } else {
                // Each load replaces the previous listener with a new one. Its dismiss callback
                // calls loadAd again, so every dismissal both registers a new listener and
                // reloads.
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("facebook", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("facebook", "Interstitial ad dismissed.");
                        loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("facebook", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d("facebook", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("facebook", "Interstitial ad impression logged!");
                    }
                });
                facebookInterstitial.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd() {
        try {
            if (mApp.adNetwork
                    .equals("admob")) {
                if (admobInterstitial == null) return;
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    // If an AdMob ad is already loading, returning avoids a second request.
                    // Otherwise this call only starts a load and shows nothing, leaving the ad for
                    // a later call.
                    if (admobInterstitial.isLoading()) {
                        return;
                    }
                    loadAd();
                }
            } else {
                if (facebookInterstitial == null) return;
                // The Facebook path has no loading check, so calling showAd while a load is
                // pending requests another load.
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    loadAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
