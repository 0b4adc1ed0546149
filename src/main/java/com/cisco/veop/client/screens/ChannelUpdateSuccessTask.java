/*
 * Runs on the task runner after a channel update succeeds. It hands the channel, the event and the
 * handler's context to ScreenStateStore.handleChannelUpdateResult, and then forces a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful channel update.
 */
class ChannelUpdateSuccessTask implements TaskRunner.Task {

    final ChannelUpdateHandler handler;
    final DmChannel channel;
    final DmEvent event;

    ChannelUpdateSuccessTask(ChannelUpdateHandler handler, DmChannel channel, DmEvent event) {
        this.handler = handler;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute() {
        // Passes a null exception with true as the last flag. SubscriptionSuccessTask also passes
        // a null exception but with false, so that flag is not simply a success marker.
        ScreenStateStore.handleChannelUpdateResult(handler.actionType, channel, event, handler.view, handler.params, null, true);
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
