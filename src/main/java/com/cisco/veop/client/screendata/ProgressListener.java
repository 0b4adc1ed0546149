package com.cisco.veop.client.screendata;

/** Told how a screen's loading goes: the progress indicator hidden, the load complete. */
public interface ProgressListener {
    /**
     * Two separate calls: hiding the indicator does not mean the load completed.
     */
    void hide();

    void onComplete();
}
