package com.cisco.veop.client.widgets;

import android.content.Context;

import app.ui.widget.ScrollerItemView;
import app.ui.widget.scroller.core.ScrollerContainer;

import com.cisco.veop.client.screendata.PlaybackState;
import com.cisco.veop.sf_sdk.dm.DmEvent;

/**
 * The event lists' rows: the layout settings an outer adapter takes, and the row view (a scroller
 * of the row's items). Written from its caller (EventScrollerAdapters).
 */
public class ScrollerItemWidget {

    /** What an adapter of rows is told by the list that shows them. */
    public interface ScrollerLayoutListener {
        void notifyDataChanged();

        void setSpacing(int spacingX, int spacingY);

        void setClickListener(ScrollerContainer.ScrollerClickListener listener);

        /** Whether the row's holder may be reused for another row. */
        default boolean onItemRecycled(ScrollerContainer.ScrollerViewHolder holder, int index) {
            // By default every holder may be reused.
            return true;
        }
    }

    /** A row: a horizontal scroller of the row's items; shows a replaced event in its place. */
    public static class ItemView extends ScrollerItemView implements ScrollerContainer.ScrollerViewHolder, PlaybackState.EventChangeListener {
        public ItemView(Context context) {
            super(context);
        }

        @Override
        public void reset() {
            // A reset row keeps no adapter of its former items.
            setScrollerAdapter(null);
        }

        @Override
        public void setScrollerItemId(int id) {
            setId(id);
        }

        @Override
        public void setSize(int width, int height) {
            setLayoutParams(new LayoutParams(width, height));
        }

        @Override
        public void onEventReplaced(DmEvent original, DmEvent replacement) {
            ScrollerContainer.ScrollerDataAdapter adapter = getScrollerAdapter();
            // Only an events adapter can swap the event, and only a swap it reports as done
            // changes the row.
            if (adapter instanceof EventScrollerAdapterCommon.EventsAdapter
                    && ((EventScrollerAdapterCommon.EventsAdapter) adapter).replace(original, replacement)) {
                // The same adapter is set again and the row refilled up to the end of what it
                // shows (offset plus extent).
                setScrollerAdapter(adapter);
                fillTo(offset() + extent());
            }
        }
    }
}
