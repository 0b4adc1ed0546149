/*
 * Scroller adapters that lay event, channel or classification data out in rows of scroller views,
 * with as many items per row as fit the measured width. For each slot, bindView calls fillRange,
 * which pulls items through the subclass's getItem until the next one would overflow, and records
 * a running item count per slot in cumulativeEnds. The next slot starts at that count. The filled
 * items are wrapped in a data adapter from createAdapter and attached to the view. The paging
 * subclass extends the backing list in either direction when reads come near its loaded end,
 * applying results on its handler.
 */
package com.cisco.veop.client.widgets;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import app.ui.widget.Carousel;
import app.ui.widget.scroller.core.ScrollerContainer;
import app.ui.widget.ScrollerItemView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screendata.PlaybackState;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroller adapter classes used in the various event list screens.
 */
public class EventScrollerAdapters {

    /**
     * Shared scroller adapter base class implementing the common fillRange, bindView and setPadding methods.
     */
    public static abstract class BaseScrollerAdapter extends Carousel.BaseCarouselAdapter implements ScrollerItemWidget.ScrollerLayoutListener
    {
        /**
         * Receives width and height from measureItem; fillRange also writes it, so bindView
         * measures again after filling.
         */
        private final static int[] scratchPair = new int[2];
        protected boolean sizesFixed = false;
        protected int offset = 0;
        protected int spacingX = 0;
        protected int spacingY = 0;
        protected int paddingLeft = 0;
        protected int paddingTop2 = 0;
        protected int paddingRight = 0;
        protected int paddingBottom2 = 0;
        protected ScrollerContainer.ScrollerClickListener clickListener = null;
        /**
         * Maps a slot index to the total number of items placed in slots 0 to that index, so slot
         * n starts reading at the value stored for n-1.
         */
        protected final SparseIntArray cumulativeEnds = new SparseIntArray();
        /**
         * Receives the filled width from fillRange in bindView, which passes it on to
         * bindScroller.
         */
        private final static int[] singleSlot = new int[1];
        /**
         * Every view made by createItemView, so notifyDataChanged and event replacement can reach
         * views after they were bound.
         */
        protected final List<ScrollerItemView> scrollerViews = new ArrayList<ScrollerItemView>();

        /**
         * Width one item takes inside a slot, before the item padding is added; span is the
         * measured height.
         */
        protected abstract int getItemSize(final Object item, final int span);
        /**
         * Item at an absolute position across all slots, or null past the end, which stops
         * filling.
         */
        protected abstract Object getItem(final int index, final int section, final int position);
        protected abstract ScrollerContainer.ScrollerDataAdapter createAdapter(final int index, final int section, final List<Object> items);

        /**
         * Pushes the current listener, spacing and item padding into a view; setters only store
         * fields, so views already bound keep old values until bound again.
         */
        @Override
        protected void configureItem(final Context context, final ScrollerContainer.ScrollerViewHolder holder, final int index, final int subIndex)
        {
            final ScrollerItemView item = (ScrollerItemView)holder;
            item.setScrollerClickListener(clickListener);
            item.setSpacing(spacingX, spacingY);
            item.setItemPadding(paddingLeft, paddingTop2, paddingRight, paddingBottom2);
        }

        @Override
        protected int resolveIndex(final int index) { return index; }

        /**
         * Every slot gets the same measured size, whatever its index.
         */
        @Override
        protected void measureItem(final int index, final int subIndex, final int[] size)
        {
            size[0] = measuredWidth;
            size[1] = measuredHeight;
        }

        /**
         * Returns null when the slot gets no items or no view, else a holder reused or created and
         * then sized and bound to the items that fit.
         */
        @Override
        protected ScrollerContainer.ScrollerViewHolder bindView(final Context context, final ScrollerContainer.ScrollerViewHolder a_holder, final int index, final int subIndex)
        {
            final List<Object> items = new ArrayList<Object>();
            final int[] size = singleSlot;
            // A slot that can take no item yields no view, so the scroller
            // stops here.
            if(!fillRange(index, subIndex, items, size)) { return null; }

            // A recycled holder is reused; only when none is passed is a new view created.
            final ScrollerContainer.ScrollerViewHolder holder = a_holder != null ? a_holder : createItemView(context, index, subIndex);
            if(holder == null) { return null; }

            measureItem(index, subIndex, scratchPair);
            final View itemView = (View)holder;
            // Horizontal scrollers take start and end padding and vertical ones top and bottom
            // padding.
            if(horizontal) { itemView.setPaddingRelative(paddingStart, 0, paddingEnd, 0); }
            else { itemView.setPaddingRelative(0, paddingTop, 0, paddingBottom); }
            // The very first slot replaces that padding with the list top padding added to the top
            // padding, which also zeroes start and end padding in horizontal mode.
            if(subIndex == 0 && index == 0) { itemView.setPaddingRelative(0, ClientUiCommon.listPaddingTop + paddingTop, 0, paddingBottom); }
            // The holder may hold a previous slot's state, so it is reset before the new id, size,
            // settings and adapter are applied.
            holder.reset();
            holder.setScrollerItemId(getItemId(subIndex));
            holder.setSize(scratchPair[0], scratchPair[1]);
            configureItem(context, holder, index, subIndex);
            bindScroller(holder, index, subIndex, items, size[0]);
            itemView.invalidate();
            return holder;
        }

        /**
         * Fills items with what fits in slot index and reports the used width; returns false for a
         * negative index, a zero width or no items left.
         */
        protected boolean fillRange(final int index, final int subIndex, final List<Object> items, final int[] sizeOut)
        {
            if(index < 0) { return false; }
            // Slot 0 starts at position 0; any other slot starts where the previous slot's running
            // count ended.
            final int itemStart = index == 0 ? 0 : cumulativeEnds.get(index - 1, 0);
            // Example: width 1000, spacingX 200 and item padding 10 plus 10 give 220 per item; the
            // loop adds items at 220, 440, 660 and 880 and stops before 1100, taking four.
            measureItem(index, index, scratchPair);
            final int sizeLimit = scratchPair[0];
            final int span = scratchPair[1];
            int size = 0;
            // Take items until the next one would no longer fit into the available size
            for(int count = 0; size < sizeLimit; ++count)
            {
                final Object value = getItem(index, subIndex, itemStart + count);
                if(value == null) { break; }
                // Left and right item padding count toward each item's width as well as its
                // content.
                final int itemSize = getItemSize(value, span) + (paddingLeft + paddingRight);
                if(size + itemSize > sizeLimit) { break; }
                items.add(value);
                size += itemSize;
            }
            // Continuing the example, the reported size is 880; if the previous slot ended at 8,
            // positions 8 to 11 are used and 12 is stored for this slot.
            sizeOut[0] = size;
            // Recorded even when nothing fit, so the slot repeats the previous running count.
            recordCumulative(index, items.size(), size);
            return !items.isEmpty();
        }

        /**
         * Hands the filled items to the view through a fresh data adapter from createAdapter.
         */
        protected void bindScroller(final ScrollerContainer.ScrollerViewHolder holder, final int index, final int subIndex, final List<Object> items, final int size)
        {
            final ScrollerItemView item = (ScrollerItemView)holder;
            item.setScrollerAdapter(createAdapter(index, subIndex, items));
        }

        /**
         * Adds this slot's item count to the previous slot's total; slot 0 stores its own count.
         */
        protected void recordCumulative(final int index, final int itemCount, final int size)
        {
            if(index == 0) { cumulativeEnds.put(index, itemCount); }
            else { cumulativeEnds.put(index, itemCount + cumulativeEnds.get(index - 1, 0)); }
        }

        /**
         * Forwards the change to the data adapter of each view created so far; views without an
         * adapter are skipped.
         */
        @Override
        public void notifyDataChanged()
        {
            for(final ScrollerItemView item : scrollerViews)
            {
                final ScrollerContainer.ScrollerDataAdapter adapter = item.getScrollerAdapter();
                if(adapter != null) { adapter.onDataChanged(); }
            }
        }

        @Override public void setSpacing(final int a_spacingX, final int a_spacingY)
        {
            spacingX = a_spacingX;
            spacingY = a_spacingY;
        }

        /**
         * Top and bottom go to separate fields from the slot padding used in bindView; these four
         * are applied to items in configureItem.
         */
        @Override public void setPadding(final int left, final int top, final int right, final int bottom)
        {
            paddingLeft = left;
            paddingTop2 = top;
            paddingRight = right;
            paddingBottom2 = bottom;
        }

        @Override
        public void setClickListener(final ScrollerContainer.ScrollerClickListener listener) { clickListener = listener; }

        @Deprecated
        public int getOffset() { return offset; }

        @Deprecated
        public void setOffset(final int a_offset) { offset = a_offset; }
    }

    /**
     * Scroller adapter for a plain list of events.
     */
    public static class EventListAdapter extends BaseScrollerAdapter
    {
        /**
         * May be null, in which case the adapter reports no items.
         */
        private final List<DmEvent> events;

        public EventListAdapter(final List<DmEvent> a_events)
        {
            events = a_events;
            itemCount = events != null ? events.size() : 0;
        }

        public boolean containsEvent(final DmEvent target)
        {
            return events != null ? events.contains(target) : false;
        }

        /**
         * Replaces only the first match, at the same position, so order is kept; then each view
         * that listens for event changes is told.
         */
        public void replaceEvent(final DmEvent original, final DmEvent replacement)
        {
            if(original == null || replacement == null || events == null) { return; }
            final int index = events.indexOf(original);
            if(index < 0) { return; }
            events.remove(index);
            events.add(index, replacement);
            for(final ScrollerItemView item : scrollerViews) { if(item instanceof PlaybackState.EventChangeListener) { ((PlaybackState.EventChangeListener)item).onEventReplaced(original, replacement); } }
        }

        /**
         * Every item takes the horizontal spacing as its width, so slots hold equal-width items.
         */
        @Override
        protected int getItemSize(final Object item, final int span) { return spacingX; }

        @Override
        protected Object getItem(final int index, final int subIndex, final int position)
        {
            // Reaching itemCount returns null, which ends filling in fillRange.
            return position >= itemCount ? null : events.get(position);
        }

        @Override
        protected ScrollerContainer.ScrollerDataAdapter createAdapter(final int index, final int subIndex, final List<Object> items)
        {
            // The raw cast lets the object list be passed where the events adapter expects its own
            // element type.
            return new EventScrollerAdapterCommon.EventsAdapter((List)items);
        }

        @Override
        protected ScrollerContainer.ScrollerViewHolder createItemView(final Context context, final int index, final int subIndex)
        {
            final ScrollerItemWidget.ItemView itemView = new ScrollerItemWidget.ItemView(context);
            // Registered so later data changes and replacements reach this view.
            scrollerViews.add(itemView);
            return itemView;
        }
    }

    /**
     * Event scroller adapter that loads further pages of the event list on demand.
     */
    public static class PagingEventAdapter extends EventListAdapter
    {
        private final DmEventList eventList;
        private final EventScrollerAdapterCommon.PageLoadListener pageListener;
        /**
         * How close to the loaded end a read must come before the next page is requested.
         */
        private final int prefetchDistance;
        private final int pageSize;
        /**
         * One flag per direction, so at most one request per direction is outstanding.
         */
        private boolean loadingStart = false;
        private boolean loadingEnd = false;
        /**
         * Offsets requested so far, each stored once; a recycled slot removes its running count
         * from here.
         */
        private final List<Integer> requestedOffsets = new ArrayList<Integer>();

        public PagingEventAdapter(final DmEventList a_eventList, final EventScrollerAdapterCommon.PageLoadListener a_listener, final int a_prefetch, final int a_pageSize)
        {
            // The base event list stays null; all reads and replacements use eventList.items,
            // which must be present.
            super(null);
            eventList = a_eventList;
            pageListener = a_listener;
            prefetchDistance = a_prefetch;
            pageSize = a_pageSize;
            itemCount = eventList.items.size();
        }

        @Override public boolean containsEvent(final DmEvent target)
        {
            return eventList.items.contains(target);
        }

        @Override
        public void replaceEvent(final DmEvent oldEvent, final DmEvent newEvent)
        {
            if(oldEvent == null || newEvent == null) { return; }

            final int index = eventList.items.indexOf(oldEvent);
            if(index < 0) { return; }

            eventList.items.remove(index);
            eventList.items.add(index, newEvent);

            for(final ScrollerItemView item : scrollerViews) { if(item instanceof PlaybackState.EventChangeListener) { ((PlaybackState.EventChangeListener)item).onEventReplaced(oldEvent, newEvent); } }
        }

        @Override
        protected Object getItem(final int index, final int subIndex, final int position)
        {
            // Example: with 50 loaded, a prefetch distance of 5 and more than 50 in total, reading
            // position 45 gives 50-45=5 and requests the next page.
            if(itemCount - position <= prefetchDistance && eventList.total > itemCount) { loadPage(true); }
            return position >= itemCount ? null : eventList.items.get(position);
        }

        /**
         * True appends after the last loaded item; false prepends before the first one; each uses
         * that item as the request anchor.
         */
        protected void loadPage(final boolean start)
        {
            if(start && loadingStart) { return; }
            if(!start && loadingEnd) { return; }

            if(start) { loadingStart = true; }
            else { loadingEnd = true; }

            // Appending records the current count as its offset and prepending records 0.
            final int offset = start ? (itemCount) : 0;
            if(!requestedOffsets.contains(offset)) { requestedOffsets.add(offset); }

            final int index = start ? (itemCount - 1) : 0;
            pageListener.requestPage(start, eventList.items.get(index), pageSize, loadCallback);
        }

        /**
         * Runs on the handler and is the only place the loading flags are cleared and loaded pages
         * merged.
         */
        protected void onPageLoaded(final DmEventList list, final Exception error, final boolean start, final Object object, final int version)
        {
            // On error the loading flag is cleared, so the page can be requested again in that
            // direction.
            if(error != null)
            {
                Logger.ignoreException(error);
                if(start) { loadingStart = false; }
                else { loadingEnd = false; }
                return;
            }
            // An empty page returns before the flag is cleared, so that direction stays marked
            // loading and makes no more requests.
            if(list != null && list.items.size() == 0) { return; }

            if(start) { loadingStart = false; }
            else { loadingEnd = false; }

            if(list != null)
            {
                // Appended pages go at the end; prepended ones go at the front and move firstIndex
                // back by their size, e.g. 20 becomes 10 after 10 items.
                if(start) { eventList.items.addAll(list.items); }
                else { eventList.items.addAll(0, list.items); eventList.firstIndex -= list.items.size(); }
                // The count is updated before the listener is told, so reads made in response see
                // the new items.
                itemCount = eventList.items.size();
                pageListener.notifyPageLoaded(start, object, version);
            }
        }

        /**
         * Both outcomes are posted to the handler, so list and flag changes happen on its thread,
         * not the caller's.
         */
        private final EventScrollerAdapterCommon.PageCallback loadCallback = new EventScrollerAdapterCommon.PageCallback() {
            @Override public void onSuccess(final Object object, final boolean start, final Object requestData, final int version) { handler.post(new Runnable() { @Override public void run() { onPageLoaded((DmEventList)object, null, start, requestData, version); } }); }
            @Override public void onError(final Exception error, final boolean start, final Object requestData, final int version) { handler.post(new Runnable() { @Override public void run() { onPageLoaded(null, error, start, requestData, version); } }); }
        };

        /**
         * Returns true for a slot with no recorded running count, else whether that count was
         * among the requested offsets.
         */
        @Override
        public boolean onItemRecycled(final ScrollerContainer.ScrollerViewHolder holder, final int index)
        {
            final int physicalIndex = resolveIndex(index);
            // Integer.MIN_VALUE marks a slot never filled.
            final int offset = cumulativeEnds.get(physicalIndex, Integer.MIN_VALUE);
            if(offset == Integer.MIN_VALUE) { return true; }
            // The cast calls remove(Object), removing the value rather than the element at that
            // index.
            return requestedOffsets.remove((Integer)offset);
        }
    }

    /**
     * Scroller adapter class used when there is no event list to display.
     */
    public static class EmptyEventAdapter extends EventListAdapter
    {
        /**
         * With no events the count is 0, so fillRange finds nothing and bindView returns null for
         * every slot.
         */
        public EmptyEventAdapter() { super(null); }
        @Override public boolean containsEvent(final DmEvent target) { return false; }
        @Override public void replaceEvent(final DmEvent oldEvent, final DmEvent newEvent) { }
    }

    /**
     * Scroller adapter class to support channel list display.
     */
    public static class ChannelAdapter extends EventListAdapter
    {
        private final List<DmChannel> channels;

        public ChannelAdapter(final List<DmChannel> a_channels)
        {
            // The base event list stays null; slots are filled from the channel list.
            super(null);
            channels = a_channels;
            itemCount = channels != null ? channels.size() : 0;
        }

        @Override
        protected Object getItem(final int index, final int subIndex, final int position)
        {
            return position >= itemCount ? null : channels.get(position);
        }

        @Override
        protected ScrollerContainer.ScrollerDataAdapter createAdapter(final int index, final int subIndex, final List<Object> items)
        {
            return new EventScrollerAdapterCommon.ChannelEventsAdapter((List)items);
        }

        /**
         * Searches each channel's own event list for the event.
         */
        @Override public boolean containsEvent(final DmEvent target)
        {
            for(final DmChannel channel : channels) { if(channel.events.items.contains(target)) { return true; } }
            return false;
        }

        @Override
        public void replaceEvent(final DmEvent oldEvent, final DmEvent newEvent)
        {
            if(oldEvent == null || newEvent == null) { return; }

            // Unlike the event adapters, every channel holding the event gets it replaced, and
            // listeners are told once per such channel.
            for(final DmChannel channel : channels)
            {
                final int itemIndex = channel.events.items.indexOf(oldEvent);
                if(itemIndex < 0) { continue; }

                channel.events.items.remove(itemIndex);
                channel.events.items.add(itemIndex, newEvent);

                for(final ScrollerItemView item : scrollerViews) { if(item instanceof PlaybackState.EventChangeListener) { ((PlaybackState.EventChangeListener)item).onEventReplaced(oldEvent, newEvent); } }
            }
        }
    }

    /**
     * Scroller adapter class to support classification list display.
     */
    public static class ClassificationAdapter extends EventListAdapter
    {
        private final List<DmStoreClassification> classifications;

        public ClassificationAdapter(final List<DmStoreClassification> a_classifications)
        {
            // Event lookup and replacement are inherited with a null event list, so containsEvent
            // returns false and replaceEvent does nothing.
            super(null);
            classifications = a_classifications;
            itemCount = classifications != null ? classifications.size() : 0;
        }

        @Override
        protected Object getItem(final int index, final int subIndex, final int position)
        {
            return position >= itemCount ? null : classifications.get(position);
        }

        @Override
        protected ScrollerContainer.ScrollerDataAdapter createAdapter(final int index, final int subIndex, final List<Object> items)
        {
            // The classifications adapter is given null as its second argument.
            return new EventScrollerAdapterCommon.ClassificationsAdapter((List)items, null);
        }
    }
}
