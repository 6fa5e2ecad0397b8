/*
 * Application class holding the static ad settings that activities read: the instance behind
 * getInstance, the ad network name, and the interstitial launch counter and threshold, all set in
 * onCreate. buildAdRequest makes AdMob requests capped at a G content rating.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class mApp extends Application {
    public static mApp instance;
    public static String adNetwork;
    private boolean adsEnabled = true;
    Context appContext;
    private boolean nonPersonalizedAds = false;

    public static mApp getInstance() {
        return instance;
    }
    public static int launchCount;
    public static int launchThreshold;
    /**
     * The npa extra is added only when nonPersonalizedAds is true, and it starts false. The two
     * addTestDevice calls mark those devices to receive test ads.
     */
    public AdRequest buildAdRequest() {
        Bundle bundle = new Bundle();

        bundle.putString("max_ad_content_rating", "G");
        if (nonPersonalizedAds) {
            Log.d("npa", "1");
            bundle.putString("npa", "1");
        } else {
            Log.d("npa", "0");
        }

        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        builder.addTestDevice("9F2694042B03CF26D722D50D6D02D267");
        builder.addTestDevice("2A98DB223CB4AF7174E5403F22B2B681");

        return builder.build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed when the base context attaches, before onCreate runs.
        MultiDex.install(this);
    }

    public boolean getAdsEnabled() {
        return this.adsEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        adNetwork = "admob11";
        launchCount = 0;
        launchThreshold = 1;
        AudienceNetworkAds.initialize(this);
    }
}
