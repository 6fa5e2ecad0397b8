/*
 * Stand-in for the photo filter library: contrast, scaling each channel's distance from mid grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelFilter {
    private static final float MID_GREY = 128f;
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] = (rgb[channel] - MID_GREY) * contrast + MID_GREY;
        }
    }
}
