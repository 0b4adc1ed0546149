package app.media.sdk.core.cache;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.Logger;

/** Reports the user's watchlist changes; each report is written to the log. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void reportWatchlistAdd(DmChannel channel, DmEvent event, Exception error) {
        report("add", event, error);
    }

    public static void reportWatchlistRemove(DmChannel channel, DmEvent event, Exception error) {
        report("remove", event, error);
    }

    private static void report(String change, DmEvent event, Exception error) {
        Logger.infoMessage("AnalyticsTracker", "watchlist " + change + " " + (event == null ? "" : event.id)
                + (error == null ? ": done" : ": failed: " + error.getMessage()));
    }
}
