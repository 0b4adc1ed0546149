/*
 * Checks how a tile's progress bar follows the clock. The test puts in a TimeProvider whose time
 * it controls, drives the timer listeners tick by tick and idles the main looper so the posted UI
 * updates take effect. The shared clock is put back after each test.
 */
package com.cisco.veop.client.kiott.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.cisco.veop.client.layout.EventTileHolder;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.internal.Ref;

@RunWith(AppTestRunner.class)
public class TileProgressTest {
    /**
     * One hour in milliseconds; the event times below are fractions of it.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * The clock starts at 10:00 and the test moves it forward by hand.
     */
    private long now = 10 * HOUR;

    @After
    public void restoreClock() {
        // TimeProvider is shared state, so the default provider is put back even when an assertion
        // fails.
        TimeProvider.setInstance(new TimeProvider());
    }

    @Test
    public void progressOfAnAiringEventAndAProgrammeAdvancesWithTheClock() {
        TimeProvider.setInstance(new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() { return now; }
        });
        Context context = RuntimeEnvironment.getApplication();
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        EventTileHolder tile = new EventTileHolder(new View(context), bar);
        DmEvent event = new DmEvent();
        // The event started 15 minutes ago and lasts an hour, so the first tick gives 15 / 60 =
        // 25%.
        event.startTime = now - HOUR / 4;
        event.duration = HOUR;
        event.source = "EVENT_SOURCE_TYPE_LINEAR";
        EventTileTimerListener listener = new EventTileTimerListener(new HorizontalContentListHelper(), event, tile, context);
        // The progress update is posted, so the looper must be idled before the bar is read.
        listener.onTimerTick(null, now);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, bar.getProgress());
        // After 15 more minutes, 30 of 60 minutes have passed, so the bar reads 50.
        now += HOUR / 4;
        listener.onTimerTick(null, now);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a recording is not live: no progress shown
        event.source = "EVENT_SOURCE_TYPE_VOD";
        listener.onTimerTick(null, now);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());

        // The programme listener takes elapsed time and liveness from mutable refs instead of the
        // clock: 45 of the event's 60 minutes gives 75.
        Ref.LongRef elapsed = new Ref.LongRef();
        elapsed.element = 3 * HOUR / 4;
        Ref.BooleanRef live = new Ref.BooleanRef();
        live.element = true;
        new ProgramTileTimerListener(new HorizontalContentListHelper(), event, tile, context, elapsed, live).onTimerTick(null, now);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(75, bar.getProgress());
    }
}
