/*
 * Draws a horizontal row of dots with one highlighted dot that bounces back and forth, as a busy
 * indicator. A Runnable posted on a Handler advances currentIndex, reverses direction at either
 * end and invalidates the view. onDraw then paints the dot at currentIndex with activePaint and
 * the rest with inactivePaint. Animation starts when the view is attached to a window and stops
 * when it is detached. onMeasure records the width used to centre the row.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private float dotRadius;
    private Paint activePaint, inactivePaint;
    private int currentIndex = 0;
    private int dotSpacing = 4;
    private int dotsCount = 5;
    private int measuredWidth, measuredHeight;
    /**
     * +1 steps the highlight right and -1 steps it left.
     */
    private int direction = 1;
    private Handler handler;
    // Moves the highlighted dot one step every 300 ms, bouncing at both ends.
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            currentIndex += direction;
            // With 5 dots the index runs 0,1,2,3,4; the step to 5 is clamped back to 3 with
            // direction -1, so each end dot is shown once per sweep.
            if (currentIndex < 0) {
                currentIndex = 1;
                direction = 1;
            } else if (currentIndex > dotsCount - 1) {
                // With a single dot, dotsCount - 2 is negative, so the index stays 0.
                if (dotsCount - 2 >= 0) {
                    currentIndex = dotsCount - 2;
                    direction = -1;
                } else {
                    currentIndex = 0;
                    direction = 1;
                }
            }
            invalidate();
            // Reschedules itself from when the view joins its window until it leaves it.
            handler.postDelayed(this, 300);
        }
    };

    public DotsProgressBar(Context context) {
        super(context);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The Handler binds to the constructing thread's looper, normally the UI thread, so the
        // animator may call invalidate directly.
        handler = new Handler();
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();
        init(context);
    }

    private void init(Context context) {
        dotRadius = 10;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.color3));
        inactivePaint.setStyle(Paint.Style.FILL);
        // Semi-transparent black for the dots that are not highlighted.
        inactivePaint.setColor(0x99000000);
    }

    public void startDotAnimation() {
        // If direction is still 1, the immediate run moves the index to 0. If it was left at -1,
        // the index drops below 0 and restarts at 1, moving right.
        currentIndex = -1;
        // Clearing pending callbacks first keeps a single animator chain, so repeated calls do not
        // speed up the animation.
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDotAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the runnable would keep reposting itself while detached and keep the view
        // referenced by the handler.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 5 dots of radius 10 with spacing 4 span 116 px, so in a 200 px wide view the row starts
        // at 42 and the first centre x is 52.
        float x = (measuredWidth - dotsCount * dotRadius * 2 - (dotsCount - 1) * dotSpacing) / 2f + dotRadius;
        float y = measuredHeight / 2;

        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(x, y, i == currentIndex ? dotRadius : dotRadius, i == currentIndex ? activePaint : inactivePaint);
            x += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores heightMeasureSpec; with radius 10 and no padding it is 20 px.
        measuredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setDotsCount(int dotsCount) {
        // The new count is used from the next draw and the next animator step onward.
        this.dotsCount = dotsCount;
    }
}
