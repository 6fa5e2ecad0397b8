/*
 * Stand-in for the photo filter library: brightness, adding the value to red, green and blue.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubFilter extends PixelFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] += brightness;
        }
    }
}
