package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Touch handling for dragging, flinging and pinch-scaling views.
 */
public class DragSupport {

    public interface DragTouchListener {
        void setCallback(DragCallback callback);
        DragCallback getCallback();
        int getTouchSlop();
        MotionEvent getLastEvent();

        /**
         * Handles a touch event delivered to the view. Always consumes the event.
         */
        boolean processTouchEvent(View view, MotionEvent ev);

        /**
         * Handles a touch event during interception.
         *
         * @return true once a drag or scale is in progress, or a drag was interrupted by a new touch
         */
        boolean onInterceptTouchEvent(View view, MotionEvent ev);

        /**
         * Smoothly scrolls the view by the specified distance.
         *
         * <p>
         * A duration of 0 or less uses the long settle duration.
         * </p>
         */
        void smoothScrollBy(View view, int dx, int dy, long duration);
    }

    /**
     * Callback for drag interactions
     */
    public interface DragCallback {

        /**
         * Gets whether touch events are intercepted for dragging
         *
         * @return true if allowed, false otherwise
         */
        boolean isDragEnabled();

        /**
         * Gets whether horizontal dragging is allowed
         *
         * @return true if allowed, false otherwise
         */
        boolean isHorizontalDragEnabled();

        /**
         * Gets whether vertical dragging is allowed
         *
         * @return true if allowed, false otherwise
         */
        boolean isVerticalDragEnabled();

        /**
         * Gets whether scale interactions (e.g. pinch-to-zoom) are allowed
         *
         * @return true if allowed, false otherwise
         */
        boolean isScaleEnabled();

        /**
         * Gets whether movement is forwarded on an axis that is not being dragged.
         *
         * @return true if movement is forwarded
         */
        boolean isVerticalScrollEnabled();

        /**
         * Gets whether {@link #shouldDelayRelease(View, DragTouchListener)} is consulted when a drag ends
         *
         * @return true if allowed, false otherwise
         */
        boolean isSettleEnabled();

        /**
         * Called when a drag or scale gesture starts on the view
         *
         * @param capturedView    The view that has just been captured
         * @param behavior        The {@link DragTouchListener} that is handling the drag
         * @param targetX         The horizontal position where the gesture started
         * @param targetY         The vertical position where the gesture started
         */
        void onViewCaptured(View capturedView, DragTouchListener behavior, int targetX, int targetY);

        /**
         * Called when dragging starts in one or both directions.
         *
         * @param changedView     The dragged view
         * @param behavior        The {@link DragTouchListener} that is handling the drag
         * @param left            Current horizontal pointer position
         * @param top             Current vertical pointer position
         */
        void onViewPositionChanged(View changedView, DragTouchListener behavior, int left, int top);

        /**
         * Called when the gesture on the view has ended.
         *
         * @param releasedChild The view now being released
         * @param behavior      The {@link DragTouchListener} that is handling the drag
         * @param scrolledToX   The horizontal position at release
         * @param scrolledToY   The vertical position at release
         */
        void onViewReleased(View releasedChild, DragTouchListener behavior, int scrolledToX, int scrolledToY);

        /**
         * Called when dragging, flinging or settling has finished.
         *
         * @param releasedChild The view now being released
         * @param behavior      The {@link DragTouchListener} that is handling the drag
         */
        void onCaptureReleased(View releasedChild, DragTouchListener behavior);

        /**
         * Called right before a fling starts.
         *
         * @param settledChild The view about to be flung
         * @param behavior     The {@link DragTouchListener} that is handling the drag
         */
        void onSettleStart(View settledChild, DragTouchListener behavior);

        /**
         * <p>Called when the view is no longer being actively scaled.</p>
         *
         * @param releasedChild The view now being released
         * @param behavior      The {@link DragTouchListener} that is handling the 2-pointer gesture
         * @param scaleFactor   The ratio of the last pointer distance to the initial one
         * @param focusX        The last focus X coordinate
         * @param focusY        The last focus Y coordinate
         */
        void onScaleEnd(View releasedChild, DragTouchListener behavior, float scaleFactor, int focusX, int focusY);

        /**
         * Called each time the two pointers move while scaling
         *
         * @param scaledView    The view being scaled
         * @param behavior      The {@link DragTouchListener} that is handling the 2-pointer gesture
         * @param scaleFactor   The ratio of the initial pointer distance to the current one
         * @param focusX        The current focus X coordinate between the pointers
         * @param focusY        The current focus Y coordinate between the pointers
         *
         * @return The applied scale
         */
        float computeScale(View scaledView, DragTouchListener behavior, float scaleFactor, int focusX, int focusY);

        /**
         * Called when a two-pointer scale gesture starts
         *
         * @param movingView  The view being scaled
         * @param behavior    The {@link DragTouchListener} that is handling the 2-pointer gesture
         * @param movedX      The X coordinate of the center between the pointers
         * @param movedY      The Y coordinate of the center between the pointers
         */
        void onDragMoved(View movingView, DragTouchListener behavior, int movedX, int movedY);

        /**
         * Called when a drag or fling ends while settling is enabled.
         *
         * @param draggingView    The dragged view
         * @param behavior        The {@link DragTouchListener} that is handling the drag
         *
         * @return If true, the release is not processed
         */
        boolean shouldDelayRelease(View draggingView, DragTouchListener behavior);

        /**
         * Called when the pointer moves vertically during a drag.
         *
         * @param draggingView    The dragged view
         * @param behavior        The {@link DragTouchListener} that is handling the drag
         * @param deltaX          Change in X position from the last event
         * @param deltaY          Change in Y position from the last event
         *
         * @return If true, the vertical movement is applied
         */
        boolean canDragBy(View draggingView, DragTouchListener behavior, int deltaX, int deltaY);

        /**
         * Called when the pointer moves horizontally during a drag.
         *
         * @param scrollingView   The dragged view
         * @param behavior        The {@link DragTouchListener} that is handling the drag
         * @param deltaX          Change in X position from the last event
         * @param deltaY          Change in Y position from the last event
         *
         * @return If true, the horizontal movement is applied
         */
        boolean canScrollBy(View scrollingView, DragTouchListener behavior, int deltaX, int deltaY);

        /**
         * Applies a horizontal movement to the view.
         *
         * @param movingView The view being moved
         * @param behavior   The {@link DragTouchListener} that is handling the drag
         * @param top        The horizontal distance to move
         *
         * @return The distance consumed; 0 counts as a stalled step while animating
         */
        int clampViewPositionVertical(View movingView, DragTouchListener behavior, int top);

        /**
         * Applies a vertical movement to the view.
         *
         * @param movingView The view being moved
         * @param behavior   The {@link DragTouchListener} that is handling the drag
         * @param left       The vertical distance to move
         *
         * @return The distance consumed; 0 counts as a stalled step while animating
         */
        int clampViewPositionHorizontal(View movingView, DragTouchListener behavior, int left);

        /**
         * Called before a fling starts.
         *
         * @param child View being flung
         * @param behavior The {@link DragTouchListener} that is handling the drag
         *
         * @return True if the fling may start, false otherwise.
         */
        boolean tryCaptureView(View child, DragTouchListener behavior);

        /**
         * Limits a horizontal animation step.
         *
         * @param range The requested step size
         *
         * @return The maximum step size to apply
         */
        int getHorizontalRange(int range);

        /**
         * Limits a vertical animation step.
         *
         * @param range The requested step size
         *
         * @return The maximum step size to apply
         */
        int getVerticalRange(int range);
    }

    /**
     * Callback for no-op drag interactions.
     */
    public static class NoOpDragCallback implements DragCallback {

        @Override
        public boolean isDragEnabled() {
            return false;
        }

        @Override
        public boolean isHorizontalDragEnabled() {
            return false;
        }

        @Override
        public boolean isVerticalDragEnabled() {
            return false;
        }

        @Override
        public boolean isScaleEnabled() {
            return false;
        }

        @Override
        public boolean isVerticalScrollEnabled() {
            return false;
        }

        @Override
        public boolean isSettleEnabled() {
            return false;
        }

        @Override
        public void onViewCaptured(View capturedView, DragTouchListener behavior, int scrolledToX, int scrolledToY) {
        }

        @Override
        public float computeScale(View scaledView, DragTouchListener behavior, float scaleFactor, int focusX, int focusY) {
            return 1f;
        }

        @Override
        public void onViewPositionChanged(View changedView, DragTouchListener behavior, int left, int top) {
        }

        @Override
        public void onViewReleased(View releasedChild, DragTouchListener behavior, int scrolledToX, int scrolledToY) {
        }

        @Override
        public void onCaptureReleased(View releasedChild, DragTouchListener behavior) {
        }

        @Override
        public void onSettleStart(View settledChild, DragTouchListener behavior) {
        }

        @Override
        public void onScaleEnd(View releasedChild, DragTouchListener behavior, float scaleFactor, int focusX, int focusY) {
        }

        @Override
        public void onDragMoved(View movingView, DragTouchListener behavior, int left, int top) {
        }

        @Override
        public boolean shouldDelayRelease(View draggingView, DragTouchListener behavior) {
            return false;
        }

        @Override
        public boolean canDragBy(View draggingView, DragTouchListener behavior, int deltaX, int deltaY) {
            return true;
        }

        @Override
        public boolean canScrollBy(View scrollingView, DragTouchListener behavior, int deltaX, int deltaY) {
            return true;
        }

        @Override
        public int clampViewPositionVertical(View movingView, DragTouchListener behavior, int top) {
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(View movingView, DragTouchListener behavior, int left) {
            return 0;
        }

        @Override
        public boolean tryCaptureView(View child, DragTouchListener behavior) {
            return true;
        }

        @Override
        public int getHorizontalRange(int range) {
            return range;
        }

        @Override
        public int getVerticalRange(int range) {
            return range;
        }

    }

    public static class DragHelper implements DragTouchListener {

        /**
         * Indicates that no specific direction is intended.
         */
        public static final int DIRECTION_NONE = 0;

        /**
         * Pointer Id constant when no pointer id has been assigned (yet).
         */
        public static final int INVALID_POINTER_ID = -1;

        /**
         * Default velocity scale.
         */
        protected static final float DEFAULT_VELOCITY_SCALE = 0.6f;

        /**
         * Maximum pointer count.
         */
        protected static final int MAX_POINTER_COUNT = 2;

        /**
         * Long settle duration for flings, in milliseconds.
         */
        public static final int LONG_SETTLE_DURATION = 600;

        /**
         * Short settle duration, in milliseconds.
         */
        public static final int SHORT_SETTLE_DURATION = 300;

        /**
         * Scaling (multi-touch) state
         */
        protected boolean mIsScaling = false;

        /**
         * Starting state of a drag pass
         */
        protected boolean mCaptured = false;

        /**
         * Horizontal drag (left/right) state
         */
        protected boolean mHorizontalDragging = false;

        /**
         * Vertical drag (up/down) state
         */
        protected boolean mVerticalDragging = false;

        /**
         * State indicating that a new touch interrupted a drag
         */
        protected boolean mWasDragging = false;

        /**
         * Distance to travel before a drag may begin
         */
        protected int mTouchSlop = 0;

        /**
         * Minimum velocity to initiate a fling
         */
        protected int mMinFlingVelocity = 0;

        /**
         * Maximum velocity to initiate a fling
         */
        protected int mMaxFlingVelocity = 0;

        /**
         * Number of stalled animation steps after which the animation is cancelled; negative disables it.
         */
        protected int mSettleThreshold = 0;

        /**
         * Number of active pointers
         */
        protected int mActivePointerCount = 0;

        /**
         * The ID of the index 0 pointer
         */
        protected int mPrimaryPointerId = 0;

        /**
         * The ID of the index 1 pointer
         */
        protected int mSecondaryPointerId = 0;

        /**
         * Latest center X coordinate of 2 pointers
         */
        protected int mPinchCenterX = 0;

        /**
         * Latest center Y coordinate of 2 pointers
         */
        protected int mPinchCenterY = 0;

        /**
         * Ratio of the latest pointer distance to the initial one
         */
        protected float mPinchScale = 0;

        /**
         * Velocity scale.
         */
        protected float mVelocityScale = DEFAULT_VELOCITY_SCALE;

        /**
         * The scroll friction
         */
        protected float mScrollFriction = 0;


        /**
         * X coordinates of the pointers when they went down
         */
        protected int[] mDownX = new int[2];

        /**
         * Y coordinates of the pointers when they went down
         */
        protected int[] mDownY = new int[2];

        /**
         * List of the latest x coordinates of the pointers where activity was registered
         */
        protected int[] mLastX = new int[2];

        /**
         * List of the latest y coordinates of the pointers where activity was registered
         */
        protected int[] mLastY = new int[2];

        /**
         * FlingScroller
         */
        protected FlingScroller mScroller = null;

        /**
         * CapturedView
         */
        protected View mCapturedView = null;

        /**
         * Last event
         */
        protected MotionEvent mLastEvent = null;

        /**
         * DragCallback
         */
        protected DragCallback mCallback = null;

        /**
         * VelocityTracker
         */
        protected final VelocityTracker mVelocityTracker = VelocityTracker.obtain();

        /**
         * The slop and fling velocities come from the system's density-scaled values, so
         * thresholds are in device pixels.
         */
        public DragHelper(Context context) {
            mScroller = new FlingScroller(context);
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            mScrollFriction = ViewConfiguration.getScrollFriction();
        }

        @Override
        public int getTouchSlop() {
            return mTouchSlop;
        }

        @Override
        public void setCallback(DragCallback callback) {
            mCallback = callback;
        }

        @Override
        public DragCallback getCallback() {
            return mCallback;
        }

        @Override
        public MotionEvent getLastEvent() {
            return mLastEvent;
        }

        public void setSettleThreshold(int settleThreshold) {
            mSettleThreshold = settleThreshold;
        }

        @Override
        public void smoothScrollBy(View view, int dx, int dy, long duration) {
            mCapturedView = view;
            mScroller.cancelAnimation();
            // Set the dragging flags only if no drag is active. This keeps an ongoing drag's axes
            // and avoids a duplicate position-changed notification.
            if (!mHorizontalDragging && !mVerticalDragging) {
                mHorizontalDragging = dx != 0 && canDragHorizontally();
                mVerticalDragging = dy != 0 && canDragVertically();
                // The position-changed notification reports (0, 0) here, not pointer coordinates.
                notifyPositionChanged(0, 0);
            }
            mScroller.startScroll(dx, dy, duration);
        }

        @Override
        public boolean processTouchEvent(View view, MotionEvent ev) {
            mCapturedView = view;
            mLastEvent = ev;

            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    beginDrag(ev, false);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    onPointerDown(ev);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    handleMove(ev);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    onPointerUp(ev);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    endDrag(ev, action == MotionEvent.ACTION_CANCEL);
                    break;
                }
            }

            // A touch delivered directly is always consumed, whatever the callback allows.
            return true;
        }

        @Override
        public boolean onInterceptTouchEvent(View view, MotionEvent ev) {
            mCapturedView = view;
            mLastEvent = ev;

            // When dragging is disabled, interception returns before any state changes, so nothing
            // is recorded for this gesture.
            if (!isDragEnabled()) {
                return false;
            }

            final int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    beginDrag(ev, true);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    handleMove(ev);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    onPointerDown(ev);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    onPointerUp(ev);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    endDrag(ev, action == MotionEvent.ACTION_CANCEL);
                    break;
                }
            }

            // Returning true claims the rest of the gesture for the view, once a drag or scale has
            // started or a new touch interrupted a drag.
            return mHorizontalDragging || mVerticalDragging || mIsScaling || mWasDragging;
        }

        protected void beginDrag(MotionEvent ev, boolean intercepted) {
            // A drag still active at a new down, for example during a fling, is remembered in
            // mWasDragging. This lets interception claim the stream.
            final boolean toggledDragging = (mHorizontalDragging || mVerticalDragging);

            // A new touch stops any running fling or scroll and discards velocity samples from the
            // previous gesture.
            mScroller.cancelAnimation();
            mVelocityTracker.clear();

            mHorizontalDragging = mVerticalDragging = mWasDragging = mIsScaling = false;

            if (toggledDragging) {
                mWasDragging = true;
            }

            // A down always starts from one pointer, whatever count was left over from the
            // previous gesture.
            mActivePointerCount = 1;
            recordPointers(ev);

            // During interception, capture is deferred until movement passes the slop. A touch
            // delivered directly is captured immediately at the down point.
            if (!intercepted) {
                final int primaryX = (int) ev.getX();
                final int primaryY = (int) ev.getY();
                notifyCaptured(primaryX, primaryY);
                mCaptured = true;
            }
        }

        protected void handleMove(MotionEvent ev) {
            mVelocityTracker.addMovement(ev);

            // The count is read before the move is processed. The last positions are updated
            // afterwards, so the handlers compute deltas against the previous event.
            final int activePointers = mActivePointerCount;
            if (activePointers == 1) {
                handleSinglePointerMove(ev);
            }
            else if (isScaleEnabled() && activePointers == 2) {
                handleTwoPointerMove(ev);
            }

            if (activePointers > 0) {
                final int pointerIndex = ev.findPointerIndex(mPrimaryPointerId);
                if (pointerIndex >= 0) {
                    mLastX[0] = (int) ev.getX(pointerIndex);
                    mLastY[0] = (int) ev.getY(pointerIndex);
                }
            }
            if (activePointers > 1) {
                final int pointerIndex = ev.findPointerIndex(mSecondaryPointerId);
                if (pointerIndex >= 0) {
                    mLastX[1] = (int) ev.getX(pointerIndex);
                    mLastY[1] = (int) ev.getY(pointerIndex);
                }
            }
        }

        protected void endDrag(MotionEvent ev, boolean cancelled) {
            if (mHorizontalDragging || mVerticalDragging) {

                // A cancelled gesture, or a lift while more than one pointer is counted, never
                // flings.
                final boolean canFling = !cancelled && mActivePointerCount == 1 && tryFling(ev);
                if (canFling) {
                    return;
                }

                // When the release is delayed, the dragging flags and mCaptured remain set, and no
                // release callbacks are sent.
                if (isSettleEnabled() && isDelayingRelease()) {
                    return;
                }

                // Clear the flags before onCaptureReleased, so the callback sees the drag as
                // finished.
                mHorizontalDragging = mVerticalDragging = false;
                notifyCaptureReleased();
                mCaptured = false;
                notifyReleased(mLastX[0], mLastY[0]);
            }
            else if (mIsScaling) {
                mIsScaling = false;
                notifyScaleEnd(mPinchScale, mPinchCenterX, mPinchCenterY);
                mCaptured = false;
                notifyReleased(mPinchCenterX, mPinchCenterY);
            }
            else {
                mCaptured = false;
                notifyReleased(mDownX[0], mDownY[0]);
            }
        }

        protected void onPointerDown(MotionEvent ev) {
            mActivePointerCount++;
            recordPointers(ev);
        }

        protected void onPointerUp(MotionEvent ev) {
            // The pinch result is computed from the last recorded positions before the pointer
            // count drops.
            if (mIsScaling && mActivePointerCount == 2) {
                computePinchScale();
            }

            mActivePointerCount--;
            // The arrays are re-recorded from the pointers that stay down: ACTION_POINTER_UP still
            // contains the lifting one, which is skipped.
            final int up = ev.getActionIndex();
            recordPointers(ev, up == 0 ? 1 : 0, up <= 1 ? 2 : 1);
        }

        protected void recordPointers(MotionEvent ev) {
            recordPointers(ev, 0, 1);
        }

        protected void recordPointers(MotionEvent ev, int first, int second) {
            // Down and last positions are reset together, so the next move's delta and slop are
            // measured from this event.
            if (mActivePointerCount > 0) {
                mPrimaryPointerId = ev.getPointerId(first);
                mLastX[0] = mDownX[0] = (int)ev.getX(first);
                mLastY[0] = mDownY[0] = (int)ev.getY(first);
            }
            // The secondary pointer is recorded only when the event actually carries a second
            // pointer.
            if (mActivePointerCount > 1 && ev.getPointerCount() > second) {
                mSecondaryPointerId = ev.getPointerId(second);
                mLastX[1] = mDownX[1] = (int)ev.getX(second);
                mLastY[1] = mDownY[1] = (int)ev.getY(second);
            }
        }

        /**
         * The scale is the current pointer distance divided by the distance at pointer down. For
         * example, from 100 px apart to 150 px apart gives 1.5. If the pointers went down at the
         * same spot, the divisor is 0 and the result is infinite or NaN.
         */
        protected void computePinchScale() {
            final float scaleDenom = (float) Math.sqrt(
                    Math.pow(mDownX[0] - mDownX[1], 2) + Math.pow(mDownY[0] - mDownY[1], 2));

            final float scaleNum = (float) Math.sqrt(
                    Math.pow(mLastX[0] - mLastX[1], 2) + Math.pow(mLastY[0] - mLastY[1], 2));

            // The center uses integer division. For example, 101 and 200 give 150.
            mPinchCenterX = (mLastX[0]+mLastX[1])/2;
            mPinchCenterY = (mLastY[0]+mLastY[1])/2;
            mPinchScale = scaleNum / scaleDenom;
        }

        protected boolean tryCapture() {
            return mCallback.tryCaptureView(mCapturedView, this);
        }

        protected boolean isDelayingRelease() {
            return mCallback.shouldDelayRelease(mCapturedView, this);
        }

        protected int getHorizontalRangeFor(int range) {
            return mCallback.getHorizontalRange(range);
        }

        protected int getVerticalRangeFor(int range) {
            return mCallback.getVerticalRange(range);
        }

        protected boolean canDragHorizontally() {
            return mCallback.isHorizontalDragEnabled();
        }

        protected boolean canScrollBy(int dx, int dy) {
            return mCallback.canScrollBy(mCapturedView, this, dx, dy);
        }

        protected boolean allowsVerticalScroll() {
            return mCallback.isVerticalScrollEnabled();
        }

        protected boolean isSettleEnabled() {
            return mCallback.isSettleEnabled();
        }

        protected boolean isScaleEnabled() {
            return mCallback.isScaleEnabled();
        }

        protected boolean isDragEnabled() {
            return mCallback.isDragEnabled();
        }

        protected boolean canDragVertically() {
            return mCallback.isVerticalDragEnabled();
        }

        protected boolean canDragBy(int dx, int dy) {
            return mCallback.canDragBy(mCapturedView, this, dx, dy);
        }

        protected int clampVertical(int top) {
            return mCallback.clampViewPositionVertical(mCapturedView, this, top);
        }

        protected void notifyPositionChanged(int left, int top) {
            mCallback.onViewPositionChanged(mCapturedView, this, left, top);
        }

        protected int clampHorizontal(int left) {
            return mCallback.clampViewPositionHorizontal(mCapturedView, this, left);
        }

        protected void notifyCaptured(int lockedX, int lockedY) {
            mCallback.onViewCaptured(mCapturedView, this, lockedX, lockedY);
        }

        protected void notifySettleStart() {
            mCallback.onSettleStart(mCapturedView, this);
        }

        protected void notifyScaleEnd(float scaleFactor, int focusX, int focusY) {
            mCallback.onScaleEnd(mCapturedView, this, scaleFactor, focusX, focusY);
        }

        protected void notifyReleased(int scrolledToX, int scrolledToY) {
            mCallback.onViewReleased(mCapturedView, this, scrolledToX, scrolledToY);
        }

        protected void notifyScale(float scaleFactor, int focusX, int focusY) {
            mCallback.computeScale(mCapturedView, this, scaleFactor, focusX, focusY);
        }

        protected void notifyDragMoved(int left, int top) {
            mCallback.onDragMoved(mCapturedView, this, left, top);
        }

        protected void notifyCaptureReleased() {
            mCallback.onCaptureReleased(mCapturedView, this);
        }

        protected void handleSinglePointerMove(MotionEvent ev) {
            if (mIsScaling) {
                return;
            }

            int activePointerId = mPrimaryPointerId;
            final int index = ev.findPointerIndex(activePointerId);
            if (index < 0) {
                return;
            }

            final int currentX = (int) ev.getX(index);
            final int currentY = (int) ev.getY(index);

            if (mHorizontalDragging || mVerticalDragging) {
                // Deltas are measured against the last recorded position. handleMove updates that
                // position after this call.
                final int dx = currentX - mLastX[0];
                final int dy = currentY - mLastY[0];

                // The vertical delta, dy, goes to clampViewPositionHorizontal. It is applied when
                // dragging vertically, or when movement on an axis that is not being dragged is
                // forwarded.
                if (dy != 0 && canDragBy(dx, dy)) {
                    if (mVerticalDragging || allowsVerticalScroll()) {
                        clampHorizontal(dy);
                    }
                }
                // The horizontal delta, dx, goes to clampViewPositionVertical. It is gated the
                // same way, by horizontal dragging or forwarding.
                if (dx != 0 && canScrollBy(dx, dy)) {
                    if (mHorizontalDragging || allowsVerticalScroll()) {
                        clampVertical(dx);
                    }
                }
            }
            else {
                // Before the drag starts, the distance is measured from the down point, not the
                // last point. This way, slow movement still accumulates past the slop.
                final int oldX = currentX - mDownX[0];
                final int oldY = currentY - mDownY[0];
                // Each axis starts dragging on its own once it is enabled and its travel exceeds
                // the slop. For example, with a slop of 8, a move of 9 px starts the drag and a
                // move of 8 px does not.
                final boolean dragX = canDragHorizontally() && (Math.abs(oldX) > mTouchSlop);
                final boolean dragY = canDragVertically() && (Math.abs(oldY) > mTouchSlop);

                if ((dragX || dragY)) {
                    // Capture is reported once per gesture, at the original down position.
                    if (! mCaptured) {
                        notifyCaptured(mDownX[0], mDownY[0]);
                        mCaptured = true;
                    }
                    mHorizontalDragging = dragX;
                    mVerticalDragging = dragY;
                    notifyPositionChanged(currentX, currentY);
                }
            }
        }

        protected void handleTwoPointerMove(MotionEvent ev) {
            // A two-pointer move is ignored while a single-pointer drag is active, so a drag never
            // becomes a scale.
            if (mHorizontalDragging || mVerticalDragging) {
                return;
            }

            final int index0 = ev.findPointerIndex(mPrimaryPointerId);
            final int index1 = ev.findPointerIndex(mSecondaryPointerId);
            if (index0 < 0 || index1 < 0) {
                return;
            }

            final int currentX0 = (int) ev.getX(index0);
            final int currentY0 = (int) ev.getY(index0);
            final int currentX1 = (int) ev.getX(index1);
            final int currentY1 = (int) ev.getY(index1);

            if (mIsScaling) {
                final double scaleDenom = Math.sqrt(
                        Math.pow(mDownX[0] - mDownX[1], 2) + Math.pow(mDownY[0] - mDownY[1], 2));

                final double scaleNum = Math.sqrt(
                        Math.pow(currentX0 - currentX1, 2) + Math.pow(currentY0 - currentY1, 2));

                // This ratio is the initial distance divided by the current distance, the inverse
                // of computePinchScale. Spreading from 100 to 200 px gives 0.5, and pinching from
                // 100 to 50 px gives 2.
                final float newScale = (float) (scaleDenom / scaleNum);
                final int scaleCenterX = (currentX0+currentX1)/2;
                final int scaleCenterY = (currentY0+currentY1)/2;
                notifyScale(newScale, scaleCenterX, scaleCenterY);
            }
            else {
                final int oldX0 = currentX0 - mDownX[0];
                final int oldY0 = currentY0 - mDownY[0];
                final int oldX1 = currentX1 - mDownX[1];
                final int oldY1 = currentY1 - mDownY[1];
                // A scale starts only after both pointers have each moved more than the slop on at
                // least one axis.
                final boolean scale = (Math.abs(oldX0) > mTouchSlop || Math.abs(oldY0) > mTouchSlop) &&
                                      (Math.abs(oldX1) > mTouchSlop || Math.abs(oldY1) > mTouchSlop);
                if (scale) {
                    final int dragTranslateX = (currentX0+currentX1)/2;
                    final int dragTranslateY = (currentY0+currentY1)/2;
                    if (! mCaptured) {
                        notifyCaptured(dragTranslateX, dragTranslateY);
                        mCaptured = true;
                    }

                    mIsScaling = true;
                    notifyDragMoved(dragTranslateX, dragTranslateY);
                }
            }
        }

        protected boolean tryFling(MotionEvent ev) {
            // Velocities are measured in pixels per second, capped at the system maximum fling
            // velocity, then multiplied by mVelocityScale. For example, 2000 px/s × 0.6 gives
            // 1200.
            mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
            int xVelocity = (int)(mVelocityTracker.getXVelocity(mPrimaryPointerId) * mVelocityScale);
            int yVelocity = (int)(mVelocityTracker.getYVelocity(mPrimaryPointerId) * mVelocityScale);

            // Only an axis that is actually being dragged, and whose speed exceeds the minimum
            // fling velocity, keeps its velocity.
            if (! mHorizontalDragging || Math.abs(xVelocity) <= mMinFlingVelocity) {
                xVelocity = 0;
            }
            if (! mVerticalDragging || Math.abs(yVelocity) <= mMinFlingVelocity) {
                yVelocity = 0;
            }

            // The fling starts only if at least one axis has a velocity and the callback's
            // tryCaptureView agrees. Otherwise, the caller falls back to a normal release.
            if ((xVelocity != 0 || yVelocity != 0) && tryCapture()) {
                notifySettleStart();
                // While the fling runs, the dragging flags stay set. The fling's end listener
                // clears them.
                mScroller.fling(xVelocity, yVelocity);
                return true;
            }

            return false;
        }

        protected long getLongSettleDuration() {
            return LONG_SETTLE_DURATION;
        }

        protected long getShortSettleDuration() {
            return SHORT_SETTLE_DURATION;
        }

        /**
         * Drives programmatic scrolls and flings as a ValueAnimator over distances starting at 0.
         * Each frame, the per-axis difference from the previous frame is handed to the callback's
         * clamp methods.
         */
        protected class FlingScroller {

            protected int mLastScrollX = 0;
            protected int mLastScrollY = 0;
            protected int mDirectionX = 0;
            protected int mDirectionY = 0;

            protected int mHorizontalStallCount = 0;
            protected int mVerticalStallCount = 0;
            protected ValueAnimator mAnimator = null;

            protected final Point mStartPoint = new Point();
            protected final Point mEndPoint = new Point();
            protected final Interpolator mInterpolator = new DecelerateInterpolator(1.5f);
            protected final OverScroller mOverScroller;
            protected final TypeEvaluator<Point> mEvaluator = new TypeEvaluator<Point>() {
                // The evaluator reuses one Point for every frame, so a consumer must read the
                // value immediately and not keep the reference.
                private Point result = new Point();

                @Override
                public Point evaluate(float fraction, Point startValue, Point endValue) {
                    int startX = startValue.x;
                    int endX = endValue.x;
                    // The interpolated distance is truncated toward zero. For example, (100 - 0) *
                    // 0.337 gives 33.
                    int x = startX + (int) ((endX - startX) * fraction);
                    int startY = startValue.y;
                    int endY = endValue.y;
                    int y = startY + (int) ((endY - startY) * fraction);
                    result.set(x, y);
                    return result;
                }
            };
            protected final ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Point point = (Point) animation.getAnimatedValue();
                    applyScrollStep(point.x, point.y);
                }
            };
            protected final AnimatorListenerAdapter mFlingEndListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clear the animator reference first, so isAnimating reports false inside the
                    // callbacks below.
                    mAnimator = null;
                    // After a fling, the callback can keep the drag state alive by delaying the
                    // release. In that case, onCaptureReleased is not sent here.
                    final boolean delaysRelease = isSettleEnabled() && isDelayingRelease();

                    if (delaysRelease) {
                        return;
                    }

                    mHorizontalDragging = mVerticalDragging = false;
                    notifyCaptureReleased();
                    mCaptured = false;
                }
            };
            protected final AnimatorListenerAdapter mSettleEndListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A programmatic scroll always releases at the end, without consulting
                    // shouldDelayRelease.
                    mAnimator = null;
                    mHorizontalDragging = mVerticalDragging = false;
                    notifyCaptureReleased();
                    mCaptured = false;
                }
            };

            public FlingScroller(Context context) {
                mOverScroller = new OverScroller(context);
            }

            /**
             * Stops animation
             */
            public void cancelAnimation() {
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
            }

            public boolean isAnimating() {
                return mAnimator != null && mAnimator.isRunning();
            }

            /**
             * Starts scrolling by (dx, dy) pixels.
             */
            public void startScroll(int dx, int dy, long duration) {
                // Only one animation runs at a time. Starting a new one cancels the old one, which
                // fires its end listener.
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }

                // Reset the per-animation state, so stall counts and step baselines from an
                // earlier run do not carry over.
                mHorizontalStallCount = mVerticalStallCount = 0;
                mDirectionX = (dx == 0 ? 0 : (dx > 0 ? 1 : -1));
                mDirectionY = (dy == 0 ? 0 : (dy > 0 ? 1 : -1));
                mLastScrollX = mLastScrollY = 0;

                final int absDx = Math.abs(dx);
                final int absDy = Math.abs(dy);
                mStartPoint.set(0, 0);
                // The end point uses absolute values. For example, dx = -40 and dy = 0 animate
                // from (0,0) to (40,0) with mDirectionX = -1.
                mEndPoint.set(absDx, absDy);
                mAnimator = ValueAnimator.ofObject(mEvaluator, mStartPoint, mEndPoint);

                // A duration of 0 or less falls back to the long settle duration.
                if (duration > 0) {
                    mAnimator.setDuration(duration);
                }
                else {
                    mAnimator.setDuration(getLongSettleDuration());
                }
                mAnimator.setInterpolator(mInterpolator);
                mAnimator.addUpdateListener(mUpdateListener);
                mAnimator.addListener(mSettleEndListener);
                mAnimator.start();
            }

            /**
             * Starts a fling with the given velocity.
             */
            public void fling(int velocityX, int velocityY) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }

                mHorizontalStallCount = mVerticalStallCount = 0;
                mDirectionX = (velocityX == 0 ? 0 : (velocityX > 0 ? 1 : -1));
                mDirectionY = (velocityY == 0 ? 0 : (velocityY > 0 ? 1 : -1));
                mLastScrollX = mLastScrollY = 0;

                // Stop any previous OverScroller motion first, so getFinalX and getFinalY reflect
                // only this fling.
                mOverScroller.forceFinished(true);
                final int startX = 0, startY = 0;
                final int minX = 0, minY = 0;
                final int maxX = Integer.MAX_VALUE, maxY = Integer.MAX_VALUE;
                // The fling runs on magnitudes only, from 0 toward an unbounded maximum. The sign
                // is kept separately in mDirectionX and mDirectionY and applied per step.
                mOverScroller.fling(startX, startY, Math.abs(velocityX), Math.abs(velocityY), minX, maxX, minY, maxY);
                int endX = mOverScroller.getFinalX();
                int endY = mOverScroller.getFinalY();
                // The OverScroller is used only to compute the final distance. The motion itself
                // is driven by the ValueAnimator below.
                mOverScroller.forceFinished(true);

                mStartPoint.set(startX, startY);
                mEndPoint.set(endX, endY);
                mAnimator = ValueAnimator.ofObject(mEvaluator, mStartPoint, mEndPoint);
                mAnimator.setDuration(getLongSettleDuration());
                mAnimator.setInterpolator(mInterpolator);
                mAnimator.addUpdateListener(mUpdateListener);
                mAnimator.addListener(mFlingEndListener);
                mAnimator.start();
            }

            private void applyScrollStep(int dx, int dy) {
                if (canDragVertically()) {
                    // The animated point holds absolute distances from 0, so this step is the
                    // difference from the previous frame. It stays at 0 when the evaluator's
                    // integer truncation has not advanced.
                    int yDiff = dy - mLastScrollY;
                    // When the direction is 0, the step becomes 0 and nothing is applied on this
                    // axis.
                    yDiff *= mDirectionY; // Give the step the sign of the original scroll direction
                    if (yDiff != 0) {
                        // Clamp the step's magnitude with the callback's range while keeping its
                        // sign. For example, a step of -12 with a range of 5 becomes -5, and a
                        // range larger than 12 leaves -12 unchanged.
                        yDiff = yDiff > 0 ? Math.min(yDiff, getVerticalRangeFor(yDiff)) : -Math.min(-yDiff, getVerticalRangeFor(-yDiff));
                        // The last position only advances when a step is taken, so a
                        // zero-difference frame does not reset the baseline.
                        mLastScrollY = dy;

                        // The vertical step goes to clampViewPositionHorizontal, the same crossed
                        // pairing the drag path uses, so both paths reach the same callback for
                        // the same axis. A return of 0 counts as a stalled step.
                        final int newTop = clampHorizontal(yDiff);
                        if (newTop == 0) {
                            mVerticalStallCount++;
                        }
                        else {
                            mVerticalStallCount = 0;
                        }
                    }
                }

                if (canDragHorizontally()) {
                    int xDiff = dx - mLastScrollX;
                    xDiff *= mDirectionX; // Give the step the sign of the original scroll direction
                    if (xDiff != 0) {
                        // Clamp the step's magnitude with the callback's range while keeping its
                        // sign, in the same way as the vertical step above.
                        xDiff = xDiff > 0 ? Math.min(xDiff, getHorizontalRangeFor(xDiff)) : -Math.min(-xDiff, getHorizontalRangeFor(-xDiff));
                        mLastScrollX = dx;

                        // The horizontal step goes to clampViewPositionVertical, matching the
                        // pairing in handleSinglePointerMove. A return of 0 counts as a stalled
                        // step.
                        final int newLeft = clampVertical(xDiff);
                        if (newLeft == 0) {
                            mHorizontalStallCount++;
                        }
                        else {
                            mHorizontalStallCount = 0;
                        }
                    }
                }

                // A negative threshold disables stall cancellation. With a threshold of 0, the
                // first stalled step already cancels the animation. With 2, the third consecutive
                // stalled step cancels it.
                final boolean checkThreshold = mSettleThreshold >= 0;
                if (checkThreshold && ((canDragHorizontally() && mHorizontalStallCount > mSettleThreshold)
                                      || (canDragVertically() && mVerticalStallCount > mSettleThreshold))) {
                    // Cancelling makes the animator deliver onAnimationEnd, so the end listener
                    // still runs its release logic.
                    cancelAnimation();
                }
            }
        }
    }
}
