package com.cisco.veop.client.analytics;

import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.hub.client.ui.player.PlaybackStatus;
import app.listeners.media.MediaSession;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

/**
 * What Analytics hands to each registered listener: events, content, errors, values and the
 * player's sessions and state changes.
 */
public interface AnalyticsListener {
    /**
     * Analytics does not forward reset, trackApiResponse or getTrackedData.
     */
    default void reset() {
    }

    void trackEvent(AnalyticsConstant.AnalyticsEvent aEvent);

    /**
     * Analytics hands every listener the same map. A listener that changes it changes what the
     * later listeners get.
     */
    void trackEventData(AnalyticsConstant.AnalyticsEvent aEvent, Map<String, Object> aDataMap);

    void trackContent(DmEvent event);

    /**
     * The exception is passed on as reported; nothing here throws it again.
     */
    void trackException(Exception throwable, boolean isStack);

    void trackValue(Object value, boolean isLock, String tag);

    int trackApiResponse(String apiName, String queryParam, String response) throws IOException;

    JSONArray getTrackedData();

    void onMediaStateChanged(MediaSession mediaSession, PlaybackStatus.MediaState mediaState, long position);

    void onSessionStart(MediaSession mediaSession);

    void onSessionEnd(MediaSession mediaSession);

    /** A player has been attached to a new session; before onSessionStart. */
    default void onPlayerAttached(MediaSession mediaSession) {
    }
}
