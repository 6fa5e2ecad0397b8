/*
 * Stand-in for an image loader under the shrunk build's names: g.a(Activity) gives the loader,
 * and a(path) on it a request for the image file at that path.
 */
package b.a.a;

import android.app.Activity;

public class g {
    private g() {
    }

    public static g a(Activity activity) {
        return new g();
    }

    public c_2 a(String path) {
        return new c_2(path);
    }
}
