/*
 * Shows a picture in an EraseView and lets the user erase or edit it, then saves the result and
 * hands it back to the caller. The picture comes from a file path in a string-list extra when the
 * int extra "value" is 1, or from a content URI string extra. It is put in an EraseView, which is
 * added as the first child of the paint layout. Toolbar buttons set the static drawMode, eraseMode
 * and autoEraseMode flags and call the view's mode methods, and three seek bars feed it brush
 * size, offset distance and threshold. Saving writes a PNG to external storage, registers it with
 * the media store and returns its file URI with result code 2.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fentefen.hairstyle.girlsphotoeditor.ads.InterstitialAdManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The activity is itself the click listener for the draw and zoom buttons; undo, redo, back and
 * auto erase get their own anonymous listeners in onCreate.
 */
@SuppressLint("WrongConstant")
public class ImageEraser extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate from sourceBitmap. The seek bars, the tool buttons and saveImage all act
     * on this view, so it must exist before any of their callbacks run.
     */
    private EraseView eraseView;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView backButton;
    private ImageView drawButton;
    private ImageView zoomButton;
    private ImageView autoEraseButton;

    /**
     * sourceBitmap is decoded in onCreate and recycled in onDestroy. resultBitmap is filled only
     * inside saveImage's delayed task.
     */
    Bitmap sourceBitmap, resultBitmap;
    /**
     * Set by saveBitmapToGallery to the saved file's URI, or cleared when writing fails. saveImage
     * checks it for null to decide between success and an error toast.
     */
    Uri savedUri;
    SeekBar brushSeekBar;
    /**
     * The tool row now highlighted. Each tool switch first paints the old row white, then paints
     * the new row with the translucent gray, so only one row is marked at a time.
     */
    LinearLayout selectedLayout;
    private ImageView brushView;
    ImageView brushButton;
    SeekBar distanceSeekBar;
    SeekBar thresholdSeekBar;
    RelativeLayout thresholdLayout;
    RelativeLayout seekbarLayout;
    LinearLayout progressBar;
    RelativeLayout nativeAdsLayout;
    /**
     * These hold the last values passed to eraseView by the seek bar listeners. Each stays 0 until
     * its bar first fires a change, and offsetDistance is the bar progress plus 50.
     */
    int brushSize, offsetDistance, threshold;
    /**
     * Static, so these flags outlive this activity and are shared by every instance. They start
     * with both erase and draw true, until a tool button sets them.
     */
    public static boolean eraseMode=true;
    public static boolean autoEraseMode;
    public static boolean drawMode=true;
    /**
     * Read from the "value" extra; only the value 1 makes onCreate decode a file path from the
     * "array_list" extra.
     */
    int mode;
    final Context context = this;
    ImageButton closeButton;
    ImageButton nativeButton;
    private AdView facebookAdView;
    Uri imageUri=null;
    // Runs the button colour cycle; its posts are removed when the screen is destroyed.
    private Handler colorCycleHandler;
    /**
     * Keeps the aspect ratio by matching only the bitmap's longer side to its wanted size. For a
     * 1000x2000 bitmap with wanted 1080x1800, the height wins and the width becomes 1800/2000*1000
     * = 900, giving 900x1800.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int m_width =wantedWidth;
        int m_height =wantedHeight;
        // A square bitmap takes the else branch. That keeps the wanted width and gives the same
        // value for the height, so the other side can exceed its wanted size.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            m_width = (int) ((float) wantedHeight / bitmap.getHeight() * bitmap.getWidth());
        } else {
            m_height = (int) ((float) wantedWidth / bitmap.getWidth() * bitmap.getHeight());
        }

        // The true argument turns on filtering when scaling.
        return Bitmap.createScaledBitmap(bitmap, m_width, m_height,true);
    }

    /**
     * Deletes the whole cache directory tree, the directory itself included. Any exception is
     * dropped, so a partial delete is silent.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
        }
    }
    /**
     * Works depth first: children go before their directory, because File.delete only removes
     * empty directories. It returns false at the first child that cannot be deleted, leaving the
     * rest in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory == null)
            return false;
        if (fileOrDirectory.isDirectory()) {
            // If list() returns null, for example on an I/O error, this loop throws; clearCache's
            // catch absorbs that.
            for (String aChildren : fileOrDirectory.list()) {
                boolean success = deleteRecursive(new File(fileOrDirectory, aChildren));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        }

        // A path that is neither a directory nor a file, such as one that does not exist, gives
        // false without a delete.
        return fileOrDirectory.isFile() && fileOrDirectory.delete();

    }
    /**
     * Picks the banner by the mApp.adNetwork string, which must be non-null because equals is
     * called on it. "admob" shows and loads the layout's Google banner, or hides it when ads are
     * off. Any other value builds a Facebook banner from a string resource, adds it to
     * banner_container and loads it.
     */
    @SuppressLint("WrongConstant")
    private void setupAds() {
        if (mApp.adNetwork.equals("admob")) {
            if (mApp.getInstance().getAdsEnabled()) {
                com.google.android.gms.ads.AdView mBannerAdView = findViewById(R.id.adView);
                mBannerAdView.setVisibility(View.VISIBLE);
                mBannerAdView.loadAd(mApp.getInstance().buildAdRequest());
            } else {
                com.google.android.gms.ads.AdView mBannerAdView = findViewById(R.id.adView);
                mBannerAdView.setVisibility(View.INVISIBLE);
            }

        } else {
            facebookAdView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            // Every callback is empty, so load errors and clicks have no effect on this screen.
            facebookAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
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
    /**
     * Highlights the brush row and toggles the seek bar panel, while always hiding the threshold
     * panel. The View argument is not used.
     */
    public void SLider_Show(View v) {
        if (selectedLayout != null) {
            selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        selectedLayout = findViewById(R.id.l_brush);
        selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));

        thresholdLayout.setVisibility(View.INVISIBLE);
        brushView = findViewById(R.id.brush);

        // Only VISIBLE counts as shown here, so a panel in any other state becomes visible.
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            seekbarLayout.setVisibility(View.INVISIBLE);
        } else {
            seekbarLayout.setVisibility(View.VISIBLE);
            thresholdLayout.setVisibility(View.INVISIBLE);
        }


    }
    /**
     * Hides the brush panel, then toggles the threshold panel; only INVISIBLE counts as hidden, so
     * any other state ends hidden.
     */
    public void ThresholdVisible(View v) {
        seekbarLayout.setVisibility(View.INVISIBLE);
        if (thresholdLayout.getVisibility() == View.INVISIBLE) {
            System.out.println("@@@@@@@@@@");
            thresholdLayout.setVisibility(View.VISIBLE);

        } else {
            System.out.println("@@@@@@@@@@  ********");
            thresholdLayout.setVisibility(View.INVISIBLE);
        }


    }

     /**
      * Leaves savedUri as it was when the bitmap is null or recycled, so an earlier value or null
      * reaches saveImage unchanged.
      */
     public void saveBitmapToGallery(Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }

        // Folder is the app name under external storage root; mkdirs' result is not checked, so an
        // existing folder or a failed create both go on to the write.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        folder.mkdirs();


        // The name is the app name plus the time of the save, so a later save does not take an
        // earlier picture's name.
        long n = System.currentTimeMillis();
        // Gives a name of the form app name, underscore, millisecond count, then ".png".
        String fileName = String.format("%s_%d.png", getResources().getString(R.string.app_name), n);
        File file = new File(folder, fileName);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);

            // PNG is lossless, so the 100 quality hint does not change the output. A false return
            // is turned into an exception so the catch below clears savedUri.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("The picture was not written");
            }

        } catch (Exception e) {
            // Opening or compressing failed: nothing is registered, and savedUri is cleared so that
            // the caller does not report the picture as saved. The finally block still closes.
            e.printStackTrace();
            savedUri = null;
            return;
        }
        finally {
            if (null != fileOutputStream)
            {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }
            }
        }
        // The capacity of 3 matches the three columns put below.
        ContentValues values = new ContentValues(3);

        values.put(MediaStore.Images.ImageColumns.TITLE, getResources().getString(R.string.app_name));

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Stores the absolute file path so the media store can find the written file.
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // savedUri is a file URI built from the path; the content URI that insert returns is not
        // kept.
        savedUri = Uri.fromFile(file.getAbsoluteFile());
        ContentResolver contentResolver = getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
    /**
     * Stores the handler in colorCycleHandler so onDestroy can remove the pending tick.
     */
    public void startButtonColorCycle() {

        // Set up the periodic task
        colorCycleHandler = new Handler();
        // The Runnable reposts itself through this final local, which an anonymous class can
        // capture.
        final Handler handler = colorCycleHandler;
        // The first tick comes 2000 ms after this call, so nativeButton, which is assigned later
        // in onCreate, is set by then. Each tick reposts itself, so the cycle repeats every 2 s
        // until onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Math.random() is in [0, 1), so scaling by 20 and truncating gives an int from 0
                // to 19; for example 0.37 gives 7.4, which becomes 7, light blue. Case 0 keeps the
                // current tint.
                int randomNumber = (int)(Math.random() * 20);

                switch (randomNumber) {
                    case 0:
                        break;
                    case 1:
                        // MULTIPLY multiplies the button's pixels by the colour, tinting it rather
                        // than filling it.
                        nativeButton.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.MULTIPLY);//RED
                        break;
                    case 2:
                        nativeButton.setColorFilter(Color.parseColor("#EC407A"), PorterDuff.Mode.MULTIPLY);//PINK
                        break;
                    case 3:
                        nativeButton.setColorFilter(Color.parseColor("#AB47BC"), PorterDuff.Mode.MULTIPLY);//PURPLE
                        break;
                    case 4:
                        nativeButton.setColorFilter(Color.parseColor("#7E57C2"), PorterDuff.Mode.MULTIPLY);//DEEP PURPLE
                        break;
                    case 5:
                        nativeButton.setColorFilter(Color.parseColor("#5C6BC0"), PorterDuff.Mode.MULTIPLY);//INDIGO
                        break;
                    case 6:
                        nativeButton.setColorFilter(Color.parseColor("#42A5F5"), PorterDuff.Mode.MULTIPLY);//BLUE
                        break;
                    case 7:
                        nativeButton.setColorFilter(Color.parseColor("#29B6F6"), PorterDuff.Mode.MULTIPLY);//LIGHT BLUE
                        break;
                    case 8:
                        nativeButton.setColorFilter(Color.parseColor("#26C6DA"), PorterDuff.Mode.MULTIPLY);////CYAN
                        break;
                    case 9:
                        nativeButton.setColorFilter(Color.parseColor("#26A69A"), PorterDuff.Mode.MULTIPLY);////TEAL
                        break;
                    case 10:
                        nativeButton.setColorFilter(Color.parseColor("#66BB6A"), PorterDuff.Mode.MULTIPLY);////GREEN
                        break;
                    case 11:
                        nativeButton.setColorFilter(Color.parseColor("#9CCC65"), PorterDuff.Mode.MULTIPLY);////LIGHT GREEN
                        break;
                    case 12:
                        nativeButton.setColorFilter(Color.parseColor("#D4E157"), PorterDuff.Mode.MULTIPLY);////LIME
                        break;
                    case 13:
                        nativeButton.setColorFilter(Color.parseColor("#FFEE58"), PorterDuff.Mode.MULTIPLY);////YELLOW
                        break;
                    case 14:
                        nativeButton.setColorFilter(Color.parseColor("#FFCA28"), PorterDuff.Mode.MULTIPLY);////AMBER
                        break;
                    case 15:
                        nativeButton.setColorFilter(Color.parseColor("#FFA726"), PorterDuff.Mode.MULTIPLY);////ORANGE
                        break;
                    case 16:
                        nativeButton.setColorFilter(Color.parseColor("#FF7043"), PorterDuff.Mode.MULTIPLY);////DEEP ORANGE
                        break;
                    case 17:
                        nativeButton.setColorFilter(Color.parseColor("#8D6E63"), PorterDuff.Mode.MULTIPLY);////BROWN
                        break;
                    case 18:
                        nativeButton.setColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.MULTIPLY);////GRAY
                        break;
                    case 19:
                        nativeButton.setColorFilter(Color.parseColor("#78909C"), PorterDuff.Mode.MULTIPLY);////BLUE GRAY
                        break;
                    case 20:
                        nativeButton.setColorFilter(Color.parseColor("#7D9EC0"), PorterDuff.Mode.MULTIPLY);
                        break;
                }
                // Forces a redraw so the new filter shows at once.
                nativeButton.invalidate();
                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    /**
     * Only forwards to the default back handling, which the toolbar back button also calls.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Draw mode
    @Override
    public void onClick(View v) {
        // The draw button sets only the flags and the highlight, on the l_zoom row, and hides the
        // brush panel. It makes no call on eraseView.
        if (drawButton.equals(v)) {
            drawMode = true;
            eraseMode =false;
            autoEraseMode =false;
            if (selectedLayout != null) {
                selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            selectedLayout=findViewById(R.id.l_zoom);
            selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));
            seekbarLayout.setVisibility(View.INVISIBLE);

        }
        // Erase mode
        else if (zoomButton.equals(v)) {
            if (selectedLayout != null) {
                selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
            selectedLayout=findViewById(R.id.l_erase);
            selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));

            drawMode = false;
            eraseMode =true;
            autoEraseMode = false;
            eraseView.setEraseEnabled(true);
            thresholdLayout.setVisibility(View.INVISIBLE);
            eraseView.resetMode();
            eraseView.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set first, since setupAds and every findViewById below look up
        // views in it.
        setContentView(R.layout.activity_image_eraser);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Show an ad once the launch counter reaches its limit
        if (mApp.launchCount == mApp.launchThreshold) {
            if (mApp.getInstance().getAdsEnabled()) {
                mApp.launchCount = 0;
                InterstitialAdManager.getInstance(this).showAd();
            }
        } else {
            mApp.launchCount++;
        }

        setupAds();
        brushButton = findViewById(R.id.brush);
        brushSeekBar = findViewById(R.id.seek);
        distanceSeekBar = findViewById(R.id.seek_distance);
        thresholdSeekBar = findViewById(R.id.seek_thresold);
        thresholdLayout = findViewById(R.id.Threshold_layout);
        // Both option panels and the progress overlay start hidden until a tool or save opens
        // them.
        thresholdLayout.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.INVISIBLE);

        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawButton = findViewById(R.id.draw);
        zoomButton = findViewById(R.id.zoom);
        undoButton = findViewById(R.id.undo);
        backButton = findViewById(R.id.back);
        redoButton = findViewById(R.id.redo);
        autoEraseButton = findViewById(R.id.auto_erase);
        seekbarLayout = findViewById(R.id.seekbar_layout);
        seekbarLayout.setVisibility(View.INVISIBLE);


        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawButton = findViewById(R.id.draw);
        zoomButton = findViewById(R.id.zoom);
        undoButton = findViewById(R.id.undo);
        backButton = findViewById(R.id.back);
        redoButton = findViewById(R.id.redo);

        // Undo and redo go straight to the view, which keeps its own history.
        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eraseView.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eraseView.redo();
            }
        });
        startButtonColorCycle();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageEraser.this.onBackPressed();
            }
        });

        // Both buttons route to this activity's onClick, which tells them apart by equals.
        drawButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        if (selectedLayout != null) {
            selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        // Starting highlight; the switch on eraseView.getMode near the end of onCreate may move it
        // to another row.
        selectedLayout=findViewById(R.id.l_zoom);
        selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "value" is missing, so only an explicit 1 takes the path-list
        // branch.
        mode = extras.getInt("value");
        extras.getString("name");

        if (mode == 1) {
            if (extras != null) {
                // Only the first path in the list is decoded.
                ArrayList<String> array = extras.getStringArrayList("array_list");

                System.out.println(array);
                if (array.get(0) != null) {
                    sourceBitmap = BitmapFactory.decodeFile(array.get(0));
                    sourceBitmap.getWidth();
                    sourceBitmap.getHeight();
                }
            }
        }


        // When both a path list and a URI are sent, the URI's picture replaces the one from the
        // path, because it is decoded second.
        if (getIntent().getStringExtra("image_Uri") != null) {
            String uriString;
            uriString = getIntent().getStringExtra("image_Uri");

             imageUri = Uri.parse(uriString);

            InputStream imageStream = null;
            try {
                // If the URI cannot be opened, the screen shows a toast and finishes, returning
                // before any view is built.
                imageStream = getContentResolver().openInputStream(imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "The picture could not be opened", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The stream is closed right after decoding. A close error is ignored, since the
            // bitmap is already in memory.
            sourceBitmap = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
            }
            sourceBitmap.getWidth();
            sourceBitmap.getHeight();
        }
        final RelativeLayout paintLayout = findViewById(R.id.paintlayout);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Assigned here, less than 2000 ms after startButtonColorCycle was called, so the first
        // colour tick finds it set.
        nativeButton =findViewById(R.id.admobNativeButton);
        nativeAdsLayout=findViewById(R.id.admobNativeAdsShow);
        nativeAdsLayout.setVisibility(View.INVISIBLE);

        closeButton=findViewById(R.id.close);
        final LinearLayout adLayout = findViewById(R.id.adLayout);

        DisplayMetrics displayMetrics1 = this.getResources().getDisplayMetrics();
        int t_screenWidth = displayMetrics.widthPixels;

        System.out.println("WIDTH -------"+t_screenWidth);

        // Auto erase clears the other two flags, highlights its row, and calls resetMode, refresh
        // and then enableAutoErase on the view. It opens the threshold panel in place of the brush
        // panel.
        autoEraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (selectedLayout != null) {
                    selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                selectedLayout = findViewById(R.id.l_auto_erase);
                selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));
                drawMode = false;
                eraseMode = false;
                autoEraseMode = true;
                eraseView.resetMode();
                eraseView.refresh();
                eraseView.enableAutoErase();
                seekbarLayout.setVisibility(View.INVISIBLE);
                thresholdLayout.setVisibility(View.VISIBLE);
            }
        });



        final DisplayMetrics displayMetrics2 = getResources().getDisplayMetrics();
        // The paint layout is sized to the full display width and a reduced height.
        final int screenWidth = displayMetrics2.widthPixels;
        // The height is the display height less 120 dp in pixels. At a density of 3.0 and a height
        // of 2340 px, that is 2340 - 360 = 1980.
        final int screenHeight = displayMetrics2.heightPixels - (int) (120 * getResources().getDisplayMetrics().density);
        // By here one of the two sources must have produced sourceBitmap, since it is read without
        // a null check.
        int a_width = sourceBitmap.getWidth();
        System.out.print("I_width" + a_width + "I_height" + sourceBitmap.getHeight());
        System.out.println("^^^^^^^^^^^^^^^^^" + scaleBitmap(sourceBitmap,screenWidth,screenHeight));


        paintLayout.getViewTreeObserver().addOnPreDrawListener(

                new ViewTreeObserver.OnPreDrawListener() {
                    // Resize the paint layout once, right before it is first drawn
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it run only once, before the first
                        // draw. The true return lets that draw go ahead while requestLayout
                        // applies the new size.
                        paintLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                        int height = paintLayout.getMeasuredHeight();
                        int width = paintLayout.getMeasuredWidth();

                        paintLayout.getLayoutParams().width = screenWidth;
                        paintLayout.getLayoutParams().height = screenHeight;
                        paintLayout.requestLayout();
                        return true;
                    }
                }
        );
         // The view keeps the decoded bitmap that onDestroy later recycles.
         eraseView = new EraseView(ImageEraser.this, sourceBitmap);
        // EraseView must stay child 0 of paintlayout, because saveImage falls back to the drawing
        // cache of getChildAt(0) when getEditedBitmap returns null.
        paintLayout.addView(eraseView, 0);
        eraseView.setBackgroundColor(Color.TRANSPARENT);
        // The progress is set before the listener is attached, so the starting 30 is not sent to
        // the view. The view keeps its own brush size until the bar moves.
        brushSeekBar.setMax(100);
        brushSeekBar.setProgress(30);
        brushSeekBar.setVisibility(View.VISIBLE);
        brushSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());

        // Offset distance
        distanceSeekBar.setMax(200);
        distanceSeekBar.setProgress(100);
        distanceSeekBar.setVisibility(View.VISIBLE);
        distanceSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Shifts the progress up by 50 to a range of 50 to 250; a progress of 100
                        // gives 150.
                        offsetDistance = progress + 50;
                        eraseView.setOffsetDistanceSize(offsetDistance);
                        System.out.println(".....333......." +progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                }
        );

        // Threshold option
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(20);
        thresholdSeekBar.setVisibility(View.VISIBLE);
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes to the view unchanged as the threshold.
                threshold = progress;
                eraseView.setThresholdSize(threshold);
                System.out.println(".....333......."+ progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        // Highlight the tool matching the view's current mode
        switch (eraseView.getMode()) {
            case EraseView.MODE_ERASE:
            if (selectedLayout != null) {
                selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }
            selectedLayout = findViewById(R.id.l_erase);
            selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));
                break;
            case EraseView.MODE_ZOOM:

                if (selectedLayout != null) {
                    selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                selectedLayout = findViewById(R.id.l_zoom);
                selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));

            break;
            case EraseView.MODE_AUTO_ERASE:
            if (selectedLayout != null) {
                selectedLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            selectedLayout = findViewById(R.id.l_auto_erase);
            selectedLayout.setBackgroundColor(Color.parseColor("#44444444"));
            break;
        }
        System.gc();


    }

    @Override
    protected void onDestroy() {
        // The colour cycle's posts are removed before the bitmap is recycled, so no tick runs
        // against a destroyed screen.
        Runtime.getRuntime().gc();
        if (colorCycleHandler != null) {
            colorCycleHandler.removeCallbacksAndMessages(null);
        }
        if (sourceBitmap != null) {
            // Recycled here and nulled so no later code in this activity uses the freed pixels.
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // Empties the app's whole cache directory, not just files made by this screen.
        clearCache(ImageEraser.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    // Save button clicked
    public void saveImage(View v) {
        // A pending edit is applied first, so getEditedBitmap later includes it.
        if (eraseView.hasPendingEdit()) {
            eraseView.applyPendingEdit();
        }
        progressBar.setVisibility(View.VISIBLE);
        // Wait one second so the progress bar shows before saving
        Handler handler = new Handler();
        // The save runs on the main thread after a 1000 ms delay, giving the progress bar time to
        // show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null edited bitmap makes the save fall back to the drawing cache of the paint
                // layout's first child.
                resultBitmap = eraseView.getEditedBitmap();
                 if (resultBitmap == null) {
                 RelativeLayout paintlayout = findViewById(R.id.paintlayout);
                    View container = paintlayout.getChildAt(0);
                    container.setDrawingCacheEnabled(true);
                    resultBitmap = container.getDrawingCache();

                }
                saveBitmapToGallery(resultBitmap);
                // A null savedUri means the write failed. The overlay is hidden and the screen
                // stays open so the user can try again.
                if (savedUri == null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(ImageEraser.this, "The picture could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent result = new Intent();
                result.putExtra("erase_image",savedUri.toString());
                // The caller gets result code 2 with the saved file's URI string under
                // "erase_image".
                setResult(2,result);
                progressBar.setVisibility(View.INVISIBLE);
                finish();
            }
        }, 1000);
    }

    /**
     * Toggles the brush bar. When it shows the bar, it resets the range to 0-100 and the progress
     * to 30, and attaches a new listener with the same effect as BrushSizeListener.
     */
    public void showSlider(View v) {
        if (brushSeekBar.getVisibility()==View.VISIBLE) {
            brushSeekBar.setVisibility(View.INVISIBLE);
        } else {
            brushSeekBar.setVisibility(View.VISIBLE);
            brushSeekBar.setMax(100);
            // The old listener is still attached at this point, so if the bar was elsewhere, 30 is
            // sent to the view through it before the new listener replaces it.
            brushSeekBar.setProgress(30);
            brushSeekBar.setVisibility(View.VISIBLE);
            brushSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            brushSize = progress;
                            eraseView.setBrushSize(brushSize);
                            System.out.println(".....333......."+ progress);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                    }
            );
        }
    }

    // ERASE BRUSH SIZE
    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * fromUser is ignored, so progress changes from code reach the view too. Progress 0 to 100
         * is passed as the brush size unchanged.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brushSize = progress;
            eraseView.setBrushSize(brushSize);
            System.out.println(".....333......."+progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
