/*
 * Stand-in for the photo filter library: colour overlay, adding depth times each channel's
 * factor to that channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubFilter extends PixelFilter {
    private final float[] added;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.added = new float[]{depth * red, depth * green, depth * blue};
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] += added[channel];
        }
    }
}
