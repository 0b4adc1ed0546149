package com.cisco.veop.client.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.ScrollerItemView;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class EventScrollersTest {
    private static DmEvent event(String title) {
        DmEvent event = new DmEvent();
        event.title = title;
        return event;
    }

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
        adapter.setPadding(10, 0, 10, 0);
        ScrollerItemView list = new ScrollerItemView(activity) {
            {
                horizontal = false;
            }
        };
        list.setScrollerAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 700);

        assertEquals(3, list.getChildCount());
        assertEquals(3, ((ScrollerItemView) list.getChildAt(0)).getChildCount());
        assertEquals(1, ((ScrollerItemView) list.getChildAt(2)).getChildCount());
        assertEquals("Event 4", title(list.getChildAt(1), 1));

        DmEvent changed = event("Event 4 (recording)");
        adapter.replaceEvent(events.get(4), changed);
        assertEquals("Event 4 (recording)", title(list.getChildAt(1), 1));
    }
}
