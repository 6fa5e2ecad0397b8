/*
 * Stand-in for the photo filter library's tone-curve knot: x is the input level and y the output
 * level, both 0-255.
 */
package com.zomato.photofilters.geometry;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
