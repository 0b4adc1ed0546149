/*
 * Runs on the task runner after a subscribe request succeeds. It passes the channel, the event and
 * the confirmation handler's context to ScreenStateStore.handleChannelUpdateResult, and then
 * forces a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful subscription.
 */
class SubscriptionSuccessTask implements TaskRunner.Task {

    final SubscriptionCallback callback;
    final DmChannel channel;
    final DmEvent event;

    SubscriptionSuccessTask(SubscriptionCallback callback, DmChannel channel, DmEvent event) {
        this.callback = callback;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute() {
        SubscriptionConfirmHandler h = callback.handler;
        // A null exception with false as the last flag. ChannelUpdateSuccessTask passes true in
        // the same position.
        ScreenStateStore.handleChannelUpdateResult(h.actionType, channel, event, h.view, h.params, null, false);
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
