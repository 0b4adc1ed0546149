package com.cisco.veop.sf_sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared clock source; the static instance can be swapped so callers of getInstance() see a
 * different time base.
 */
public class TimeProvider extends LifecycleComponent {

    private static TimeProvider instance = new TimeProvider();

    // formats the current time as a UTC timestamp
    public static String formatUtcTimestamp() {
        Calendar cal = Calendar.getInstance();
        // SimpleDateFormat is not thread-safe, so a new one is built per call. The 'Z' is a
        // literal, valid only because the zone is forced to UTC below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Uses the shared provider's clock rather than System time, so the stamp follows whatever
        // time source is installed.
        cal.setTimeInMillis(getInstance().getCurrentTimeMillis());
        return sdf.format(cal.getTime());
    }

    // replaces the shared time provider and releases the previous one
    public static void setInstance(TimeProvider timeProvider) {
        // The outgoing provider is released (stopped) before the swap. The new one is stored as
        // given, even null, and is not started here.
        if (TimeProvider.instance != null) {
            TimeProvider.instance.release();
        }
        TimeProvider.instance = timeProvider;
    }

    public static TimeProvider getInstance() {
        return instance;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onStop() {

    }
}
