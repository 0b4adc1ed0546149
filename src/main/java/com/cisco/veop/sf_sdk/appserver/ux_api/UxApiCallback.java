package com.cisco.veop.sf_sdk.appserver.ux_api;

/** Result of an asynchronous UxApiClient call, reported on a pool thread. */
public interface UxApiCallback {
    /**
     * Called on a pool thread, so UI work has to be posted to the main thread.
     */
    void onSuccess(UxScreenResponse result);

    void onError(Exception error);
}
