package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base for gestures built on the first two pointers. Each span is pointer 1 minus pointer 0.
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    private final float edgeSlop;
    private float maxX;
    private float maxY;
    protected float prevSpanX;
    protected float prevSpanY;
    protected float currSpanX;
    protected float currSpanY;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Adds the view's screen offset (the event's raw X less its local X) to pointer's local X, which
     * gives the pointer's screen X. Returns 0 for a missing pointer, which falls inside a positive
     * edge slop.
     */
    protected static float getOffsetX(MotionEvent motionEvent, int pointerIndex) {
        if (pointerIndex < motionEvent.getPointerCount()) {
            return (motionEvent.getRawX() - motionEvent.getX()) + motionEvent.getX(pointerIndex);
        }
        return 0.0f;
    }

    protected static float getOffsetY(MotionEvent motionEvent, int pointerIndex) {
        if (pointerIndex < motionEvent.getPointerCount()) {
            return (motionEvent.getRawY() - motionEvent.getY()) + motionEvent.getY(pointerIndex);
        }
        return 0.0f;
    }

    /**
     * Both previousEvent and the new event need at least two pointers, since index 1 is read from
     * each.
     */
    @Override
    protected void updateFocus(MotionEvent motionEvent) {
        super.updateFocus(motionEvent);
        MotionEvent prevEvent = this.previousEvent;
        float x = prevEvent.getX(0);
        float y = prevEvent.getY(0);
        this.prevSpanX = prevEvent.getX(1) - x;
        this.prevSpanY = prevEvent.getY(1) - y;
        x = motionEvent.getX(0);
        y = motionEvent.getY(0);
        this.currSpanY = motionEvent.getY(1) - y;
        this.currSpanX = motionEvent.getX(1) - x;
    }

    // A gesture is ignored when either of the first two pointers lies within the edge slop of the screen.
    protected boolean shouldIgnore(MotionEvent motionEvent) {
        boolean ignore = true;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Bounds are recomputed on every call, so they follow the current display metrics.
        this.maxX = displayMetrics.widthPixels - this.edgeSlop;
        this.maxY = displayMetrics.heightPixels - this.edgeSlop;
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        float x1 = getOffsetX(motionEvent, 1);
        float y1 = getOffsetY(motionEvent, 1);
        boolean firstOutside = rawX < this.edgeSlop || rawY < this.edgeSlop || rawX > this.maxX || rawY > this.maxY;
        boolean secondOutside = x1 < this.edgeSlop || y1 < this.edgeSlop || x1 > this.maxX || y1 > this.maxY;
        // The gesture counts as not ignored only when neither pointer lies within the edge slop.
        if (!firstOutside && !secondOutside) {
            ignore = false;
        }
        return ignore;
    }
}
