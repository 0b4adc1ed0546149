/*
 * Runs on the task runner after a channel update fails. It passes the exception, with the
 * handler's action type, view and params, to ScreenStateStore.handleChannelUpdateResult, and then
 * sets the fetch policy to force a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed channel update.
 */
class ChannelUpdateFailureTask implements TaskRunner.Task {

    final ChannelUpdateHandler handler;
    final DmChannel channel;
    final DmEvent event;
    final Exception exception;

    ChannelUpdateFailureTask(ChannelUpdateHandler handler, DmChannel channel, DmEvent event, Exception exception) {
        this.handler = handler;
        this.channel = channel;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        // The last argument is false here and true in ChannelUpdateSuccessTask. The refresh flag
        // is set to true in both.
        ScreenStateStore.handleChannelUpdateResult(handler.actionType, channel, event, handler.view, handler.params, exception, false);
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
