/*
 * Tests the drag helper of DragSupport: single-finger drags with flings, drags handed to a
 * remaining finger, and two-finger scaling. Events are built with explicit pointer ids and times,
 * then fed through onInterceptTouchEvent or processTouchEvent. The callback records each
 * notification in calls and adds the offsets passed to clampViewPositionVertical to moved. setUp
 * makes a fresh helper and view before each test, and scale decides whether the callback allows
 * scaling.
 */
package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DragSupportTest {
    private final List<String> calls = new ArrayList<>();
    private int moved = 0;
    private boolean scale = false;
    private DragSupport.DragHelper helper;
    private View view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        helper = new DragSupport.DragHelper(activity);
        helper.setCallback(new DragSupport.NoOpDragCallback() {
            public boolean isDragEnabled() { return true; }
            public boolean isHorizontalDragEnabled() { return true; }
            public boolean isScaleEnabled() { return scale; }
            public void onViewCaptured(View v, DragSupport.DragTouchListener b, int x, int y) { calls.add("captured " + x); }
            public void onCaptureReleased(View v, DragSupport.DragTouchListener b) { calls.add("released"); }
            public void onSettleStart(View v, DragSupport.DragTouchListener b) { calls.add("fling"); }
            // Returns the factor unchanged, so the recorded value is the one the helper computed.
            public float computeScale(View v, DragSupport.DragTouchListener b, float f, int x, int y) { calls.add("scale " + f); return f; }
            public void onScaleEnd(View v, DragSupport.DragTouchListener b, float f, int x, int y) { calls.add("scale end " + f + " at " + x); }
            public int clampViewPositionVertical(View v, DragSupport.DragTouchListener b, int dx) { moved += dx; return dx; }
        });
    }

    /**
     * Pointer ids start at 0.
     */
    private static MotionEvent event(long time, int action, float... xs) {
        return eventFrom(0, time, action, xs);
    }

    /** An event whose pointers have the ids firstId, firstId + 1, ... */
    private static MotionEvent eventFrom(int firstId, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 10;
        }
        // Down time is 0 and the event time is given; precisions are 1 and meta state, buttons,
        // device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A fast drag through interception: the drag moves, the fling carries on and settles. */
    private void flingGesture() {
        // Five moves of 30 px every 10 ms take x from 300 to 150, 3 px per ms, and the test
        // expects the release after them to start a fling.
        helper.onInterceptTouchEvent(view, event(0, MotionEvent.ACTION_DOWN, 300));
        for (int i = 1; i <= 5; i++)
            helper.onInterceptTouchEvent(view, event(i * 10, MotionEvent.ACTION_MOVE, 300 - 30 * i));
        helper.onInterceptTouchEvent(view, event(60, MotionEvent.ACTION_UP, 150));
        // Two seconds of looper time let the fling run until it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dragFlingsAndSettlesAndCapturesAgain() {
        flingGesture();
        // The move past the slop starts the drag; the next four moves of 30 px each are applied.
        assertEquals("[captured 300, fling, released]", calls.toString());
        // The four applied moves account for -120, so anything below that comes from the fling.
        assertTrue("fling continues the drag: " + moved, moved < -120);

        // After the fling settled, the next gesture is captured anew.
        calls.clear();
        // An identical second gesture must produce the same calls, so the helper has to be back in
        // its idle state after settling.
        flingGesture();
        assertEquals("[captured 300, fling, released]", calls.toString());
    }

    @Test
    public void remainingFingerDragsAfterTheFirstLifts() {
        helper.processTouchEvent(view, event(0, MotionEvent.ACTION_DOWN, 100));
        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits: pointer id 1 goes
        // down at x = 200.
        helper.processTouchEvent(view, event(10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200));
        // With no index shift this lifts pointer index 0, so the first finger goes up and pointer
        // 1 stays.
        helper.processTouchEvent(view, event(20, MotionEvent.ACTION_POINTER_UP, 100, 200));
        // Pointer 1 alone: past the slop, then 50 px further.
        helper.processTouchEvent(view, eventFrom(1, 30, MotionEvent.ACTION_MOVE, 150));
        // From 150 to 100 is -50, the whole expected total, so the earlier move from 200 to 150
        // adds nothing to moved.
        helper.processTouchEvent(view, eventFrom(1, 40, MotionEvent.ACTION_MOVE, 100));
        assertEquals(-50, moved);
    }

    @Test
    public void pinchScales() {
        scale = true;
        helper.processTouchEvent(view, event(0, MotionEvent.ACTION_DOWN, 100));
        helper.processTouchEvent(view, event(10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200));
        // The fingers spread from 100 px apart to 140 and then 200, with the centre staying at x =
        // 150.
        helper.processTouchEvent(view, event(20, MotionEvent.ACTION_MOVE, 80, 220));
        helper.processTouchEvent(view, event(30, MotionEvent.ACTION_MOVE, 50, 250));
        helper.processTouchEvent(view, event(40, MotionEvent.ACTION_POINTER_UP | (1 << 8), 50, 250));
        helper.processTouchEvent(view, event(50, MotionEvent.ACTION_UP, 50));
        // 2.0 is the final 200 px span over the starting 100 px span, and 0.5 its inverse; 150 is
        // the midpoint of 50 and 250. Only one computeScale call is expected for the two moves.
        assertEquals("[captured 100, scale 0.5, scale end 2.0 at 150]", calls.toString());
    }
}
