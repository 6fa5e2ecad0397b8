/*
 * Robolectric tests of Effect_Activity, each opened through TestPictures.openEffects on a flat
 * picture of PHOTO_COLOR. A single colour makes every filter's output a number that can be worked
 * out by hand. The tests cover the screen fit, the effects bar, the effect filters, saving on done
 * and its failure path, the progress dots, scaleBitmap and deleteRecursive.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {
    private static final int PHOTO_COLOR = Color.rgb(100, 50, 200);

    @Test
    public void photoIsFittedToScreenAndEffectsBarToggles() throws Exception {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The picture is twice as wide as the screen, so fitting halves it. On a 320 px screen, a
        // 640 by 320 picture is shown at 320 by 160.
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(screen.widthPixels * 2, screen.widthPixels, PHOTO_COLOR, PHOTO_COLOR));

        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(screen.widthPixels, TestPictures.shown(image).getWidth());
        assertEquals(screen.widthPixels / 2, TestPictures.shown(image).getHeight());
        // The root and the image view take the fitted picture's height, not the screen's.
        assertEquals(screen.widthPixels, activity.findViewById(R.id.rootRelative).getWidth());
        assertEquals(screen.widthPixels / 2, image.getHeight());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof com.facebook.ads.AdView);

        View effects = activity.findViewById(R.id.effectsscroll);
        // The effects bar starts INVISIBLE rather than GONE, and each press of the effect button
        // flips it.
        assertEquals(View.INVISIBLE, effects.getVisibility());
        activity.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        activity.findViewById(R.id.effect).performClick();
        assertEquals(View.INVISIBLE, effects.getVisibility());
    }

    @Test
    public void eachEffectFiltersTheUnfilteredPhoto() throws Exception {
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(40, 30, PHOTO_COLOR, PHOTO_COLOR));
        ImageView image = activity.findViewById(R.id.imageView);

        // (100, 50, 200) becomes (130, 80, 230), each channel raised by 30. If effect6 were
        // stacked on this result, green would come out as 120 rather than 90.
        activity.findViewById(R.id.effect5).performClick();
        assertEquals(Color.rgb(130, 80, 230), TestPictures.shown(image).getPixel(5, 5));

        // Overlay of 100 x (0, 0.4, 1) on the unfiltered photo, blue held at 255.
        activity.findViewById(R.id.effect6).performClick();
        assertEquals(Color.rgb(100, 90, 255), TestPictures.shown(image).getPixel(5, 5));

        // The original button brings back the unfiltered 40 px photo.
        activity.findViewById(R.id.original).performClick();
        Bitmap original = TestPictures.shown(image);
        assertEquals(40, original.getWidth());
        assertEquals(PHOTO_COLOR, original.getPixel(5, 5));
    }

    @Test
    public void doneSavesPngRegistersItAndReturnsIt() throws Exception {
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(40, 30, PHOTO_COLOR, PHOTO_COLOR));
        // The save folder is filled with EARLIER_SAVES files beforehand, so the test can prove
        // that saving removes none of them.
        File folder = TestPictures.fillSaveFolder(activity);
        activity.findViewById(R.id.done1).performClick();
        // The progress bar shows as soon as done is pressed. The save only finishes once the
        // looper has run for a second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(activity.isFinishing());
        // Result code 3 is the value StartActivity waits for before opening My Work.
        assertEquals(3, shadowOf(activity).getResultCode());
        // The saved file's Uri comes back as a string under "erase_image", and its path is parsed
        // out of it.
        File saved = new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("erase_image")).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The centre pixel is checked, since the saved size may differ from the 40 by 30 input,
        // but its colour must not.
        assertEquals(PHOTO_COLOR, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        // The picture is registered in MediaStore with its absolute path in the _data column.
        assertEquals(saved.getAbsolutePath(), inserts.get(0).getContentValues().getAsString("_data"));
        // Every earlier picture is kept.
        assertEquals(TestPictures.EARLIER_SAVES + 1, folder.list().length);
    }

    @Test
    public void eraserAndDoneStayWhenThePictureCannotBeWritten() throws Exception {
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(40, 30, PHOTO_COLOR, PHOTO_COLOR));
        // With the save folder blocked, the eraser starts no activity. Done then leaves the
        // activity open, hides the progress bar again, inserts nothing and shows a toast.
        TestPictures.blockSaveFolder(activity);
        activity.findViewById(R.id.eraser).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.done1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingShowsDotsThatStepAlong() throws Exception {
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(40, 30, PHOTO_COLOR, PHOTO_COLOR));
        // The dots are the first child of the progress_bar layout, and color3 is the colour of the
        // active dot.
        View dots = ((ViewGroup) activity.findViewById(R.id.progress_bar)).getChildAt(0);
        assertTrue(dots instanceof DotsProgressBar);
        int active = activity.getResources().getColor(R.color.color3);
        // Five dots of radius 10, 4 apart, centred in 140 px: the first two centred at x 22 and 46.
        assertEquals(active, drawn(dots).getPixel(22, 10));
        // Inactive dots are drawn in translucent black, 0x99000000.
        assertEquals(0x99000000, drawn(dots).getPixel(46, 10));
        // After 300 ms the active dot has moved from the first dot to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0x99000000, drawn(dots).getPixel(22, 10));
        assertEquals(active, drawn(dots).getPixel(46, 10));
    }

    /**
     * The view is drawn into a bitmap of its own size, so that single pixels can be read.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void scaleBitmapFitsWideAndTallPictures() throws Exception {
        // The 4 by 4 picture only serves to get an activity, since scaleBitmap is called directly.
        Effect_Activity activity = TestPictures.openEffects(TestPictures.picture(4, 4, PHOTO_COLOR, PHOTO_COLOR));
        // For 2000 by 1000 in a 1080 by 1800 box, the width ratio 0.54 is below the height ratio
        // 1.8, so the result is 1080 by 540.
        Bitmap wide = activity.scaleBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1080, 1800);
        assertEquals(1080, wide.getWidth());
        assertEquals(540, wide.getHeight());
        // For 1000 by 2000, the height ratio 0.9 is below the width ratio 1.08, so the result is
        // 900 by 1800.
        Bitmap tall = activity.scaleBitmap(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 1080, 1800);
        assertEquals(900, tall.getWidth());
        assertEquals(1800, tall.getHeight());
    }

    @Test
    public void deleteRecursiveRemovesNestedFoldersAndRefusesMissingPaths() throws Exception {
        File top = new File(RuntimeEnvironment.getApplication().getFilesDir(), "nested");
        TestPictures.writePng(new File(top, "inner/deeper/picture.png"), TestPictures.picture(2, 2, PHOTO_COLOR, PHOTO_COLOR));
        // It returns true once the whole tree, files and folders, is gone.
        assertTrue(Effect_Activity.deleteRecursive(top));
        assertFalse(top.exists());
        // A path that does not exist returns false.
        assertFalse(Effect_Activity.deleteRecursive(new File(top, "missing")));
    }
}
