package com.cisco.veop.client.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.widget.Carousel;
import app.ui.widget.Scroller;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;

import java.util.List;

/**
 * The adapters of one row of an event list (events, channels, classifications; each item a titled
 * tile) and the paging callbacks. Written from its caller (EventScrollerAdapters).
 */
public class EventScrollerAdapterCommon {

    /** Loads a further page of a list, before or after the anchor event. */
    public interface PageLoadListener {
        void requestPage(boolean start, DmEvent anchor, int pageSize, PageCallback callback);

        void notifyPageLoaded(boolean start, Object requestData, int version);
    }

    /** Hears a page (a DmEventList) or why it could not be had. */
    public interface PageCallback {
        void onSuccess(Object page, boolean start, Object requestData, int version);

        void onError(Exception error, boolean start, Object requestData, int version);
    }

    /** A tile of a row: its item's title. */
    static class TitleTile extends TextView implements Scroller.ScrollerViewHolder {
        TitleTile(Context context) {
            super(context);
            setSingleLine(true);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void reset() {
            // Text and selection are cleared, so a recycled tile keeps neither from its previous
            // item.
            setText(null);
            setSelected(false);
        }

        @Override
        public void setScrollerItemId(int id) {
            // Ids are used as given here, unlike the swimlane tiles, which add one.
            setId(id);
        }

        @Override
        public void setSize(int width, int height) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    /** A row of titled tiles over a list of items; tiles take their text's size unless a size is given. */
    abstract static class TitleAdapter<T> extends Carousel.BaseCarouselAdapter {
        protected final List<T> items;

        TitleAdapter(List<T> items) {
            this.items = items;
            // Every row built on these adapters scrolls horizontally.
            this.horizontal = true;
            // A null list counts as 0 items. The count is fixed here and is not updated if the
            // list later grows or shrinks.
            this.itemCount = items != null ? items.size() : 0;
        }

        abstract String titleOf(T item);

        @Override
        protected Scroller.ScrollerViewHolder createItemView(Context context, int index, int mappedIndex) {
            return new TitleTile(context);
        }

        @Override
        protected void measureItem(int index, int mappedIndex, int[] size) {
            // Any dimension fillSize leaves at 0 or below becomes WRAP_CONTENT, so the tile takes
            // its text's size.
            fillSize(size);
            if (size[0] <= 0)
                size[0] = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (size[1] <= 0)
                size[1] = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        protected void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex) {
            // The item is picked by index, not mappedIndex.
            T item = items.get(index);
            ((TitleTile) holder).setText(titleOf(item));
            ((TitleTile) holder).setTag(item);
        }
    }

    public static class EventsAdapter extends TitleAdapter<DmEvent> {
        public EventsAdapter(List<DmEvent> events) {
            super(events);
        }

        @Override
        String titleOf(DmEvent event) {
            return event.getTitle();
        }

        /** Puts the replacement where the event stands; false when the row does not hold it. */
        boolean replace(DmEvent original, DmEvent replacement) {
            // indexOf matches by equals and finds only the first equal event.
            int index = items.indexOf(original);
            if (index < 0)
                return false;
            // This writes into the list given to the constructor, which is kept, not copied. The
            // size is unchanged, so itemCount stays right.
            items.set(index, replacement);
            return true;
        }
    }

    public static class ChannelEventsAdapter extends TitleAdapter<DmChannel> {
        public ChannelEventsAdapter(List<DmChannel> channels) {
            super(channels);
        }

        @Override
        String titleOf(DmChannel channel) {
            return channel.getName();
        }
    }

    public static class ClassificationsAdapter extends TitleAdapter<DmStoreClassification> {
        private final DmStoreClassification selected;

        public ClassificationsAdapter(List<DmStoreClassification> classifications, DmStoreClassification selected) {
            super(classifications);
            this.selected = selected;
        }

        @Override
        String titleOf(DmStoreClassification classification) {
            return classification.getTitle();
        }

        @Override
        protected void configureItem(Context context, Scroller.ScrollerViewHolder holder, int index, int mappedIndex) {
            super.configureItem(context, holder, index, mappedIndex);
            ((TitleTile) holder).setSelected(items.get(index) == selected);
        }
    }
}
