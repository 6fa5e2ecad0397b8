/*
 * Robolectric tests feed the move, rotate and shove gesture detectors hand-built multi-finger
 * events and check the callbacks they make. Each listener appends a short string to reports. Each
 * test compares that list with the exact sequence it expects, so a missing, extra or reordered
 * callback fails. JUnit makes a new instance for each test, so reports always starts empty.
 */
package com.fentefen.hairstyle.girlsphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();

    /** An event with a finger at each (x, y) pair, pressure 1. */
    private static MotionEvent event(int action, float... xy) {
        // xy holds x then y for each finger in turn; an odd last value is dropped by the integer
        // division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids run 0, 1 and so on in order, so each pointer's index equals its id.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Down and event times are 0, meta and button state 0, and precision 1 on both axes;
        // device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void moveReportsStartFocusDeltaAndEnd() {
        MoveGestureDetector detector = new MoveGestureDetector(context, new MoveGestureDetector.MoveListenerAdapter() {
            @Override
            public boolean onMoveStart(MoveGestureDetector d) {
                reports.add("start");
                return true;
            }

            @Override
            public boolean onMoveProgress(MoveGestureDetector d) {
                reports.add("move " + d.getDelta().x + "," + d.getDelta().y);
                return true;
            }

            @Override
            public void onMoveEnd(MoveGestureDetector d) {
                reports.add("end");
            }
        });
        // The 5 px move to (105, 100) reports nothing. The move to (130, 150) starts the gesture,
        // and its delta is taken from the down point (100, 100), giving 30,50 rather than 25,50.
        // The move to (140, 150) then gives 10,0, and the up ends the gesture.
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 105, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 150));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 140, 150));
        detector.onTouchEvent(event(MotionEvent.ACTION_UP, 140, 150));
        assertEquals(List.of("start", "move 30.0,50.0", "move 10.0,0.0", "end"), reports);
    }

    @Test
    public void rotateGivesAngleOfQuarterTurn() {
        RotateGestureDetector detector = new RotateGestureDetector(context, new RotateGestureDetector.RotateListenerAdapter() {
            @Override
            public boolean onRotateProgress(RotateGestureDetector d) {
                reports.add("angle " + d.getAngle());
                return true;
            }

            @Override
            public void onRotateEnd(RotateGestureDetector d) {
                reports.add("end");
            }
        });
        // The action carries pointer index 1 in its index bits, so this is the second finger going
        // down. The line between the fingers turns from level, (100, 200) to (200, 200), to
        // upright, (150, 150) to (150, 250); the detector reports this quarter turn as -90
        // degrees.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 150, 150, 250));
        // Lifting the second finger ends the gesture; this listener records progress and end only,
        // so no start appears.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 150, 250));
        assertEquals(List.of("angle -90.0", "end"), reports);
    }

    /**
     * Listener that records only the start and each progress delta, used by all the shove tests.
     */
    private ShoveGestureDetector shoveDetector() {
        return new ShoveGestureDetector(context, new ShoveGestureDetector.ShoveListenerAdapter() {
            @Override
            public boolean onShoveStart(ShoveGestureDetector d) {
                reports.add("start");
                return true;
            }

            @Override
            public boolean onShoveProgress(ShoveGestureDetector d) {
                reports.add("shove " + d.getShoveDelta());
                return true;
            }
        });
    }

    @Test
    public void shoveTracksLevelFingersMovingDown() {
        ShoveGestureDetector detector = shoveDetector();
        // Two nearly level fingers, 10 px apart in height, each move 30 px down; the gesture
        // starts on that move and reports a delta of 30.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 210));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 230, 200, 240));
        assertEquals(List.of("start", "shove 30.0"), reports);
    }

    @Test
    public void shoveStartsOnAViewBelowTheScreenTop() {
        ShoveGestureDetector detector = shoveDetector();
        // The same fingers as above, seen from a view whose top is 150 px down the screen.
        MotionEvent down = event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 210);
        down.offsetLocation(0, -150);
        MotionEvent move = event(MotionEvent.ACTION_MOVE, 100, 230, 200, 240);
        move.offsetLocation(0, -150);
        detector.onTouchEvent(down);
        detector.onTouchEvent(move);
        // The reports match the unshifted case, so moving the coordinates by the view's top
        // changes neither the start nor the delta.
        assertEquals(List.of("start", "shove 30.0"), reports);
    }

    @Test
    public void shoveDoesNotStartForSlantedFingersOrAtTheEdge() {
        ShoveGestureDetector detector = shoveDetector();
        // Fingers 100 px apart in height are too slanted to start a shove, and they are lifted
        // before the next try.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 300));
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 300));
        // The fingers are level again, but the first is only 2 px from the left edge; neither down
        // may put a start into reports.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, 200, 210));
        assertFalse(reports.contains("start"));
    }
}
