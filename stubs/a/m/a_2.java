/*
 * Stand-in for the multidex installer under the shrunk build's name: hands on to the real
 * androidx.multidex library.
 */
package a.m;

import android.content.Context;

import androidx.multidex.MultiDex;

public class a_2 {
    public static void c(Context context) {
        MultiDex.install(context);
    }
}
