package app.bridge.protocol;

import android.os.Bundle;

/**
 * Receives the result of an action together with its data.
 */
public interface ResultCallback {
    /**
     * Called with the action name and the data bundle for that action.
     */
    void onResult(String action, Bundle bundle);
}
