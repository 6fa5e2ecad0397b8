/*
 * Reports a vertical two-finger shove, the change in the Y midpoint of the first two pointers, to
 * a ShoveListener. It follows the same start, progress and end flow as the rotate detector. A
 * gesture is also ignored unless the two fingers lie nearly side by side. Progress needs the
 * midpoint to move more than half a pixel.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

public class ShoveGestureDetector extends TwoFingerGestureDetector {

    public interface ShoveListener {
        public boolean onShoveProgress(ShoveGestureDetector shoveGestureDetector);

        public boolean onShoveStart(ShoveGestureDetector shoveGestureDetector);

        public void onShoveEnd(ShoveGestureDetector shoveGestureDetector);
    }

    public static class ShoveListenerAdapter implements ShoveListener {
        @Override
        public boolean onShoveProgress(ShoveGestureDetector shoveGestureDetector) {
            return false;
        }

        @Override
        public boolean onShoveStart(ShoveGestureDetector shoveGestureDetector) {
            return true;
        }

        @Override
        public void onShoveEnd(ShoveGestureDetector shoveGestureDetector) {
        }
    }

    private  final ShoveListener listener;
    /**
     * Y midpoints of the first two pointers in the stored and latest events; both are zeroed on
     * reset.
     */
    private float previousMidY;
    private float currentMidY;
    // true while the current two-finger gesture is ignored (edge touch or not horizontal enough)
    private boolean gestureIgnored;

    public ShoveGestureDetector(Context context, ShoveListener shoveListener) {
        super(context);
        this.listener = shoveListener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.gestureIgnored = false;
        this.previousMidY = 0.0f;
        this.currentMidY = 0.0f;
    }

    @Override
    protected void handleAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!this.gestureIgnored) {
                    return;
                }
                this.gestureIgnored = shouldIgnore(motionEvent);
                if (this.gestureIgnored) {
                    return;
                }
                this.inProgress = this.listener.onShoveStart(this);
                return;
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                this.previousEvent = MotionEvent.obtain(motionEvent);
                updateFocus(motionEvent);
                this.gestureIgnored = shouldIgnore(motionEvent);
                if (this.gestureIgnored) {
                    return;
                }
                this.inProgress = this.listener.onShoveStart(this);
                return;
            case MotionEvent.ACTION_POINTER_UP:
                return;
            default:
                return;
        }
    }

    @Override
    protected void updateFocus(MotionEvent motionEvent) {
        super.updateFocus(motionEvent);
        MotionEvent prevEvent = this.previousEvent;
        // Reads pointers 0 and 1, so both events need at least two pointers.
        this.previousMidY = (prevEvent.getY(1) + prevEvent.getY(0)) / 2.0f;
        this.currentMidY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
    }

    public float getShoveDelta() {
        // Stored fingers at Y 400 and 420 (mid 410) and latest fingers at 380 and 400 (mid 390)
        // give -20, an upward shove.
        return this.currentMidY - this.previousMidY;
    }

    @Override
    protected void processAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateFocus(motionEvent);
                // Besides the pressure rule, steps of 0.5 pixels or less are not sent. Because the
                // stored event is kept, small steps add up until the midpoint has moved more than
                // 0.5 pixels from it.
                if (this.currentPressure / this.previousPressure > 0.67f && Math.abs(getShoveDelta()) > 0.5f && this.listener.onShoveProgress(this)) {
                    this.previousEvent.recycle();
                    this.previousEvent = MotionEvent.obtain(motionEvent);
                    return;
                }
                return;
            case MotionEvent.ACTION_CANCEL:
                if (!this.gestureIgnored) {
                    this.listener.onShoveEnd(this);
                }
                reset();
                return;
            case MotionEvent.ACTION_POINTER_UP:
                // The midpoints are refreshed from the lifting event before the end is reported.
                updateFocus(motionEvent);
                if (!this.gestureIgnored) {
                    this.listener.onShoveEnd(this);
                }
                reset();
                return;
            default:
                return;
        }
    }

    /**
     * Beyond the edge rule, the gesture is kept only when the span from finger 0 to finger 1 is
     * within 0.35 radians of horizontal, either way. A span of (100, 20) has angle 0.197 and is
     * kept; a span of (100, 50) has 0.464 and is ignored. The lower bound is strict, so a span
     * with zero Y and positive X gives 0 and is ignored.
     */
    @Override
    protected boolean shouldIgnore(MotionEvent motionEvent) {
        boolean ignore = true;
        if (super.shouldIgnore(motionEvent)) {
            return true;
        }
        double atan2 = Math.atan2(this.currSpanY, this.currSpanX);
        double abs = Math.abs(atan2);
        if ((0.0d < abs && abs < 0.35f) || (2.79f < abs && abs < Math.PI)) {
            ignore = false;
        }
        return ignore;
    }
}
