/*
 * Provides a base adapter that turns scroller positions into data indexes and binds, sizes and
 * configures item views for a carousel. The scroller pushes its mode, padding, default and
 * measured sizes into the adapter's fields through the setters, and getView later reads them.
 * getView resolves a position to an index, then bindView creates the view if needed and runs
 * reset, id, padding, measureItem and configureItem on it in that order. Subclasses supply
 * createItemView, measureItem and configureItem, and can use fillSize inside measureItem to fall
 * back to the default sizes.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class Carousel {
    public static abstract class BaseCarouselAdapter implements Scroller.ScrollerDataAdapter {
        /**
         * One static buffer is shared by every adapter instance, so bindView reads the size right
         * after measureItem writes it.
         */
        private static final int[] scratch = {0, 0};

        protected boolean circular = false;
        protected boolean horizontal = false;
        protected int itemCount = 0;
        protected int measuredWidth = 0;
        protected int measuredHeight = 0;
        protected int paddingStart = 0;
        protected int paddingTop = 0;
        protected int paddingEnd = 0;
        protected int paddingBottom = 0;
        protected int defaultWidth = 0;
        protected int defaultHeight = 0;

        protected final Handler handler = new Handler();
        /**
         * A set, so registering the same observer twice stores it once.
         */
        protected final Set<Scroller.DataObserver> listeners = new HashSet<Scroller.DataObserver>();

        protected abstract Scroller.ScrollerViewHolder createItemView(Context context, int index, int mappedIndex);

        protected abstract void measureItem(int index, int mappedIndex, int[] size);

        protected abstract void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex);

        protected boolean hasMeasuredSize() {
            // True only when a size has been measured along the scroll axis; the cross-axis size
            // is not checked.
            return this.horizontal && this.measuredWidth > 0 || !this.horizontal && this.measuredHeight > 0;
        }

        @Override
        public void setMeasuredSize(int width, int height) {
            this.measuredWidth = width;
            this.measuredHeight = height;
        }

        @Override
        public void addObserver(Scroller.DataObserver observer) {
            this.listeners.add(observer);
        }

        @Override
        public void removeObserver(Scroller.DataObserver observer) {
            this.listeners.remove(observer);
        }

        @Override
        public void onViewAttached(ScrollerItemView view) {

        }

        @Override
        public void onViewMoved(Scroller.ScrollerViewHolder view, Scroller.ScrollerViewHolder base) {

        }

        @Override
        public void onViewDetached(ScrollerItemView view) {

        }

        @Override
        public void onViewRecycled(ScrollerItemView view) {

        }

        @Override
        public void onDataChanged() {

        }

        @Override
        public int findPosition(int index, float offset, int length, float margin) {
            return 0;
        }

        @Override
        public boolean canSelect(Scroller.ScrollerViewHolder view, int position) {
            return false;
        }

        @Override
        public int getItemId(int position) {
            // Returns the resolved data index, so in circular mode positions 2 and 7 with five
            // items share id 2; unresolvable positions give Integer.MIN_VALUE.
            return resolveIndex(position);
        }

        @Override
        public void setMode(boolean horizontal, boolean circular) {
            this.horizontal = horizontal;
            this.circular = circular;
        }

        @Override
        public void setDefaultSize(int width, int height) {
            this.defaultWidth = width;
            this.defaultHeight = height;
        }

        @Override
        public void setPadding(int start, int top, int end, int bottom) {
            this.paddingStart = start;
            this.paddingTop = top;
            this.paddingEnd = end;
            this.paddingBottom = bottom;
        }

        @Override
        public Scroller.ScrollerViewHolder getView(Context context, Scroller.ScrollerViewHolder view, int position) {
            int index = resolveIndex(position);
            // Integer.MIN_VALUE is the marker for "no item here", for example an empty data set or
            // a non-circular position past either end.
            if (index == Integer.MIN_VALUE)
                return null;

            return bindView(context, view, index, position);
        }

        protected Scroller.ScrollerViewHolder bindView(Context context, Scroller.ScrollerViewHolder view, int index, int position) {
            // A passed-in view is reused as is; createItemView is only asked when none is given,
            // and null from it means no view.
            if (view == null)
                view = createItemView(context, index, position);

            if (view == null)
                return null;

            view.reset();
            view.setScrollerItemId(getItemId(position));

            // Holders must also be View subclasses, or this cast throws ClassCastException.
            View instance = (View) view;
            // Padding is applied only on the two sides along the scroll axis; the other two sides
            // are set to zero.
            if (this.horizontal)
                instance.setPadding(this.paddingStart, 0, this.paddingEnd, 0);
            else
                instance.setPadding(0, this.paddingTop, 0, this.paddingBottom);

            measureItem(index, position, scratch);
            view.setSize(scratch[0], scratch[1]);

            configureItem(context, view, index, position);
            instance.invalidate();

            return view;
        }

        protected int resolveIndex(int position) {
            if (this.itemCount <= 0)
                return Integer.MIN_VALUE;

            if (this.circular) {
                // For example, with 5 items, position 7 gives 7 % 5 = 2.
                if (position >= 0)
                    return position % this.itemCount;

                // Wrap negative positions around to the end of the data set
                return (position + 1) % this.itemCount + (this.itemCount - 1);
            } else if (position < 0 || position >= this.itemCount)
                return Integer.MIN_VALUE;

            return position;
        }

        /**
         * Uses the measured size only on the scroll axis and the default for the other; for
         * example, horizontal with measuredWidth 300 and defaultHeight 100 yields {300, 100}, and
         * an unmeasured axis yields both defaults.
         */
        protected void fillSize(int[] size) {
            if (this.horizontal && this.measuredWidth > 0) {
                size[0] = this.measuredWidth;
                size[1] = this.defaultHeight;
            } else if (!this.horizontal && this.measuredHeight > 0) {
                size[0] = this.defaultWidth;
                size[1] = this.measuredHeight;
            } else {
                size[0] = this.defaultWidth;
                size[1] = this.defaultHeight;
            }
        }
    }
}
