/*
 * Stand-in for an image loader's request under the shrunk build's names. d(), g() and i() are
 * display options that the callers don't explain: each returns the request unchanged. a(ImageView)
 * decodes the image file with the framework's BitmapFactory and shows it in the view.
 */
package b.a.a;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class c_2 {
    private final String path;

    c_2(String path) {
        this.path = path;
    }

    public c_2 d() {
        return this;
    }

    public c_2 g() {
        return this;
    }

    public c_2 i() {
        return this;
    }

    public void a(ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
