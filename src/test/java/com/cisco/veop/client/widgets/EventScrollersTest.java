/*
 * Tests two event scroller adapters. The first lays out a vertical ScrollerItemView of rows and
 * checks that seven events fill rows by width, and that replaceEvent changes the shown title in
 * place. The second drives PagingEventAdapter with a listener whose first page request fails and
 * whose second succeeds. It checks that the same page is asked for again and that its item is
 * appended.
 */
package com.cisco.veop.client.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.ScrollerItemView;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EventScrollersTest {
    private static DmEvent event(String title) {
        DmEvent event = new DmEvent();
        event.title = title;
        return event;
    }

    /**
     * The row must be a ScrollerItemView whose children are TextViews; index is the position
     * within that row.
     */
    private static String title(View row, int index) {
        return ((TextView) ((ScrollerItemView) row).getChildAt(index)).getText().toString();
    }

    @Test
    public void eventsFillRowsByWidthAndAReplacedEventShowsInItsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DmEvent> events = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            events.add(event("Event " + i));
        }
        EventScrollerAdapters.EventListAdapter adapter = new EventScrollerAdapters.EventListAdapter(events);
        adapter.setMeasuredSize(1000, 200);
        // each event takes 300 px (its size) plus 10 px of padding on each side: three to a row
        adapter.setSpacing(300, 0);
        // 300 px plus 10 px on each side makes 320 px per event. A 1000 px width fits three events
        // (960 px), so seven events fill rows of 3, 3 and 1.
        adapter.setPadding(10, 0, 10, 0);
        ScrollerItemView list = new ScrollerItemView(activity) {
            {
                // Clearing horizontal in an instance initializer makes the outer list stack its
                // rows top to bottom; each row is itself a ScrollerItemView.
                horizontal = false;
            }
        };
        list.setScrollerAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        // Rows are only created by measure and layout, so the counts below need this fixed 1000 by
        // 700 pass.
        list.layout(0, 0, 1000, 700);

        assertEquals(3, list.getChildCount());
        assertEquals(3, ((ScrollerItemView) list.getChildAt(0)).getChildCount());
        assertEquals(1, ((ScrollerItemView) list.getChildAt(2)).getChildCount());
        // Event 4 falls in row 1, position 1, because 4 = 3 × 1 + 1.
        assertEquals("Event 4", title(list.getChildAt(1), 1));

        DmEvent changed = event("Event 4 (recording)");
        // No new layout runs here, so the existing row view itself must show the new title.
        adapter.replaceEvent(events.get(4), changed);
        assertEquals("Event 4 (recording)", title(list.getChildAt(1), 1));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        DmEventList loaded = new DmEventList();
        for (int i = 0; i < 3; i++) {
            loaded.items.add(event("Event " + i));
        }
        // Only 3 of 4 events are loaded, so one more page remains to be requested.
        loaded.total = 4;
        List<String> asked = new ArrayList<>();
        EventScrollerAdapterCommon.PageLoadListener pages = new EventScrollerAdapterCommon.PageLoadListener() {
            @Override
            public void requestPage(boolean start, DmEvent anchor, int pageSize, EventScrollerAdapterCommon.PageCallback callback) {
                // Each request records its anchor title. The anchor is the last loaded event,
                // Event 2, for both requests.
                asked.add(anchor.title);
                if (asked.size() == 1) {
                    // The first request fails; later requests return the single missing event.
                    callback.onError(new IOException("offline"), start, null, 0);
                } else {
                    DmEventList page = new DmEventList();
                    page.items.add(event("Event 3"));
                    callback.onSuccess(page, start, null, 0);
                }
            }

            @Override
            public void notifyPageLoaded(boolean start, Object requestData, int version) {
            }
        };
        // 3 of 4 events loaded, the next page asked for within 2 of the end
        EventScrollerAdapters.PagingEventAdapter adapter = new EventScrollerAdapters.PagingEventAdapter(loaded, pages, 2, 3);
        // Index 2 lies within 2 of the end and so starts a page request. Idling the looper lets
        // the callback run before the next call.
        adapter.getItem(0, 0, 2);
        ShadowLooper.idleMainLooper();
        // Asking for the same index again repeats the request, since the failed page was not
        // recorded as loaded.
        adapter.getItem(0, 0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Event 2", "Event 2"), asked);
        // After the successful page, index 3 holds the appended event.
        assertEquals("Event 3", ((DmEvent) adapter.getItem(0, 0, 3)).title);
    }
}
