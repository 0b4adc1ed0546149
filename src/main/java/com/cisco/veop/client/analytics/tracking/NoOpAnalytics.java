/*
 * Analytics listener that registers itself with the shared Analytics dispatcher on first access
 * and then ignores everything it receives. Each callback has an empty body, trackApiResponse
 * always returns 0 and getTrackedData always returns null. init, setUser and setMenu accept their
 * arguments and discard them, so this object can stand wherever an analytics listener is expected
 * without any data being recorded.
 */
package com.cisco.veop.client.analytics.tracking;

import android.content.Context;

import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.client.analytics.AnalyticsListener;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import app.listeners.media.MediaSession;
import app.hub.client.ui.player.PlaybackStatus;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

public class NoOpAnalytics implements AnalyticsListener {
    private static NoOpAnalytics instance;

    /**
     * Creation and registration both happen on the first call, so merely reading the instance adds
     * it to Analytics. Later calls return the same object without registering it again.
     */
    public static NoOpAnalytics getInstance() {
        if (instance == null) {
            instance = new NoOpAnalytics();
            Analytics.getInstance().addListener(instance);
        }
        return instance;
    }

    private NoOpAnalytics() {
    }

    private Context appContext = null;

    public void init(Context context) {
    }

    public void setUser(String phoneNum) {
    }

    public void setMenu(NavigationBar.CrumbtrailText crumbTrail) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void trackEvent(AnalyticsConstant.AnalyticsEvent aEvent) {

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
        // Zero is returned for every API name, query and response, and none of the arguments is
        // parsed.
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
}
