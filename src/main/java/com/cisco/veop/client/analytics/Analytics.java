/*
 * A process-wide broadcaster for analytics: callers reach the single instance through getInstance
 * and call a track or session method, which loops over the listener list and calls the matching
 * AnalyticsListener method with the same arguments. The listener list is the state all callers
 * share. A listener hears only the reports made after it is added.
 */
package com.cisco.veop.client.analytics;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.hub.client.ui.player.PlaybackStatus;
import app.listeners.media.MediaSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each analytics report to every registered listener, in the order they registered. */
public class Analytics {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * making one.
     */
    private static Analytics instance;
    /**
     * Copy-on-write: each loop walks a snapshot, so a listener added during a broadcast misses
     * that report, and no loop fails from the change.
     */
    private final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void addListener(AnalyticsListener listener) {
        // Skips a listener already present (by equals), so one added twice still hears each report
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void trackEvent(AnalyticsConstant.AnalyticsEvent event) {
        for (AnalyticsListener l : listeners) {
            l.trackEvent(event);
        }
    }

    /**
     * The map goes to trackEventData, not trackEvent, so listeners see reports with data only
     * there.
     */
    public void trackEvent(AnalyticsConstant.AnalyticsEvent event, Map<String, Object> data) {
        for (AnalyticsListener l : listeners) {
            l.trackEventData(event, data);
        }
    }

    public void trackContent(DmEvent event) {
        for (AnalyticsListener l : listeners) {
            l.trackContent(event);
        }
    }

    public void trackException(Exception throwable, boolean isStack) {
        for (AnalyticsListener l : listeners) {
            l.trackException(throwable, isStack);
        }
    }

    public void trackValue(Object value, boolean isLock, String tag) {
        for (AnalyticsListener l : listeners) {
            l.trackValue(value, isLock, tag);
        }
    }

    public void onPlayerAttached(MediaSession mediaSession) {
        for (AnalyticsListener l : listeners) {
            l.onPlayerAttached(mediaSession);
        }
    }

    public void onSessionStart(MediaSession mediaSession) {
        for (AnalyticsListener l : listeners) {
            l.onSessionStart(mediaSession);
        }
    }

    public void onSessionEnd(MediaSession mediaSession) {
        for (AnalyticsListener l : listeners) {
            l.onSessionEnd(mediaSession);
        }
    }

    public void onMediaStateChanged(MediaSession mediaSession, PlaybackStatus.MediaState mediaState, long position) {
        for (AnalyticsListener l : listeners) {
            l.onMediaStateChanged(mediaSession, mediaState, position);
        }
    }
}
