/*
 * Keeps one shared timer for the app. For each Timer kind that has ever had a listener added, it
 * posts a tick to the main looper at the next whole multiple of the period on TimeProvider's
 * clock. Each tick calls that kind's listeners with the current time and then schedules the next
 * tick. The listener lists are guarded by the instance lock, and ticks iterate over a copy of
 * them.
 */
package com.cisco.veop.sf_ui.utils;

import android.os.Handler;
import android.os.Looper;

import com.cisco.veop.sf_sdk.utils.TimeProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Ticks on the main thread at each whole period of the clock (each minute for MINUTE) and tells
 * the listeners registered for that period.
 */
public class UiTimer {
    public enum Timer {
        MINUTE(60000L);

        final long period;

        Timer(long period) {
            this.period = period;
        }
    }

    public interface TimerListener {
        void onTimer(Timer timer, long time);
    }

    private static UiTimer instance = null;

    /**
     * Bound to the main looper, so ticks run on the main thread whichever thread added the
     * listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Timer, List<TimerListener>> listeners = new EnumMap<Timer, List<TimerListener>>(Timer.class);

    public static synchronized UiTimer getInstance() {
        if (instance == null)
            instance = new UiTimer();
        return instance;
    }

    public synchronized void addListener(final Timer timer, TimerListener listener) {
        List<TimerListener> list = listeners.get(timer);
        if (list == null) {
            list = new ArrayList<TimerListener>();
            listeners.put(timer, list);
            // Only the first listener for a timer starts its tick chain; the list is never removed
            // afterwards, so later adds never start a second chain.
            schedule(timer);
        }
        list.add(listener);
    }

    public synchronized void removeListener(Timer timer, TimerListener listener) {
        List<TimerListener> list = listeners.get(timer);
        if (list != null)
            list.remove(listener);
    }

    private void schedule(final Timer timer) {
        long now = TimeProvider.getInstance().getCurrentTimeMillis();
        // The delay runs to the next whole period: at 45 s past a minute it is 15000 ms, and
        // exactly on a minute it is a full 60000 ms, not 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(timer);
            }
        }, timer.period - now % timer.period);
    }

    private void tick(Timer timer) {
        List<TimerListener> list;
        synchronized (this) {
            // A copy, so listeners may add or remove during onTimer, and the lock is not held
            // while they run.
            list = new ArrayList<TimerListener>(listeners.get(timer));
        }
        // Read once, so every listener in this tick gets the same time.
        long time = TimeProvider.getInstance().getCurrentTimeMillis();
        for (TimerListener listener : list)
            listener.onTimer(timer, time);
        // Rescheduled from the clock after the listeners have run, so each tick lines up again
        // with the whole period.
        schedule(timer);
    }
}
