/*
 * Robolectric tests of My Work's grid and the full-screen viewer, run against a folder of files
 * that each test writes first. The folder holds two noise pictures, a 2 by 2 PNG and a 4096-byte
 * text file, and the tests expect only the two noise pictures to be listed.
 * ImageScanner.savedImagePaths is read as the list both screens show, and mApp.launchCount as the
 * count of screen opens. After each test, Effect_Activity.deleteRecursive removes the folder.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fentefen.hairstyle.girlsphotoeditor.Album.FullScreenImageActivity;
import com.fentefen.hairstyle.girlsphotoeditor.Album.ImageScanner;
import com.fentefen.hairstyle.girlsphotoeditor.Album.MyWorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File folder;

    /** Noise, so that the file is over the 1 KB below which My Work takes a picture as broken. */
    private File save(String name, Bitmap.CompressFormat format) throws Exception {
        // The 40 px width is the intrinsic width that the grid test later expects of every cell.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Seeding with the name's hash gives each file the same noise on every run, but different
        // noise from the other files.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Alpha is forced opaque, and the 24 random colour bits make the pixels hard to
                // compress.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 only matters for the JPEG. PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Before
    public void writeSavedPictures() throws Exception {
        // The folder is named by the same_image_final string. The grid test proves My Work reads
        // this folder, since its listed paths are exactly the files written here.
        folder = new File("/mnt/sdcard/" + app.getString(R.string.same_image_final));
        folder.mkdirs();
        save("a.png", Bitmap.CompressFormat.PNG);
        save("b.jpg", Bitmap.CompressFormat.JPEG);
        // This PNG is a real picture but tiny, so it should be left out as too small.
        TestPictures.writePng(new File(folder, "tiny.png"), TestPictures.picture(2, 2, 0, 0));
        // This text file is over 1 KB but is not a picture. Since only two entries are listed,
        // size alone does not decide what is shown.
        try (FileOutputStream notes = new FileOutputStream(new File(folder, "notes.txt"))) {
            notes.write(new byte[4096]);
        }
    }

    @After
    public void removeSavedPictures() {
        Effect_Activity.deleteRecursive(folder);
    }

    /**
     * setup drives the activity to resumed. Idling the main looper then runs any work it posted,
     * so the grid is filled before the test checks it.
     */
    private MyWorkActivity openMyWork() {
        MyWorkActivity myWork = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return myWork;
    }

    private FullScreenImageActivity openFromMyWork(int position) {
        MyWorkActivity myWork = openMyWork();
        GridView grid = myWork.findViewById(R.id.gridSavedGallary);
        // The item id is passed as the position too. The started intent is then checked for the
        // viewer class and its "position" extra.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent opened = shadowOf(myWork).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(position, opened.getIntExtra("position", -1));
        // The viewer is built from the very intent My Work started, so it gets the same extras.
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void myWorkAsksForStorageThenShowsSavedPictures() {
        // With storage permission not yet granted, opening My Work asks for it with request code
        // 5.
        MyWorkActivity denied = openMyWork();
        assertEquals(5, shadowOf(denied).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyWorkActivity myWork = openMyWork();
        GridView grid = myWork.findViewById(R.id.gridSavedGallary);
        assertEquals(2, grid.getAdapter().getCount());
        // The paths are compared as sets, because the scan order is not checked here.
        assertEquals(new HashSet<>(Arrays.asList(new File(folder, "a.png").getPath(), new File(folder, "b.jpg").getPath())),
                new HashSet<>(ImageScanner.savedImagePaths));
        for (int i = 0; i < 2; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.imgSaved);
            assertNotNull(cell.getDrawable());
            // Each thumbnail's drawable keeps the saved bitmap's 40 px width.
            assertEquals(40, cell.getDrawable().getIntrinsicWidth());
        }

        // The home button leads back to StartActivity.
        myWork.findViewById(R.id.home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(myWork).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewerPagesSharesSetsWallpaperAndDeletes() throws Exception {
        // A third picture gives the pager three pages, numbered 0 to 2, so both ends and a middle
        // page can be checked.
        save("c.png", Bitmap.CompressFormat.PNG);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FullScreenImageActivity viewer = openFromMyWork(0);
        ViewPager pager = viewer.findViewById(R.id.pager);
        View previous = viewer.findViewById(R.id.ivImageBack);
        View next = viewer.findViewById(R.id.ivImageNext);
        // On page 0 the back arrow is hidden. It shows on a middle page, and on the last page the
        // next arrow is hidden.
        assertEquals(View.GONE, previous.getVisibility());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());

        // Index 2 of savedImagePaths is taken as the picture on pager page 2, so the list order is
        // the page order.
        String current = ImageScanner.savedImagePaths.get(2);
        viewer.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the shown file as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File(current)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.ivSetAs).performClick();
        // The wallpaper must match the shown file's decoded pixels.
        assertTrue(HostWallpaperShadow.wallpaper.sameAs(BitmapFactory.decodeFile(current)));

        // Deleting removes the file, shrinks the list from 3 to 2 and returns to My Work.
        viewer.findViewById(R.id.ivDelete).performClick();
        assertFalse(new File(current).exists());
        assertEquals(2, ImageScanner.savedImagePaths.size());
        assertFalse(ImageScanner.savedImagePaths.contains(current));
        assertEquals(MyWorkActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensCountOpensShowInterstitialAtThresholdAndAddBanners() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The count must start at 0 for the numbers below to hold.
        assertEquals(0, mApp.launchCount);
        MyWorkActivity myWork = openMyWork();
        assertEquals(1, mApp.launchCount);
        LinearLayout banner = myWork.findViewById(R.id.banner_container);
        // The ad view is appended as the banner container's last child.
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof com.facebook.ads.AdView);

        // At the threshold the count starts again and the interstitial is asked for.
        openMyWork();
        assertEquals(0, mApp.launchCount);
        // A viewer started with no extras still counts as an open and still gets the banner.
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class).setup().get();
        assertEquals(1, mApp.launchCount);
        banner = viewer.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof com.facebook.ads.AdView);

        // The AdMob branch shows the layout's own banner.
        mApp.adNetwork = "admob";
        assertEquals(View.VISIBLE, openMyWork().findViewById(R.id.adView).getVisibility());
    }
}
