/*
 * Runs on the task runner after a watchlist request succeeds. It passes the channel and event,
 * with the listener's context and refresh flag, to ScreenStateStore.handleWatchlistResult.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful watchlist request.
 */
class ContentLoadSuccessTask implements TaskRunner.Task {

    final ContentLoadListener listener;
    final DmChannel channel;
    final DmEvent event;

    ContentLoadSuccessTask(ContentLoadListener listener, DmChannel channel, DmEvent event) {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute() {
        // A null exception selects the success handling in the method that the failure task
        // shares.
        ScreenStateStore.handleWatchlistResult(listener.actionType, channel, event,
                listener.view, listener.params, null, listener.refresh);
    }
}
