/*
 * Stand-in for the photo filter library (its filters are native code for phones, not served for
 * the JVM): one step of a Filter, working on the pixels of the bitmap it is given.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /** Changes the bitmap's pixels and returns it. */
    Bitmap process(Bitmap bitmap);
}
