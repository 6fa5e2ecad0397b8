/*
 * Shows the user's saved images in a grid and sends taps either to a full-screen viewer or back to
 * the start screen. onCreate counts visits to decide whether to show an interstitial, loads a
 * banner from whichever network mApp names and wires up the buttons. onResume rescans the storage
 * folder into ImageScanner's shared list when read permission is held, then rebuilds the grid
 * adapter over that same list. Each shown way out starts another activity and finishes this one.
 */
package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fentefen.hairstyle.girlsphotoeditor.R;
import com.fentefen.hairstyle.girlsphotoeditor.StartActivity;
import com.fentefen.hairstyle.girlsphotoeditor.ads.InterstitialAdManager;
import com.fentefen.hairstyle.girlsphotoeditor.mApp;

import java.io.File;
import java.util.ArrayList;

public class MyWorkActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    private AdView facebookAdView;
    GridView gridView;
    private ImageGridAdapter adapter;
    ImageView btnBack;
    ImageView homeButton;
    /**
     * Any adNetwork value other than "admob" falls through to the Facebook banner, which is
     * created in code and added to banner_container. mApp.adNetwork must be non-null, or the
     * equals call throws.
     */
    @SuppressLint("WrongConstant")
    private void loadBannerAd() {
        if (mApp.adNetwork.equals("admob")) {
            if (mApp.getInstance() .getAdsEnabled()) {
                com.google.android.gms.ads.AdView adView =
                        findViewById(R.id.adView);
                adView .setVisibility(View.VISIBLE);
                adView.loadAd(mApp.getInstance() .buildAdRequest());
            } else {
                // INVISIBLE hides the banner but keeps its space in the layout.
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {
            facebookAdView = new AdView(this,
                    getResources().getString(R.string.facebook_banner)
                    , AdSize.BANNER_HEIGHT_50);
            // Every callback is empty, so load errors and clicks get no handling here.
            facebookAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(facebookAdView);
            facebookAdView.loadAd();
        }
    }
    private void loadSavedImages() {
        // ImageScanner.loadImages only appends, so clearing the list first stops each resume's
        // rescan from duplicating entries.
        ImageScanner.savedImagePaths.clear();
        // The folder is a fixed mount path plus a folder name taken from resources, giving
        // "/mnt/sdcard/<name>/".
        File storageDir = new File("/mnt/sdcard/" + getResources().getString(R.string.same_image_final) + "/");
        ImageScanner.loadImages(storageDir);
    }

    public MyWorkActivity() {
        new ArrayList<>();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBackPressed() {
        // Back starts StartActivity directly instead of popping the stack, then finishes so this
        // screen is not kept.
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            Intent intent = new Intent(getApplicationContext(), StartActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the existing task, leaving StartActivity
            // as its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ToHome", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_work);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Show an interstitial once the visit counter reaches the threshold
        if (mApp.launchCount == mApp.launchThreshold) {
            // With a threshold of 3, successive visits raise the count from 0 to 1, 2 and 3, and
            // the fourth visit shows the ad and resets the count to 0. When ads are disabled the
            // count is neither reset nor raised, so it stays at the threshold.
            if ( mApp.getInstance() .getAdsEnabled()) {
                mApp.launchCount = 0;
                InterstitialAdManager
                        .getInstance(this) .showAd();
            }
        } else {
            mApp.launchCount++;
        }
        loadBannerAd();
        this.btnBack = findViewById(R.id.btn_back1);
        this.btnBack.setOnClickListener(new BackClickListener());
        this.gridView = findViewById(R.id.gridSavedGallary);
        // Grid taps are handled by onItemClick in this activity.
        this.gridView.setOnItemClickListener(this);
        this.homeButton = findViewById(R.id.home);
        // The home button gets its own listener, so its taps run HomeClickListener and not this
        // activity's onClick.
        this.homeButton.setOnClickListener(new HomeClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        // The grid position is also the index into ImageScanner.savedImagePaths, because the
        // adapter counts and draws cells from that list.
        intent.putExtra("position", i);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API 23 storage permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadSavedImages();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
        // The adapter is rebuilt on every resume over the shared static list itself, so a fresh
        // scan appears without further notification.
        this.adapter = new ImageGridAdapter(this, ImageScanner.savedImagePaths);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * Both listener classes start StartActivity and finish without the task-clearing flags used in
     * onClick.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyWorkActivity.this.startActivity(new Intent(MyWorkActivity.this, StartActivity.class));
            MyWorkActivity.this.finish();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyWorkActivity.this.startActivity(new Intent(MyWorkActivity.this, StartActivity.class));
            MyWorkActivity.this.finish();
        }
    }
}
