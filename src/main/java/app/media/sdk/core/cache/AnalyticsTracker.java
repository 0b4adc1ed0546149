/*
 * Turns a watchlist add or remove into an analytics event. Its data map always carries the keys
 * channel, event and error.
 */
package app.media.sdk.core.cache;

import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.HashMap;
import java.util.Map;

/** Reports watchlist changes to the analytics listeners: the channel, the event and the error, if any. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void reportWatchlistAdd(DmChannel channel, DmEvent event, Exception error) {
        report(AnalyticsConstant.AnalyticsEvent.WATCHLIST_ADD, channel, event, error);
    }

    public static void reportWatchlistRemove(DmChannel channel, DmEvent event, Exception error) {
        report(AnalyticsConstant.AnalyticsEvent.WATCHLIST_REMOVE, channel, event, error);
    }

    private static void report(AnalyticsConstant.AnalyticsEvent name, DmChannel channel, DmEvent event, Exception error) {
        // Null arguments are stored as null values, which HashMap allows, so every key is present
        // even on success, where error is null.
        Map<String, Object> data = new HashMap<>();
        data.put("channel", channel);
        data.put("event", event);
        data.put("error", error);
        Analytics.getInstance().trackEvent(name, data);
    }
}
