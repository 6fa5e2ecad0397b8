/*
 * Robolectric tests drive the eraser screen through its real views and buttons. openEraser opens
 * the editor on a 40 by 30 picture, red on the left and blue on the right, clicks its eraser
 * button, and starts ImageEraser from the intent the editor fired. It also records where the
 * edited bitmap sits in the EraseView, so it must run before touch, alphaAt or rendered, which
 * read the fields it sets. touch sends events at view coordinates, alphaAt reads back the edited
 * bitmap, and rendered reads what the view draws.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Colours of the picture's halves; some checks compare a pixel with one of them exactly, so
     * any erased or recoloured pixel fails the match.
     */
    private static final int LEFT = Color.rgb(200, 40, 40);
    private static final int RIGHT = Color.rgb(40, 40, 200);

    private Effect_Activity effects;
    /**
     * Kept so that the eraser's result can be handed back to the editor as the answer to this same
     * request.
     */
    private Intent eraserIntent;
    private ImageEraser eraser;
    private EraseView view;
    // Where the picture's pixel (0, 0) shows in the view, and how many view pixels one picture pixel takes.
    private float left;
    private float top;
    private float scale;

    /** Opens the editor on a picture, red left and blue right, and from it the eraser. */
    private void openEraser() throws Exception {
        effects = TestPictures.openEffects(TestPictures.picture(40, 30, LEFT, RIGHT));
        effects.findViewById(R.id.eraser).performClick();
        // A full second of idling lets any work that the click posted or delayed run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        eraserIntent = shadowOf(effects).getNextStartedActivity();
        assertEquals(ImageEraser.class.getName(), eraserIntent.getComponent().getClassName());

        // setup brings the activity up to resumed and visible, so the view is laid out; with a
        // zero size, scale below would come out 0.
        eraser = Robolectric.buildActivity(ImageEraser.class, eraserIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The EraseView is taken to be the first child of the paintlayout container.
        view = (EraseView) ((RelativeLayout) eraser.findViewById(R.id.paintlayout)).getChildAt(0);
        Bitmap picture = view.getEditedBitmap();
        // The test models the picture as scaled to fit and centred, and the smaller ratio keeps it
        // whole. For a 1080 by 1920 view and a 400 by 300 bitmap, scale is min(2.7, 6.4) = 2.7,
        // left is 0 and top is (1920 - 810) / 2 = 555.
        scale = Math.min((float) view.getWidth() / picture.getWidth(), (float) view.getHeight() / picture.getHeight());
        left = (view.getWidth() - picture.getWidth() * scale) / 2;
        top = (view.getHeight() - picture.getHeight() * scale) / 2;
    }

    /**
     * Sends one single-finger event at view coordinates, with down time and event time both now,
     * and returns the event to the pool once it has been dispatched.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Reads alpha in the edited bitmap's own pixels, not view pixels: 0 is erased and 255 is fully
     * opaque.
     */
    private int alphaAt(int pictureX, int pictureY) {
        return Color.alpha(view.getEditedBitmap().getPixel(pictureX, pictureY));
    }

    @Test
    public void eraseUndoRedoAutoEraseAndSaveBackToEditor() throws Exception {
        openEraser();
        // After the zoom button the view reports mode 2, and in that mode the one-finger stroke
        // below erases, as the asserts show.
        eraser.findViewById(R.id.zoom).performClick();
        assertEquals(2, view.getMode());

        // A stroke across the red half, 150 px (the default offset) below the pixels it erases.
        float strokeY = top + 20 * scale + 150;
        // The stroke runs from picture x 20 to x 100 at one height, so column 60 lies under its
        // middle.
        touch(MotionEvent.ACTION_DOWN, left + 20 * scale, strokeY);
        touch(MotionEvent.ACTION_MOVE, left + 60 * scale, strokeY);
        // The edit stays pending while the finger is down, and ACTION_UP commits it, so the alpha
        // checks come after the up.
        assertTrue(view.hasPendingEdit());
        touch(MotionEvent.ACTION_UP, left + 100 * scale, strokeY);
        assertFalse(view.hasPendingEdit());
        assertEquals(0, alphaAt(60, 20));
        // A pixel in column 60 but 80 rows lower stays opaque, so only a band around row 20 was
        // cleared.
        assertEquals(255, alphaAt(60, 100));

        // Undo makes the pixel opaque again and redo clears it once more, so both act on the
        // committed stroke.
        eraser.findViewById(R.id.undo).performClick();
        assertEquals(255, alphaAt(60, 20));
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, alphaAt(60, 20));

        // The edited bitmap's size, which the checks use in place of the 40 by 30 source.
        int width = view.getEditedBitmap().getWidth();
        int height = view.getEditedBitmap().getHeight();
        // In mode 3, a tap on the blue half at three quarters of the width and half the height
        // clears blue pixels far from the tap, out to the corners, while the red half keeps its
        // exact colour. The tap sits on the target pixel itself, with no 150 px offset.
        eraser.findViewById(R.id.auto_erase).performClick();
        assertEquals(3, view.getMode());
        touch(MotionEvent.ACTION_DOWN, left + width * 3 / 4f * scale, top + height / 2f * scale);
        touch(MotionEvent.ACTION_UP, left + width * 3 / 4f * scale, top + height / 2f * scale);
        assertEquals(0, alphaAt(width - 1, height - 1));
        assertEquals(0, alphaAt(width / 2 + 10, 0));
        assertEquals(LEFT, view.getEditedBitmap().getPixel(10, height - 1));

        // The folder is filled with 1000 files named like earlier saves, so a save that reused a
        // name would leave the count unchanged and fail the check.
        File folder = TestPictures.fillSaveFolder(eraser);
        int earlier = folder.list().length;
        eraser.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(earlier + 1, folder.list().length);
        ShadowActivity result = shadowOf(eraser);
        // The eraser is expected to end with result code 2; once that reaches the editor, it shows
        // the edited picture.
        assertEquals(2, result.getResultCode());
        shadowOf(effects).receiveResult(eraserIntent, result.getResultCode(), result.getResultIntent());
        Bitmap shown = TestPictures.shown((ImageView) effects.findViewById(R.id.imageView));
        // The editor now shows a bitmap of the edited width that keeps the transparent corner and
        // the red left half.
        assertEquals(width, shown.getWidth());
        assertEquals(0, Color.alpha(shown.getPixel(width - 1, height - 1)));
        assertEquals(LEFT, shown.getPixel(10, height - 1));
    }

    @Test
    public void saveStaysWhenThePictureCannotBeWritten() throws Exception {
        openEraser();
        // The insert count is taken before the save, so the check below shows that the failed save
        // added no row.
        int inserts = shadowOf(eraser.getContentResolver()).getInsertStatements().size();
        TestPictures.blockSaveFolder(eraser);
        eraser.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A failed save leaves the eraser open, sets no result and shows a toast.
        assertFalse(eraser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
        assertEquals(inserts, shadowOf(eraser.getContentResolver()).getInsertStatements().size());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pictureThatCannotBeOpenedClosesTheEraser() {
        Context app = RuntimeEnvironment.getApplication();
        // The extra points at a file that was never written, so the eraser has no picture to open
        // and finishes during setup.
        Intent missing = new Intent().putExtra("image_Uri", Uri.fromFile(new File(app.getFilesDir(), "missing.png")).toString());
        assertTrue(Robolectric.buildActivity(ImageEraser.class, missing).setup().get().isFinishing());
    }

    @Test
    public void closedEraserLeavesNoTimerRunning() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File photo = TestPictures.writePng(new File(app.getFilesDir(), "photo.png"), TestPictures.picture(40, 30, LEFT, RIGHT));
        ActivityController<ImageEraser> controller = Robolectric.buildActivity(ImageEraser.class,
                new Intent().putExtra("image_Uri", Uri.fromFile(photo).toString())).setup();
        // After five seconds of idling, a task is still scheduled on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Tearing the activity down must remove its scheduled work: after five more seconds the
        // looper reports Duration.ZERO, meaning no next task.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void toolButtonsSetModeAndZoomMovesWithoutErasing() throws Exception {
        openEraser();
        eraser.findViewById(R.id.auto_erase).performClick();
        assertEquals(3, view.getMode());
        eraser.findViewById(R.id.zoom).performClick();
        assertEquals(2, view.getMode());
        eraser.findViewById(R.id.draw).performClick();
        assertEquals(1, view.getMode());

        // The view pixel just left of the picture's middle shows red; a drag 40 px left brings blue there.
        float middleX = left + view.getEditedBitmap().getWidth() / 2f * scale - 5;
        float middleY = top + view.getEditedBitmap().getHeight() / 2f * scale;
        assertEquals(LEFT, rendered().getPixel((int) middleX, (int) middleY));
        // In mode 1, set by the draw button, a down, two 20 px moves and an up pan the picture 40
        // px left, so the same view point then shows the blue half.
        touch(MotionEvent.ACTION_DOWN, middleX, middleY);
        touch(MotionEvent.ACTION_MOVE, middleX - 20, middleY);
        touch(MotionEvent.ACTION_MOVE, middleX - 40, middleY);
        touch(MotionEvent.ACTION_UP, middleX - 40, middleY);
        assertEquals(RIGHT, rendered().getPixel((int) middleX, (int) middleY));
        assertFalse(view.hasPendingEdit());
        // Every seventh column of the middle row stays fully opaque, so the drag erased nothing.
        for (int x = 0; x < view.getEditedBitmap().getWidth(); x += 7) {
            assertEquals(255, alphaAt(x, view.getEditedBitmap().getHeight() / 2));
        }
    }

    /**
     * Draws the whole view into a bitmap of the view's size, so checks read what the screen shows
     * rather than the edited bitmap.
     */
    private Bitmap rendered() {
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
