/*
 * Singleton analytics listener that, once built through createInstance, is registered with the
 * shared Analytics dispatcher. It passes on only playback start and stop events, each to its own
 * handler. Every other listener callback has an empty body or returns a fixed value, so only
 * trackEvent reacts to its input.
 */
package com.cisco.veop.client.analytics.playback;

import android.content.Context;

import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.client.analytics.AnalyticsListener;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.listeners.media.MediaSession;
import app.hub.client.ui.player.PlaybackStatus;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

/*
 * Analytics listener that reacts to playback start and stop events
 */
public class PlaybackAnalytics implements AnalyticsListener {
    private static PlaybackAnalytics instance;
    private static boolean initialized;
    private Context appContext = null;

    /**
     * Returns null until createInstance has run at least once, because this method never creates
     * or registers the listener itself.
     */
    public static PlaybackAnalytics getInstance() {
        return instance;
    }

    /**
     * The instance is created and registered with Analytics only on the first call, so repeated
     * calls neither build a second object nor add a duplicate listener.
     */
    public static PlaybackAnalytics createInstance() {
        if(instance == null) {
            instance = new PlaybackAnalytics();
            Analytics.getInstance().addListener(instance);
        }
        return instance;
    }

    private PlaybackAnalytics() {
    }

    @Override
    public void trackEvent(AnalyticsConstant.AnalyticsEvent aEvent) {
        // Switching on a null event throws NullPointerException, and every value other than
        // PLAYBACK_START and PLAYBACK_STOP falls to default and is ignored.
        switch (aEvent) {
            case PLAYBACK_START:
                onPlaybackStart();
                break;
            case PLAYBACK_STOP:
                onPlaybackStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void trackEventData(AnalyticsConstant.AnalyticsEvent aEvent, Map<String, Object> aDataMap) {

    }

    @Override
    public void trackContent(DmEvent event) {

    }

    @Override
    public void trackException(Exception throwable, boolean isStack) {

    }

    @Override
    public void trackValue(Object value, boolean isLock, String tag) {

    }

    @Override
    public int trackApiResponse(String apiName, String queryParam, String response) throws IOException {
        return 0;
    }

    @Override
    public JSONArray getTrackedData() {
        return null;
    }

    @Override
    public void onMediaStateChanged(MediaSession mediaSession, PlaybackStatus.MediaState mediaState, long position) {

    }

    @Override
    public void onSessionStart(MediaSession mediaSession) {

    }

    @Override
    public void onSessionEnd(MediaSession mediaSession) {

    }

    /*
     * Called when playback starts
     * */
    public void onPlaybackStart() {
    }

    /*
     * Called when playback stops
     * */
    public void onPlaybackStop() {

    }

    /**
     * Stores the given context in the instance field, replacing any context set earlier.
     */
    public void setContext(Context applicationContext) {
        appContext = applicationContext;
    }
}
