/*
 * Stand-in for the photo filter library: brightness, adding the value to red, green and blue.
 */
package com.zomato.photofilters.imageprocessors.d;

public class a_2 extends PixelFilter {
    private final int brightness;

    public a_2(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] += brightness;
        }
    }
}
