/*
 * Stand-in for the photo filter library: saturation, moving each channel away from the pixel's
 * grey (its luminance) by the level; 1 leaves it, above 1 makes it more vivid.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class SaturationSubFilter extends PixelFilter {
    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] = grey + (rgb[channel] - grey) * level;
        }
    }
}
