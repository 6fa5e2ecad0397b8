/*
 * Stand-in for the photo filter library: tone curves through knots (x in, y out, 0-255),
 * straight between knots and flat beyond the first and the last. The rgb curve goes on every
 * channel, then each channel's own; a null curve leaves its channels as they are.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;

public class ToneCurveSubFilter extends PixelFilter {
    private final float[] rgbCurve;
    private final float[][] channelCurves;

    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgbCurve = levels(rgb);
        this.channelCurves = new float[][]{levels(red), levels(green), levels(blue)};
    }

    /** The curve's output for each input level 0-255, or null for no curve. */
    private static float[] levels(Point[] knots) {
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
                Point from = knots[next - 1];
                Point to = knots[next];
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
