/*
 * Runs on the task runner after a channel request succeeds. It hands the channel and event, with
 * the handler's action type, view and params, to ScreenStateStore.handleChannelResult, and then
 * forces a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful channel request.
 */
class ChannelSuccessTask implements TaskRunner.Task {

    final ChannelResultHandler handler;
    final DmChannel channel;
    final DmEvent event;

    ChannelSuccessTask(ChannelResultHandler handler, DmChannel channel, DmEvent event) {
        this.handler = handler;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute() {
        // A null exception marks this call as the success case of the same method that the failure
        // task uses.
        ScreenStateStore.handleChannelResult(handler.actionType, channel, event, handler.view, handler.params, null);
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
