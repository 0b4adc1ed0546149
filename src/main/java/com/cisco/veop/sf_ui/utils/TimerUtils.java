package com.cisco.veop.sf_ui.utils;

/** The UI's clock ticks: listeners told at each tick of their timer. */
public final class TimerUtils {
    private TimerUtils() {
    }

    public enum TimerType {
        SECOND, MINUTE
    }

    public interface TimerListener {
        /**
         * timer names the period whose tick this is.
         */
        void onTimerTick(TimerType timer, long time);
    }
}
