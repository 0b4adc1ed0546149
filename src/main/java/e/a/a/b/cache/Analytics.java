package e.a.a.b.cache;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.Logger;

/**
 * The SDK's analytics log: notable events (notifications, errors, proximity changes, purchase
 * results) written as info lines to the {@link Logger} and its sinks.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String type, String category, String code, String text) {
        // A null category or code is left out with its space, e.g. ("ERR", null, "7", "x") logs
        // "ERR 7: x".
        Logger.infoMessage(TAG, type + (category == null ? "" : " " + category) + (code == null ? "" : " " + code)
                + ": " + text);
    }

    public static void trackProximityChange(String host, int port, boolean valid) {
        Logger.infoMessage(TAG, "PROXIMITY " + host + ":" + port + " " + (valid ? "valid" : "lost"));
    }

    public static void logPurchaseResult(String offerName, DmEvent event, Exception error) {
        // A null event is written as "null" instead of failing.
        Logger.infoMessage(TAG, "PURCHASE " + offerName + " of " + (event == null ? null : event.getId()) + ": "
                + (error == null ? "ok" : "failed: " + error.getMessage()));
    }
}
