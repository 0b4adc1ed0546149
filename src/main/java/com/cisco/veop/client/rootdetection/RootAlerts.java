/*
 * Logs every status with its message, and also shows a long toast, only when the status is Rooted.
 */
package com.cisco.veop.client.rootdetection;

import android.content.Context;
import android.widget.Toast;

import com.cisco.veop.sf_sdk.utils.Logger;

/** Warns the user of a rooted device. */
public final class RootAlerts {
    private RootAlerts() {
    }

    public enum RootStatus {
        Rooted, NotRooted
    }

    public static void alert(Context context, RootStatus status, String message) {
        Logger.debugMessage("RootAlerts", "root status " + status + " " + message);
        if (status == RootStatus.Rooted) {
            Toast.makeText(context, "This device is rooted. " + message, Toast.LENGTH_LONG).show();
        }
    }
}
