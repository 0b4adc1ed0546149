/*
 * Receives the result of loading a filter's content items and defers it to an
 * ItemFetchRefreshTask. Both outcomes go through deliverResult. An error is logged and then
 * dropped, so the task gets either the data or null. The fields record the screen, the filter
 * container, the filter and the key at request time, and the task uses them to check that the
 * result still applies.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Data callback for a filter's content items. Logs a failure and posts the
 * result to the screen with a short delay.
 */
class ItemFetchCallback implements ScreenDataLoader.DataCallback {
    /**
     * When ItemFetchRefreshTask runs, it removes this callback from outer.pendingDataCallbacks.
     */
    final ScreenStateStore outer;
    final ScreenStateStore.FilterContainer config;
    final Object filter;
    final String key;

    ItemFetchCallback(ScreenStateStore outer, ScreenStateStore.FilterContainer config, Object filter, String key) {
        this.outer = outer;
        this.config = config;
        this.filter = filter;
        this.key = key;
    }

    @Override
    public void onSuccess(ScreenDataLoader.ScreenData data) {
        deliverResult(data, null);
    }

    @Override
    public void onError(Exception exception) {
        deliverResult(null, exception);
    }

    private void deliverResult(ScreenDataLoader.ScreenData data, Exception exception) {
        // On failure the data is null. The exception is only logged and is not passed on, so the
        // task treats a failed load like a load with no items.
        if (exception != null) {
            Logger.ignoreException(exception);
        }
        // The task is posted with a 1 ms delay instead of running inline. This instance is passed
        // as both the handler and the listener: the task reads its fields and also removes it from
        // the pending callbacks.
        TaskRunner.postDelayed(new ItemFetchRefreshTask(this, this, data), 1L);
    }
}
