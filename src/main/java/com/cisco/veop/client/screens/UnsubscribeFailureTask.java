/*
 * Runs on the task runner after an unsubscribe request fails. It passes the exception, with the
 * confirmation handler's action type, view and params, to
 * ScreenStateStore.handleUnsubscribeResult, and then updates the fetch policy's refresh flag.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed unsubscribe.
 */
class UnsubscribeFailureTask implements TaskRunner.Task {

    final UnsubscribeCallback callback;
    final DmChannel channel;
    final DmEvent event;
    final Exception exception;

    UnsubscribeFailureTask(UnsubscribeCallback callback, DmChannel channel, DmEvent event,
            Exception exception) {
        this.callback = callback;
        this.channel = channel;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        // The channel and event come from the request result. Only the view, action type and
        // params come from the handler.
        UnsubscribeConfirmHandler h = callback.handler;
        ScreenStateStore.handleUnsubscribeResult(h.actionType, channel, event, h.view, h.params, exception);
        // The refresh flag is set to false here, while the subscribe and channel tasks set it to
        // true.
        FetchPolicy.getInstance().setForceRefresh(false);
    }
}
