/*
 * Runs on the task runner after a channel request fails. It passes the failed channel, event and
 * exception, together with the handler's action type, view and params, to
 * ScreenStateStore.handleChannelResult, and then tells the fetch policy to force a refresh.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed channel request.
 */
class ChannelFailureTask implements TaskRunner.Task {

    final ChannelResultHandler handler;
    final DmChannel channel;
    final DmEvent event;
    final Exception exception;

    ChannelFailureTask(ChannelResultHandler handler, DmChannel channel, DmEvent event, Exception exception) {
        this.handler = handler;
        this.channel = channel;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        ScreenStateStore.handleChannelResult(handler.actionType, channel, event, handler.view, handler.params, exception);
        // The refresh flag is set only after the result is handled, and it is set to true, the
        // same as in the success task.
        FetchPolicy.getInstance().setForceRefresh(true);
    }
}
