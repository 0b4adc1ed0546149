/*
 * Runs on the task runner after a watchlist request made through DetailLoadListener fails. It
 * forwards the exception and the listener's context and refresh flag to
 * ScreenStateStore.handleWatchlistResult.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed watchlist request.
 */
class DetailLoadFailureTask implements TaskRunner.Task {

    final DetailLoadListener listener;
    final DmChannel channel;
    final DmEvent event;
    final Exception exception;

    DetailLoadFailureTask(DetailLoadListener listener, DmChannel channel, DmEvent event,
            Exception exception) {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        // The fetch policy is not changed here. Only the listener's refresh flag travels with the
        // result.
        ScreenStateStore.handleWatchlistResult(listener.actionType, channel, event,
                listener.view, listener.params, exception, listener.refresh);
    }
}
