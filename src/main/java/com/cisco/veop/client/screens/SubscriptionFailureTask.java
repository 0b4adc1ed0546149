/*
 * Runs on the task runner after a subscribe request fails. It sends the exception, with the
 * confirmation handler's action type, view and params, through
 * ScreenStateStore.handleChannelUpdateResult, and then forces a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed subscription.
 */
class SubscriptionFailureTask implements TaskRunner.Task {

    final SubscriptionCallback callback;
    final DmChannel channel;
    final DmEvent event;
    final Exception exception;

    SubscriptionFailureTask(SubscriptionCallback callback, DmChannel channel, DmEvent event,
            Exception exception) {
        this.callback = callback;
        this.channel = channel;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        // The view, action type and params come from the confirmation handler. The channel and
        // event come from the request result.
        SubscriptionConfirmHandler h = callback.handler;
        // A subscription result goes down the channel update path with false as the last flag,
        // which is the same flag the success task passes.
        ScreenStateStore.handleChannelUpdateResult(h.actionType, channel, event, h.view, h.params, exception, false);
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
