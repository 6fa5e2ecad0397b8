/*
 * Shows a picture received as a Uri, lets the user try one-step colour presets on it, and saves
 * the result. onCreate decodes the picture, keeps an unscaled copy in backupBitmap, scales
 * originalBitmap to fit the screen less 100 dp, and sizes the root layout and image view to it.
 * applyFilter rebuilds workingBitmap from originalBitmap for each preset, so presets never stack.
 * The eraser and done buttons capture the root layout, save it with saveBitmapToGallery, and read
 * savedUri. Eraser sends it to ImageEraser under request code 2, which onActivityResult handles.
 * Done returns it as result 3 and finishes.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fentefen.hairstyle.girlsphotoeditor.ads.InterstitialAdManager;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Effect_Activity extends AppCompatActivity {

    static{
        // Runs once, when the class is first loaded, so the native image library is in place
        // before any Filter in applyFilter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Only assigned when the ad network is not "admob"; otherwise stays null.
     */
    private AdView adView;

    ImageView imageView;

    /**
     * Pixels per dp, used to take 100 dp off the usable height.
     */
    float density;

    /**
     * Upper bounds passed to scaleBitmap; onCreate reduces screenHeight by 100 dp before use.
     */
    int screenWidth;
    int screenHeight;
    int eraserMode;
    /**
     * Size of the bitmap last shown, copied into the layout params of rootlayout and imageView.
     */
    int imageWidth;
    int imageHeight;

    ImageView backbutton, effectbutton , eraserbutton, donebutton;

    RelativeLayout rootlayout;

    /**
     * An ARGB_8888 copy of originalBitmap, made again before every preset, that the filter is run
     * on.
     */
    Bitmap workingBitmap;

    /**
     * After onCreate this is the decoded picture scaled to fit. After an eraser result it is the
     * returned picture decoded at full size.
     */
    Bitmap originalBitmap;

    /**
     * A mutable copy of the decoded picture, taken before scaling, that the "original" button
     * shows.
     */
    Bitmap backupBitmap;
    /**
     * The last capture of the root layout, which is what gets saved.
     */
    Bitmap shareBitmap;

    HorizontalScrollView effectsScroll;

    Uri imageUri;

    /**
     * Set by saveBitmapToGallery to the saved file's Uri, or to null when the write fails. Read
     * right afterwards by the eraser and done runnables.
     */
    Uri savedUri;

    /**
     * A LinearLayout used as a busy indicator while the delayed capture and save run.
     */
    LinearLayout progressBar;

    /**
     * Any exception from the deletion is swallowed, so a partly cleared cache gives no sign. The
     * cache directory itself is also deleted once it is empty.
     */
    public static void clearCache(Context context) {
        try {
            Effect_Activity.deleteRecursive(context.getCacheDir());
        } catch (Exception unused) {
        }
    }

    /**
     * Deletes depth first and stops at the first child that fails, leaving the rest of that
     * directory in place. For example, with dir/a and dir/sub/b, b goes, then sub, then a, then
     * dir. If a fails, dir is kept and false is returned.
     */
    public static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            for (String name : file.list()) {
                if (!deleteRecursive(new File(file, name))) {
                    return false;
                }
            }
            // The directory is removed only after its children, because File.delete does not
            // remove a non-empty directory.
            return file.delete();
        } else if (file == null || !file.isFile()) {
            // A null, missing or special file counts as a failure.
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * The network is chosen from mApp.adNetwork. The "admob" branch only shows or hides the banner
     * already in the layout and returns early. Any other value builds a banner in code.
     */
    @SuppressLint({"WrongConstant"})
    private void setupAds() {
        if (mApp.adNetwork.equals("admob")) {
            if (mApp.getInstance().getAdsEnabled()) {
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(mApp.getInstance().buildAdRequest());
            } else {
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
                // INVISIBLE keeps the banner's space in the layout, so the picture area does not
                // move.
                mAdView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Initialize Facebook Banner Ad
        adView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // All callbacks are empty, so a failed load leaves banner_container holding an empty
        // banner view.
        adView.setAdListener(new AdListener() {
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
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        // The view is attached to its container before loadAd is called.
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Fits the bitmap inside the bounds and keeps its aspect ratio; it scales up as well as down.
     * For example, 4000x3000 into 1080x2040 gives xScale 0.27 and yScale 0.68. The smaller, 0.27,
     * gives 1080x810. When the size already matches, the wanted size is used unchanged.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        float xScale = (float) wantedWidth / width;
        float yScale = (float) wantedHeight / height;
        if (height != wantedHeight || width != wantedWidth) {
            float scale = xScale <= yScale ? xScale : yScale;  // Scale to 'fit' the image into the target bounds
            // The cast truncates, so a side can come out one pixel short of the bound.
            wantedWidth = (int) (scale * width);
            wantedHeight = (int) (scale * height);
        }

        // The last argument turns on bilinear filtering when resizing.
        return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);
    }

    /**
     * Writes a PNG under a folder named after the app in the external storage root, then adds it
     * to MediaStore. A null or recycled bitmap is skipped and savedUri keeps its previous value.
     */
    public void saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File sdCardDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
            if (!sdCardDirectory.exists()) {
                // The result of mkdirs is not checked. If the folder is still missing, opening the
                // stream throws, and the catch below clears savedUri.
                sdCardDirectory.mkdirs();
            }
            FileOutputStream outputStream = null;
            // Named by the time of the save, so a later save does not take an earlier picture's name.
            long n = System.currentTimeMillis();
            // Gives "<app name>_<millis>.png"; for example, n = 12345 gives "<app
            // name>_12345.png".
            File image = new File(sdCardDirectory, String.format("%s_%d.png", getResources().getString(R.string.app_name), n));
            // A file of the same name can only exist if two saves fall in the same millisecond;
            // the old one is then replaced.
            if (image.exists()) {
                if (image.delete()) {
                    try {
                        image.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                outputStream = new FileOutputStream(image);
                // PNG is lossless, so the quality value 100 has no effect. A false return is
                // turned into an IOException so that it reaches the same catch as a stream error.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("The picture was not written");
                }
            } catch (Exception e2) {
                // A picture that was not written is not registered, and savedUri is cleared so that
                // the callers do not hand on an earlier picture as this one.
                e2.printStackTrace();
                savedUri = null;
                return;
            } finally {
                // Runs on both the success path and the early return from the catch, so the stream
                // is closed either way.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Registers the written picture with MediaStore and keeps its Uri for the callers.
            ContentValues values = new ContentValues(3);
            values.put("title", getResources().getString(R.string.app_name));
            values.put("mime_type", "image/png");
            // The "_data" column carries the absolute file path, which is how this row points at
            // the file written above.
            values.put("_data", image.getAbsolutePath());
            savedUri = Uri.fromFile(image.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Chooses a preset by the id of the clicked view. An id not listed does nothing. Each preset
     * case first calls prepareWorkingBitmap, so it starts from the unfiltered originalBitmap
     * rather than the last result. The output is then shown in imageView.
     */
    public void applyFilter(View view) {
        Filter filter;
        switch (view.getId()) {
            case R.id.effect1:
                prepareWorkingBitmap();
                filter = new Filter();
                // Saturation factor 2.3. effect20 uses the stronger 4.3.
                filter.addSubFilter(new SaturationSubFilter(2.3F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect10:
                prepareWorkingBitmap();
                filter = new Filter();
                // Overlay arguments are a depth of 100 followed by red, green and blue levels from
                // 0 to 1.
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.8F, 0.0F, 0.5F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect11:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 1.0F, 0.5F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect12:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.0F, 0.0F, 1.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect13:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 1.0F, 0.5F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect14:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.3F, 0.0F, 0.8F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect15:
                prepareWorkingBitmap();
                filter = new Filter();
                // The vignette sub-filter takes a Context; the application context is passed in,
                // with an alpha of 200.
                filter.addSubFilter(new VignetteSubFilter(getApplicationContext(), 200));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect16:
                prepareWorkingBitmap();
                filter = new Filter();
                // A tone curve through (0,0), (100,159) and (255,255) keeps black and white fixed
                // and lifts input 100 to 159, brightening the midtones. The null arguments leave
                // the separate red, green and blue curves unset.
                Point[] curvePoints = {new Point(0.0F, 0.0F), new Point(100.0F, 159.0F), new Point(255.0F, 255.0F)};
                filter.addSubFilter(new ToneCurveSubFilter(curvePoints, null, null, null));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect17:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.8F, 0.0F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect18:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.0F, 0.6F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect19:
                prepareWorkingBitmap();
                filter = new Filter();
                // Same shape as effect16 but lifts input 100 to 200, a stronger brightening.
                Point[] curvePoints2 = {new Point(0.0F, 0.0F), new Point(100.0F, 200.0F), new Point(255.0F, 255.0F)};
                filter.addSubFilter(new ToneCurveSubFilter(curvePoints2, null, null, null));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect2:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.7F, 0.0F, 1.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect20:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new SaturationSubFilter(4.3F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect3:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.2F, 0.2F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect4:
                prepareWorkingBitmap();
                filter = new Filter();
                // Contrast multiplier 1.2.
                filter.addSubFilter(new ContrastSubFilter(1.2F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect5:
                prepareWorkingBitmap();
                filter = new Filter();
                // Brightness offset of +30.
                filter.addSubFilter(new BrightnessSubFilter(30));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect6:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.0F, 0.4F, 1.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect7:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.5F, 0.5F, 0.5F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect8:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.1F, 1.0F, 0.8F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;

            case R.id.effect9:
                prepareWorkingBitmap();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubFilter(100, 0.3F, 0.5F, 0.0F));
                imageView.setImageBitmap(filter.processFilter(workingBitmap));
                break;
            case R.id.original:
                // Shows the unscaled backupBitmap directly, without going through workingBitmap.
                // The view keeps the size set from the scaled picture.
                imageView.setImageBitmap(backupBitmap);
        }
    }

    /**
     * Sets originalBitmap on imageView and draws its drawable into a new ARGB_8888 bitmap of the
     * drawable's intrinsic size. As a side effect, imageView shows the unfiltered picture until
     * the caller sets the filtered one.
     */
    public void prepareWorkingBitmap() {
        imageView.setImageBitmap(originalBitmap);
        Drawable drawable = imageView.getDrawable();
        this.workingBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.workingBitmap);
        drawable.draw(canvas);
    }

    /**
     * Captures rootRelative, the layout sized to the picture, including any view drawn over the
     * image.
     */
    public Bitmap captureRootView() {
        View rootView = findViewById(R.id.rootRelative);
        rootView.setDrawingCacheEnabled(true);

        // The drawing-cache copy is used only for its width and height.
        Bitmap save = Bitmap.createBitmap(rootView.getDrawingCache());
        // Disable view drawing cache
        rootView.setDrawingCacheEnabled(false);
        Bitmap bitmap = Bitmap.createBitmap(save.getWidth(),
                save.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the ImageEraser launch uses request code 2, and a finished edit comes back with
        // result code 2 and an "erase_image" string extra.
        if (requestCode == 2 && resultCode == 2 ){

            String eraseUri = data.getStringExtra("erase_image");

            InputStream inputStream = null;

            try {
                inputStream = getContentResolver().openInputStream(Uri.parse(eraseUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The picture shown stays as it was.
                return;
            }

            // Unlike onCreate, the returned picture is not scaled to the screen, and the layouts
            // take its full size.
            originalBitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
            }

            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();

            rootlayout.getLayoutParams().width = imageWidth;
            rootlayout.getLayoutParams().height = imageHeight;

            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageHeight;

            System.out.println("#### width" + imageWidth + "height_i" + imageHeight);

            // The backup is replaced too, so "original" now restores the erased picture.
            backupBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

            imageView.setImageBitmap(originalBitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller gets the default canceled result.
        super.onBackPressed();
    }

    /**
     * Back button handler that runs the activity's normal back handling.
     */
    class BackClickListener implements View.OnClickListener {
        final Effect_Activity activity;
        BackClickListener(Effect_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Eraser button handler: shows the progress indicator, then after one second saves the current
     * composition and opens it in ImageEraser.
     */
    class EraserClickListener implements View.OnClickListener {
        final Effect_Activity activity;
        EraserClickListener(Effect_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            eraserMode = 2;
            progressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            // The no-argument Handler uses the main thread's looper. The one-second delay lets the
            // progress indicator draw before the capture and save occupy that thread.
            handler.postDelayed(new EraserRunnable(this), 1000);
        }

        class EraserRunnable implements Runnable {
            final EraserClickListener listener;
            EraserRunnable(EraserClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Capture, then save, then check savedUri, in that order; savedUri is only
                // meaningful right after saveBitmapToGallery.
                shareBitmap = captureRootView();
                saveBitmapToGallery(shareBitmap);
                if (savedUri == null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(listener.activity, "The picture could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(listener.activity, ImageEraser.class);
                intent.putExtra("image_Uri", savedUri.toString());
                // Request code 2 is what onActivityResult matches when the eraser returns.
                listener.activity.startActivityForResult(intent, 2);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Done button handler: after the same one-second delay it saves the composition and returns it
     * to the caller.
     */
    class DoneClickListener implements View.OnClickListener {
        final Effect_Activity activity;
        DoneClickListener(Effect_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            progressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new DoneRunnable(this), 1000);
        }

        class DoneRunnable implements Runnable {
            final DoneClickListener listener;
            DoneRunnable(DoneClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                shareBitmap = captureRootView();
                saveBitmapToGallery(shareBitmap);
                if (savedUri == null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(listener.activity, "The picture could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("erase_image", savedUri.toString());
                // The custom result code 3 is used instead of RESULT_OK; the caller must check for
                // 3 and read "erase_image".
                setResult(3, intent);
                progressBar.setVisibility(View.INVISIBLE);
                finish();
            }
        }
    }

    /**
     * Shows or hides the effects row each time the effect button is pressed.
     */
    class EffectsToggleListener implements View.OnClickListener {
        final Effect_Activity activity;
        EffectsToggleListener(Effect_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view1) {
            // Any state other than INVISIBLE, including GONE, becomes VISIBLE.
            this.activity.effectsScroll.setVisibility(this.activity.effectsScroll.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_);

        // The interstitial counter, starting from 0 with a threshold of 3, goes 1, 2, 3 over three
        // openings. The fourth opening shows the ad and resets it to 0. With ads disabled at the
        // threshold, it neither resets nor increments.
        if (mApp.launchCount == mApp.launchThreshold) {
            if (mApp.getInstance().getAdsEnabled()) {
                mApp.launchCount = 0;
                InterstitialAdManager.getInstance(this).showAd();
            }
        } else {
            mApp.launchCount++;
        }

        // Must follow setContentView, because setupAds looks up views in this layout.
        setupAds();

        this.imageView = findViewById(R.id.imageView);

        this.effectsScroll = findViewById(R.id.effectsscroll);

        this.effectbutton = findViewById(R.id.effect);

        this.eraserbutton = findViewById(R.id.eraser);

        this.donebutton = findViewById(R.id.done1);

        this.rootlayout = findViewById(R.id.rootRelative);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);

        Intent i = getIntent();

        String imagedata = i.getStringExtra("imageToShare-uri");

        imageUri = Uri.parse(imagedata);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        density = getResources().getDisplayMetrics().density;

        // Reserves 100 dp; for example, density 3.0 turns 2340 into 2040.
        screenHeight = (int) (screenHeight - density * 100);

        InputStream inputStream = null;

        try {

            inputStream = this.getContentResolver().openInputStream(imageUri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_LONG).show();
            // Finishes and returns, because everything below needs the decoded bitmap.
            finish();
            return;
        }

        originalBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
        }

        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        System.out.println("#### width"+imageWidth+"height_i"+imageHeight);

        // The copy is taken before scaling, so "original" shows the full-resolution decode.
        backupBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        originalBitmap = scaleBitmap(originalBitmap, screenWidth, screenHeight);
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        // Sizing both views exactly to the scaled bitmap makes captureRootView return just the
        // picture area at that size.
        rootlayout.getLayoutParams().width = imageWidth;
        rootlayout.getLayoutParams().height = imageHeight;

        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageHeight;

        imageView.setImageBitmap(originalBitmap);

        // The effects row starts hidden; the effect button toggles it.
        effectsScroll.setVisibility(View.INVISIBLE);

        backbutton = findViewById(R.id.back_to_go);

        backbutton.setOnClickListener(new BackClickListener(this));

        effectbutton.setOnClickListener(new EffectsToggleListener(this));

        eraserbutton.setOnClickListener(new EraserClickListener(this));

        donebutton.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * workingBitmap is recycled if present. backupBitmap and originalBitmap are recycled only when
     * both are non-null. The app cache directory is then cleared.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        if (workingBitmap != null){
            workingBitmap.recycle();
            workingBitmap = null;
        }

        if (backupBitmap != null && originalBitmap != null) {
            backupBitmap.recycle();
            originalBitmap.recycle();
            backupBitmap = null;
            originalBitmap = null;
        }

        Effect_Activity.clearCache(this);
        // The gc and finalization calls are requests to the runtime, not guarantees.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

}
