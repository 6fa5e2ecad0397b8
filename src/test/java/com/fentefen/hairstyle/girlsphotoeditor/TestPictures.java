package com.fentefen.hairstyle.girlsphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures that the tests write, and the editor opened on one as StartActivity opens it. */
final class TestPictures {
    private TestPictures() {
    }

    /** A picture whose left half is one colour and right half another. */
    static Bitmap picture(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(bitmap).drawRect(width / 2, 0, width, height, paint);
        return bitmap;
    }

    static File writePng(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Effect_Activity openEffects(Bitmap picture) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File photo = writePng(new File(app.getFilesDir(), "photo.png"), picture);
        Intent intent = new Intent(app, Effect_Activity.class).putExtra("imageToShare-uri", Uri.fromFile(photo).toString());
        Effect_Activity activity = Robolectric.buildActivity(Effect_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** As many pictures as the editor once had names for, so that a save that reuses a name is seen. */
    static final int EARLIER_SAVES = 1000;

    /** Fills the folder that the editor saves into with earlier pictures, and returns it. */
    static File fillSaveFolder(Context context) throws IOException {
        String appName = context.getString(R.string.app_name);
        File folder = new File(Environment.getExternalStorageDirectory(), appName);
        folder.mkdirs();
        for (int n = 0; n < EARLIER_SAVES; n++) {
            new File(folder, appName + "_" + n + ".png").createNewFile();
        }
        return folder;
    }

    /** Puts a file where the editor's folder goes, so that no picture can be written under it. */
    static void blockSaveFolder(Context context) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        Effect_Activity.deleteRecursive(folder);
        folder.createNewFile();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
