/*
 * Tracks a drag as the average position of all pointers and reports it to a MoveListener.
 * ACTION_DOWN stores the start event. Moves report a start, then progress with the focus change
 * since the last accepted event. UP or CANCEL reports the end and resets. The pressure fields,
 * inProgress and previousEvent belong to BaseGestureDetector, whose hooks this class overrides.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {

    private  final MoveListener listener;

    public interface MoveListener {
        public boolean onMoveProgress(MoveGestureDetector moveGestureDetector);

        public boolean onMoveStart(MoveGestureDetector moveGestureDetector);

        public void onMoveEnd(MoveGestureDetector moveGestureDetector);
    }

    /**
     * Default listener: accepts the start, rejects every progress step and ignores the end.
     */
    public static class MoveListenerAdapter implements MoveListener {
        @Override
        public boolean onMoveProgress(MoveGestureDetector moveGestureDetector) {
            return false;
        }

        @Override
        public boolean onMoveStart(MoveGestureDetector moveGestureDetector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector moveGestureDetector) {
        }
    }

    /**
     * Shared zero vector used as the delta when the pointer count changes. getDelta can return it,
     * so changing it would alter it for every detector.
     */
    private static  final PointF zeroPoint = new PointF();
    private PointF currentFocus;
    private PointF previousFocus;
    private PointF delta = new PointF();
    private PointF totalDelta = new PointF();

    public MoveGestureDetector(Context context, MoveListener moveListener) {
        super(context);
        this.listener = moveListener;
    }

    /**
     * Mean of all pointer positions: pointers at (100, 200) and (300, 400) give (200, 300).
     */
    private PointF computeFocus(MotionEvent motionEvent) {
        float x = 0.0f;
        float y = 0.0f;
        int pointerCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }
        return new PointF(x / pointerCount, y / pointerCount);
    }

    @Override
    protected void handleAction(int action, MotionEvent motionEvent) {
        switch (action) {
            // previousEvent must be stored before updateFocus, which reads it.
            case MotionEvent.ACTION_DOWN:
                reset();
                this.previousEvent = MotionEvent.obtain(motionEvent);
                updateFocus(motionEvent);
                return;
            case MotionEvent.ACTION_MOVE:
                // The listener's answer to the start becomes inProgress.
                this.inProgress = this.listener.onMoveStart(this);
                return;
            default:
                return;
        }
    }

    @Override
    protected void updateFocus(MotionEvent motionEvent) {
        super.updateFocus(motionEvent);
        MotionEvent prevEvent = this.previousEvent;
        this.currentFocus = computeFocus(motionEvent);
        this.previousFocus = computeFocus(prevEvent);
        boolean pointerCountChanged = prevEvent.getPointerCount() != motionEvent.getPointerCount();
        // A finger added or lifted would shift the average without any drag, so that step counts
        // as zero.
        this.delta = pointerCountChanged ? zeroPoint : new PointF(this.currentFocus.x - this.previousFocus.x, this.currentFocus.y - this.previousFocus.y);
        this.totalDelta.x += this.delta.x;
        this.totalDelta.y += this.delta.y;
    }

    public PointF getDelta() {
        return this.delta;
    }

    @Override
    protected void processAction(int action, MotionEvent motionEvent) {
        switch (action) {
            // The end is reported before reset clears the state.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.listener.onMoveEnd(this);
                reset();
                return;
            case MotionEvent.ACTION_MOVE:
                updateFocus(motionEvent);
                // The stored event is replaced only when pressure stays above 0.67 of the last
                // value and the listener accepts the step; 0.5 after 0.8 gives 0.625 and keeps the
                // old event. Otherwise the next delta is measured from the kept event, so a
                // rejected movement carries into the next step.
                if (this.currentPressure / this.previousPressure > 0.67f && this.listener.onMoveProgress(this)) {
                    this.previousEvent.recycle();
                    this.previousEvent = MotionEvent.obtain(motionEvent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
