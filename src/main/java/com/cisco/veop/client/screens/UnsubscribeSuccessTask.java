/*
 * Runs on the task runner after an unsubscribe request succeeds. It passes the channel, the event
 * and the confirmation handler's context to ScreenStateStore.handleUnsubscribeResult, and then
 * sets the fetch policy's refresh flag.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful unsubscribe.
 */
class UnsubscribeSuccessTask implements TaskRunner.Task {

    final UnsubscribeCallback callback;
    final DmChannel channel;
    final DmEvent event;

    UnsubscribeSuccessTask(UnsubscribeCallback callback, DmChannel channel, DmEvent event) {
        this.callback = callback;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute() {
        UnsubscribeConfirmHandler h = callback.handler;
        // A null exception marks this as the success case of the method that
        // UnsubscribeFailureTask shares.
        ScreenStateStore.handleUnsubscribeResult(h.actionType, channel, event, h.view, h.params, null);
        // The flag is set to false, the same as in the failure task.
        FetchPolicy.getInstance().setForceRefresh(false);
    }
}
