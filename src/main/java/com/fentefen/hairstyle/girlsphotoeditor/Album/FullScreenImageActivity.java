/*
 * Shows the saved images from ImageScanner.savedImagePaths full screen in a ViewPager, starting at
 * the "position" intent extra. The user pages with arrow buttons or swipes, and can share, delete
 * or set the current page as wallpaper. Each action reads the page index from the pager and uses
 * it to index that same shared path list. onCreate first counts launches toward an interstitial
 * ad, then sets up the banner, then the views. Leaving goes to MyWorkActivity or StartActivity and
 * finishes this activity.
 */
package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fentefen.hairstyle.girlsphotoeditor.R;
import com.fentefen.hairstyle.girlsphotoeditor.StartActivity;
import com.fentefen.hairstyle.girlsphotoeditor.ads.InterstitialAdManager;
import com.fentefen.hairstyle.girlsphotoeditor.mApp;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;

@SuppressLint("WrongConstant")
public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView shareButton;
    private ImageView deleteButton;
    private ImageView setAsButton;
    private ImageView homeButton;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private AdView adView;
    /**
     * Page index last set from the intent or an arrow button. Swipes do not update it, so the
     * actions read the pager's current item instead.
     */
    private int currentPosition;
    private ImageView nextButton;
    private ImageView prevButton;
    /**
     * Index of the last image, fixed in setupViews and not recomputed. With an empty list it is
     * -1, so no page index equals it.
     */
    private int lastIndex;
    private int imageCount;

    private void setupViews() {
        setupBackButton();
        // Defaults to the first image when the extra is absent.
        this.currentPosition = getIntent().getIntExtra("position", 0);
        imageCount = ImageScanner.savedImagePaths.size();
        this.lastIndex = this.imageCount - 1;
        this.viewPager = findViewById(R.id.pager);
        this.prevButton = findViewById(R.id.ivImageBack);
        this.nextButton = findViewById(R.id.ivImageNext);
        this.homeButton = findViewById(R.id.iv_Home);
        // The int overload of ImageView.setAlpha takes 0 to 255, so 50 leaves the arrow images
        // about a fifth opaque.
        this.nextButton.setAlpha(50);
        this.prevButton.setAlpha(50);
        // Arrows hide at the ends. With 5 images and position 4, lastIndex is 4, so next is hidden
        // and previous is shown.
        if (this.currentPosition == 0) {
            this.prevButton.setVisibility(View.GONE);
        } else {
            this.prevButton.setVisibility(View.VISIBLE);
        }
        if (this.currentPosition == this.lastIndex) {
            this.nextButton.setVisibility(View.GONE);
        } else {
            this.nextButton.setVisibility(View.VISIBLE);
        }

        this.prevButton.setOnClickListener(new PrevClickListener());
        this.nextButton.setOnClickListener(new NextClickListener());
        this.homeButton.setOnClickListener(new HomeClickListener());

        this.titleView = findViewById(R.id.tv_title_creation);
        this.shareButton = findViewById(R.id.ivShare);
        this.shareButton.setOnClickListener(this);
        this.deleteButton = findViewById(R.id.ivDelete);
        this.deleteButton.setOnClickListener(this);
        this.setAsButton = findViewById(R.id.ivSetAs);
        this.setAsButton.setOnClickListener(this);
        this.pagerAdapter = new ImagePagerAdapter(this, ImageScanner.savedImagePaths);
        this.viewPager.setAdapter(pagerAdapter);
        // This is set before the page listener is added below, so the starting page is not
        // reported to it; the visibility checks above cover that page instead.
        this.viewPager.setCurrentItem(this.currentPosition);
        // A swipe changes the page without the buttons, so each page shown sets which of them show.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                prevButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                nextButton.setVisibility(position == lastIndex ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Deletes the file at the current page's path if it exists. The path is removed from the
     * shared list whether or not a file was there, so later indexes shift down by one. RESULT_OK
     * is set only on this path.
     */
    private void deleteCurrentImage() {
        int position = this.viewPager.getCurrentItem();
        File imageFile = new File(ImageScanner.savedImagePaths.get(position));
        if (imageFile.exists()) {
            imageFile.delete();
        }
        ImageScanner.savedImagePaths.remove(position);
        setResult(RESULT_OK, new Intent());
    }

    /**
     * Picks the banner by mApp.adNetwork. Only the exact string "admob" loads the AdMob view from
     * the layout, which is made invisible when ads are off. Any other value, including the
     * "admob11" that mApp sets in onCreate, adds an Audience Network banner to banner_container.
     */
    @SuppressLint({"WrongConstant"})
    private void setupAds() {
        if (mApp.adNetwork.equals("admob")) {
            if (mApp.getInstance().getAdsEnabled()) {
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = mApp.getInstance().buildAdRequest();

                mAdView.loadAd(adRequest);
            } else {
                findViewById(R.id.adView).setVisibility(View.INVISIBLE);
            }
        } else {
            this.adView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            this.adView.setAdListener(new AdListener() {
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
            ((LinearLayout) findViewById(R.id.banner_container)).addView(this.adView);
            this.adView.loadAd();
        }
    }

    /**
     * Decodes the current page's file at full size as ARGB_8888 and hands it to WallpaperManager,
     * then asks for half the screen size (540x1170 on a 1080x2340 display). The toast shows only
     * when setBitmap returns; an IOException is printed and nothing is shown.
     */
    private void setAsWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {
            int position = this.viewPager.getCurrentItem();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(ImageScanner.savedImagePaths.get(position), options));
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current page's file as a file URI, with a text line made from the app name and a
     * store address built from the package name. The started intent is a copy of the send intent
     * with the same action, type and extras.
     */
    private void shareImage() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        int position = this.viewPager.getCurrentItem();
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageScanner.savedImagePaths.get(position))));
        Intent chooser = new Intent(shareIntent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, "Share image using");
        startActivity(chooser);
    }

    public void setupBackButton() {
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MyWorkActivity and finishes this one instead of taking the default back
        // behaviour.
        startActivity(new Intent(this, MyWorkActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // This one handler serves share, delete and set-as; the arrow, home and back buttons have
        // their own listeners.
        switch (v.getId()) {
            case R.id.ivShare:
                shareImage();
                break;
            case R.id.ivDelete:
                deleteCurrentImage();
                Intent intent = new Intent(this, MyWorkActivity.class);
                // An existing MyWorkActivity is reused and the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.ivSetAs:
                setAsWallpaper();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, applied before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_screen_image);
        // Interstitial gate: with mApp's threshold of 1 and a count starting at 0, the first open
        // raises the count to 1, and the second shows the ad and resets the count to 0. If ads are
        // off when the count equals the threshold, the count is neither reset nor raised.
        if (mApp.launchCount == mApp.launchThreshold) {
            if (mApp.getInstance().getAdsEnabled()) {
                mApp.launchCount = 0;
                InterstitialAdManager.getInstance(this).showAd();
            }
        } else {
            mApp.launchCount = mApp.launchCount + 1;
        }
        // Ads are set up before the views, and both need the content view set above.
        setupAds();
        setupViews();
    }

    /**
     * Does the same as onBackPressed: opens MyWorkActivity and finishes.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(FullScreenImageActivity.this, MyWorkActivity.class));
            FullScreenImageActivity.this.finish();
        }
    }

    class HomeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // No flags are set, so a new StartActivity starts on top of the task.
            startActivity(new Intent(FullScreenImageActivity.this, StartActivity.class));
            FullScreenImageActivity.this.finish();
        }
    }

    class NextClickListener implements View.OnClickListener {
        NextClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Steps from the pager's current item rather than the stored field, so a swipe in
            // between is taken into account. Next is hidden on the last page, and the page
            // listener repeats these checks whenever the page changes.
            currentPosition = viewPager.getCurrentItem() + 1;
            FullScreenImageActivity.this.viewPager.setCurrentItem(FullScreenImageActivity.this.currentPosition);
            if (FullScreenImageActivity.this.currentPosition == 0) {
                FullScreenImageActivity.this.prevButton.setVisibility(View.GONE);
            } else {
                FullScreenImageActivity.this.prevButton.setVisibility(View.VISIBLE);
            }
            if (FullScreenImageActivity.this.currentPosition == FullScreenImageActivity.this.lastIndex) {
                FullScreenImageActivity.this.nextButton.setVisibility(View.GONE);
            } else {
                FullScreenImageActivity.this.nextButton.setVisibility(View.VISIBLE);
            }
        }
    }

    class PrevClickListener implements View.OnClickListener {
        PrevClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Mirrors NextClickListener, one page back; previous is hidden on page 0.
            currentPosition = viewPager.getCurrentItem() - 1;
            FullScreenImageActivity.this.viewPager.setCurrentItem(FullScreenImageActivity.this.currentPosition);
            if (FullScreenImageActivity.this.currentPosition == 0) {
                FullScreenImageActivity.this.prevButton.setVisibility(View.GONE);
            } else {
                FullScreenImageActivity.this.prevButton.setVisibility(View.VISIBLE);
            }
            if (FullScreenImageActivity.this.currentPosition == FullScreenImageActivity.this.lastIndex) {
                FullScreenImageActivity.this.nextButton.setVisibility(View.GONE);
            } else {
                FullScreenImageActivity.this.nextButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
