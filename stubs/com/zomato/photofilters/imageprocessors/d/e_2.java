/*
 * Stand-in for the photo filter library: tone curves through knots (x in, y out, 0-255),
 * straight between knots and flat beyond the first and the last. The rgb curve goes on every
 * channel, then each channel's own; a null curve leaves its channels as they are.
 */
package com.zomato.photofilters.imageprocessors.d;

import b.d.a.b.b_2;

public class e_2 extends PixelFilter {
    private final float[] rgbCurve;
    private final float[][] channelCurves;

    public e_2(b_2[] rgb, b_2[] red, b_2[] green, b_2[] blue) {
        this.rgbCurve = levels(rgb);
        this.channelCurves = new float[][]{levels(red), levels(green), levels(blue)};
    }

    /** The curve's output for each input level 0-255, or null for no curve. */
    private static float[] levels(b_2[] knots) {
        if (knots == null || knots.length == 0) {
            return null;
        }
        float[] levels = new float[256];
        for (int level = 0; level < 256; level++) {
            int next = 0;
            while (next < knots.length && knots[next].x < level) {
                next++;
            }
            if (next == 0) {
                levels[level] = knots[0].y;
            } else if (next == knots.length) {
                levels[level] = knots[knots.length - 1].y;
            } else {
                b_2 from = knots[next - 1];
                b_2 to = knots[next];
                levels[level] = from.y + (to.y - from.y) * (level - from.x) / (to.x - from.x);
            }
        }
        return levels;
    }

    @Override
    void filter(float[] rgb, int x, int y, int width, int height) {
        for (int channel = 0; channel < 3; channel++) {
            if (rgbCurve != null) {
                rgb[channel] = rgbCurve[clamp(rgb[channel])];
            }
            if (channelCurves[channel] != null) {
                rgb[channel] = channelCurves[channel][clamp(rgb[channel])];
            }
        }
    }
}
