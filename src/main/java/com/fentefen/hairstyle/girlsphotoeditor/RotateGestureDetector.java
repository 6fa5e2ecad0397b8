/*
 * Reports how the line between the first two pointers turns to a RotateListener. A second finger
 * going down resets state, stores the start event and starts the gesture unless either pointer
 * lies within the edge slop. While the gesture is ignored, each move rechecks that rule and starts
 * the gesture once both pointers are clear. A pointer lifting or a cancel ends the gesture,
 * reporting the end only if it was not ignored.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector {

    public interface RotateListener {
        public boolean onRotateProgress(RotateGestureDetector rotateGestureDetector);

        public boolean onRotateStart(RotateGestureDetector rotateGestureDetector);

        public void onRotateEnd(RotateGestureDetector rotateGestureDetector);
    }

    /**
     * Default listener: accepts the start, rejects each progress step and ignores the end.
     */
    public static class RotateListenerAdapter implements RotateListener {
        @Override
        public boolean onRotateProgress(RotateGestureDetector rotateGestureDetector) {
            return false;
        }

        @Override
        public boolean onRotateStart(RotateGestureDetector rotateGestureDetector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector rotateGestureDetector) {
        }
    }

    private  final RotateListener listener;
    // true while the current two-finger gesture is ignored (touch near the screen edge)
    private boolean gestureIgnored;

    public RotateGestureDetector(Context context, RotateListener rotateListener) {
        super(context);
        this.listener = rotateListener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.gestureIgnored = false;
    }

    @Override
    protected void handleAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Only an ignored gesture is rechecked here; an accepted one needs nothing on
                // move.
                if (!this.gestureIgnored) {
                    return;
                }
                this.gestureIgnored = shouldIgnore(motionEvent);
                if (this.gestureIgnored) {
                    return;
                }
                this.inProgress = this.listener.onRotateStart(this);
                return;
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                this.previousEvent = MotionEvent.obtain(motionEvent);
                updateFocus(motionEvent);
                this.gestureIgnored = shouldIgnore(motionEvent);
                if (this.gestureIgnored) {
                    return;
                }
                this.inProgress = this.listener.onRotateStart(this);
                return;
            case MotionEvent.ACTION_POINTER_UP:
                return;
            default:
                return;
        }
    }

    public float getAngle() {
        // Angle of the previous span minus that of the current span, in degrees: a previous span
        // of (100, 0) and a current span of (0, 100) give 0 - 90 = -90.
        return (float) (((Math.atan2(this.prevSpanY, this.prevSpanX) - Math.atan2(this.currSpanY, this.currSpanX)) * 180.0d) / Math.PI);
    }

    @Override
    protected void processAction(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateFocus(motionEvent);
                // The stored event moves forward only when pressure holds above 0.67 of the last
                // value and the listener accepts, so rejected steps add up into the next angle.
                if (this.currentPressure / this.previousPressure > 0.67f && this.listener.onRotateProgress(this)) {
                    this.previousEvent.recycle();
                    this.previousEvent = MotionEvent.obtain(motionEvent);
                    return;
                }
                return;
            case MotionEvent.ACTION_CANCEL:
                if (!this.gestureIgnored) {
                    this.listener.onRotateEnd(this);
                }
                reset();
                return;
            case MotionEvent.ACTION_POINTER_UP:
                // The span is refreshed from the lifting event before the end is reported, so the
                // listener sees the final angle.
                updateFocus(motionEvent);
                if (!this.gestureIgnored) {
                    this.listener.onRotateEnd(this);
                }
                reset();
                return;
            default:
                return;
        }
    }
}
