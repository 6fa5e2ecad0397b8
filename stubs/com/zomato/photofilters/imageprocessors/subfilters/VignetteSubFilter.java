/*
 * Stand-in for the photo filter library: vignette, darkening the picture towards its edges, by
 * nothing at the centre up to alpha (0-255) at the corners, with the square of the distance.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

public class VignetteSubFilter extends PixelFilter {
    private final int alpha;

    public VignetteSubFilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        float centreX = (width - 1) / 2f;
        float centreY = (height - 1) / 2f;
        float dx = x - centreX;
        float dy = y - centreY;
        float cornerDistanceSquared = centreX * centreX + centreY * centreY;
        float reach = cornerDistanceSquared == 0 ? 0 : (dx * dx + dy * dy) / cornerDistanceSquared;
        float kept = 1 - alpha * reach / 255f;
        for (int channel = 0; channel < 3; channel++) {
            rgb[channel] *= kept;
        }
    }
}
