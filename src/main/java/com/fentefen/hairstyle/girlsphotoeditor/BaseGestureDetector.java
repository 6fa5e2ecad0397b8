package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the gesture detectors. A touch's masked action goes to handleAction while no gesture is
 * in progress, and to processAction once a subclass has started one.
 */
public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent previousEvent;
    private MotionEvent currentEvent;
    protected float currentPressure;
    protected float previousPressure;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * Feeds one of a view's touch events to the detector. Always consumes it.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (this.inProgress) {
            processAction(action, motionEvent);
        } else {
            handleAction(action, motionEvent);
        }
        return true;
    }

    protected abstract void handleAction(int action, MotionEvent motionEvent);

    protected abstract void processAction(int action, MotionEvent motionEvent);

    /**
     * Keeps the current event and reads the pressures of it and of previousEvent, which must be
     * set, at their action index.
     */
    protected void updateFocus(MotionEvent motionEvent) {
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
        }
        this.currentEvent = MotionEvent.obtain(motionEvent);
        this.currentPressure = motionEvent.getPressure(motionEvent.getActionIndex());
        this.previousPressure = this.previousEvent.getPressure(this.previousEvent.getActionIndex());
    }

    /**
     * Recycles and drops both events and ends the gesture.
     */
    protected void reset() {
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }
        this.inProgress = false;
    }
}
