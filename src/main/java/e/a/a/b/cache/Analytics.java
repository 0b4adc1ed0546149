package e.a.a.b.cache;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.Logger;

/** The app's analytics lines: each is written to the log. */
public final class Analytics {
    private Analytics() {
    }

    /** A purchase of the offer for the event: done, or failed with the error. */
    public static void logPurchaseResult(String offerName, DmEvent event, Exception error) {
        Logger.infoMessage("Analytics", "purchase " + offerName + " of " + (event == null ? "" : event.id)
                + (error == null ? ": done" : ": failed: " + error.getMessage()));
    }
}
