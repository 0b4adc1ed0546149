/*
 * Checks the guide's time header and day strip as horizontal RecyclerViews laid out at 1920 by
 * 100. TimeSlotAdapter gives half-hour slots starting at 18:00, marks the slot covering a given
 * time, maps times to slot indices and computes scroll offsets. The day strip marks the chosen day
 * by position.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GuideHeaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fixed date with seconds and milliseconds zeroed, so times differ only by hour and minute and
     * compare exactly.
     */
    private static Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, 13, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static void layout(RecyclerView list) {
        // Measure and layout use fixed sizes so children exist and have widths to assert on.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 100);
    }

    @Test
    public void timeHeaderShowsTheSlotsAndSelectsTheCurrentOne() {
        // 1920 px wide, 240 px of channel column, two hours visible: 420 px a half hour
        GuideTimeSlot config = new GuideTimeSlot(activity, 1920, 2);
        // Starts at 18:00 with 4 slots: 18:00, 18:30, 19:00 and 19:30.
        TimeSlotAdapter adapter = new TimeSlotAdapter(at(18, 0), config, 4);
        HorizontalSyncableScrollView header = new HorizontalSyncableScrollView(activity);
        header.setAdapter(adapter);
        activity.setContentView(header);
        layout(header);

        assertEquals(4, header.getChildCount());
        assertEquals("18:30", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals(420, header.getChildAt(1).getWidth());

        // 18:40 falls in the 18:30 slot, index 1.
        adapter.updateSelection(at(18, 40), header);
        assertTrue(header.getChildAt(1).isSelected());
        assertFalse(header.getChildAt(0).isSelected());
        // 18:59 is still before 19:00, so it maps to slot 1. 23:00 lies past the last slot and is
        // expected to give the last index, 3.
        assertEquals(1, adapter.indexOfTime(at(18, 59)));
        assertEquals(3, adapter.indexOfTime(at(23, 0)));
        // from slot 1, a quarter into it, to slot 3
        assertEquals(630, adapter.computeScrollOffset(3, 1, 630));
    }

    @Test
    public void dayStripSelectsTheChosenDay() {
        DayOfWeekRecyclerView days = new DayOfWeekRecyclerView(activity);
        days.setAdapter(new DayOfWeekAdapter(Arrays.asList(at(0, 0), at(0, 0), at(0, 0))));
        activity.setContentView(days, new LinearLayout.LayoutParams(1920, 100));
        layout(days);
        // All three dates are equal, so selection goes by position. The second layout applies the
        // selection to the laid-out children.
        days.selectDay(2);
        layout(days);
        assertTrue(days.getChildAt(2).isSelected());
        assertFalse(days.getChildAt(0).isSelected());
    }
}
