package app.ui.widget;

import android.content.Context;

/**
 * The scroller's types: the adapter that hands a scroller its item views, the holder each item
 * view is, and the listeners. The same interface is reached as ScrollerContainer and ScrollerView.
 */
public interface Scroller {

    /** Told of an adapter's changes; registered with {@link ScrollerDataAdapter#addObserver}. */
    interface DataObserver {
    }

    /** Told when an item of a scroller is clicked. */
    interface ScrollerClickListener {
    }

    /** An item view of a scroller. */
    interface ScrollerViewHolder {
        void reset();

        void setScrollerItemId(int id);

        void setSize(int width, int height);
    }

    /** Hands a scroller the views of its positions. */
    interface ScrollerDataAdapter {
        /**
         * ScrollerItemView always passes circular as false.
         */
        void setMode(boolean horizontal, boolean circular);

        void setDefaultSize(int width, int height);

        void setMeasuredSize(int width, int height);

        void setPadding(int start, int top, int end, int bottom);

        void addObserver(DataObserver observer);

        void removeObserver(DataObserver observer);

        /** The bound view of a position, reusing view when given; null when there is no item. */
        ScrollerViewHolder getView(Context context, ScrollerViewHolder view, int position);

        int getItemId(int position);

        boolean canSelect(ScrollerViewHolder view, int position);

        int findPosition(int index, float offset, int length, float margin);

        /**
         * Attach and detach get the scroller itself. Detach comes before its views are removed.
         */
        void onViewAttached(ScrollerItemView view);

        void onViewMoved(ScrollerViewHolder view, ScrollerViewHolder base);

        void onViewDetached(ScrollerItemView view);

        void onViewRecycled(ScrollerItemView view);

        void onDataChanged();
    }
}
