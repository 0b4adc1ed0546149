package app.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A scroller: lays out the item views its {@link Scroller.ScrollerDataAdapter} hands it, one after
 * the other along one axis, scrolls them by drag and fling through {@link DragSupport}, and scrolls
 * the focused item into view. Positions are bound as the visible range reaches them.
 */
public class ScrollerItemView extends ViewGroup {
    protected Scroller.ScrollerDataAdapter adapter = null;
    protected boolean horizontal = true;
    /** Where the next position would start, and whether the adapter ran out of positions. */
    protected int contentEnd = 0;
    protected boolean endReached = false;

    protected final DragSupport.DragHelper dragHelper;
    /** Told of item clicks; the gap between items and each item's padding (the event rows set them). */
    protected Scroller.ScrollerClickListener clickListener = null;
    protected int spacing = 0;
    protected int itemPaddingStart = 0, itemPaddingTop = 0, itemPaddingEnd = 0, itemPaddingBottom = 0;

    public ScrollerItemView(Context context) {
        super(context);
        dragHelper = new DragSupport.DragHelper(context);
        dragHelper.setCallback(new DragSupport.NoOpDragCallback() {
            @Override
            public boolean isDragEnabled() {
                return true;
            }

            @Override
            public boolean isHorizontalDragEnabled() {
                return horizontal;
            }

            @Override
            public boolean isVerticalDragEnabled() {
                return !horizontal;
            }

            // DragSupport hands horizontal movement to clampViewPositionVertical and vertical
            // movement to clampViewPositionHorizontal.
            @Override
            public int clampViewPositionVertical(View movingView, DragSupport.DragTouchListener behavior, int dx) {
                // A finger moving toward the end (dx > 0) lowers the offset, hence the negation.
                return horizontal ? scrollAlong(-dx) : 0;
            }

            @Override
            public int clampViewPositionHorizontal(View movingView, DragSupport.DragTouchListener behavior, int dy) {
                return horizontal ? 0 : scrollAlong(-dy);
            }
        });
    }

    public void setScrollerClickListener(Scroller.ScrollerClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only the component along the current axis is kept; the other is dropped.
     */
    public void setSpacing(int spacingX, int spacingY) {
        spacing = horizontal ? spacingX : spacingY;
    }

    public void setItemPadding(int start, int top, int end, int bottom) {
        itemPaddingStart = start;
        itemPaddingTop = top;
        itemPaddingEnd = end;
        itemPaddingBottom = bottom;
    }

    public Scroller.ScrollerDataAdapter getScrollerAdapter() {
        return adapter;
    }

    public void setScrollerAdapter(Scroller.ScrollerDataAdapter adapter) {
        // The old adapter is told before its views are removed, so it still sees them as children.
        if (this.adapter != null)
            this.adapter.onViewDetached(this);

        removeAllViews();
        // Scroll offset and fill state start over, so the new adapter is bound from position 0 at
        // offset 0.
        scrollTo(0, 0);
        contentEnd = 0;
        endReached = false;
        this.adapter = adapter;
        if (adapter != null) {
            // This scroller never asks for circular mode.
            adapter.setMode(horizontal, false);
            adapter.onViewAttached(this);
        }
        requestLayout();
    }

    protected int extent() {
        return horizontal ? getWidth() : getHeight();
    }

    protected int offset() {
        return horizontal ? getScrollX() : getScrollY();
    }

    /** Binds positions until the content reaches {@code end} or the adapter has no more. */
    protected void fillTo(int end) {
        while (adapter != null && !endReached && contentEnd < end) {
            // A position is its child index. This holds because children are only added here, in
            // order, and all are removed when the adapter changes.
            int position = getChildCount();
            Scroller.ScrollerViewHolder holder = adapter.getView(getContext(), null, position);
            if (holder == null) {
                endReached = true;
                break;
            }
            View child = (View) holder;
            // Spacing goes between items only: two 100 px items with spacing 8 end at 208.
            if (spacing > 0 && position > 0)
                contentEnd += spacing;
            // An item's own padding is kept unless some item padding was set.
            if (itemPaddingStart != 0 || itemPaddingTop != 0 || itemPaddingEnd != 0 || itemPaddingBottom != 0)
                child.setPaddingRelative(itemPaddingStart, itemPaddingTop, itemPaddingEnd, itemPaddingBottom);
            // Adding in layout avoids requesting another layout, since this runs inside onLayout
            // and scrolling.
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
            measureItem(child);
            int length = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            if (horizontal)
                child.layout(contentEnd, 0, contentEnd + length, child.getMeasuredHeight());
            else
                child.layout(0, contentEnd, child.getMeasuredWidth(), contentEnd + length);
            contentEnd += length;
        }
    }

    protected void measureItem(View child) {
        LayoutParams lp = child.getLayoutParams();
        int along = horizontal ? lp.width : lp.height;
        // MATCH_PARENT or WRAP_CONTENT along the axis measures unbounded, so the item takes its
        // natural length.
        int alongSpec = along >= 0 ? MeasureSpec.makeMeasureSpec(along, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The cross axis uses this view's current size, which is only known once it has been laid
        // out.
        if (horizontal)
            child.measure(alongSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
        else
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, lp.width), alongSpec);
    }

    /**
     * Scrolls by delta along the axis, within the content, binding positions that come into view.
     *
     * @return the distance actually scrolled; 0 at either end
     */
    protected int scrollAlong(int delta) {
        int current = offset();
        // Binding comes before clamping, so contentEnd and endReached include positions the scroll
        // would reveal.
        fillTo(current + delta + extent());
        // The end is unknown until the adapter runs out, so there is no upper bound yet. With
        // content 1000 and extent 400, max is 600; content shorter than the extent gives 0.
        int max = endReached ? Math.max(0, contentEnd - extent()) : Integer.MAX_VALUE;
        int target = Math.max(0, Math.min(max, current + delta));
        if (horizontal)
            scrollTo(target, 0);
        else
            scrollTo(0, target);
        return target - current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children do not affect this view's size; it takes what the spec allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Filling from the current offset binds whatever a scroll brought into view. Items already
        // laid out are not moved.
        fillTo(offset() + extent());
    }

    /** The focused item is scrolled fully into view. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int start = horizontal ? child.getLeft() : child.getTop();
        int end = horizontal ? child.getRight() : child.getBottom();
        // For offset 100, extent 300 and a child at 350–450, delta is 50. A child before the view
        // gives a negative delta. When both edges are out, the leading edge wins.
        int delta = start < offset() ? start - offset() : Math.max(0, end - (offset() + extent()));
        if (delta != 0)
            dragHelper.smoothScrollBy(this, horizontal ? -delta : 0, horizontal ? 0 : -delta, dragHelper.getShortSettleDuration());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.onInterceptTouchEvent(this, ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragHelper.processTouchEvent(this, ev);
    }
}
