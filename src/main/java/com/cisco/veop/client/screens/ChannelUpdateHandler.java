/*
 * Receives the outcome of a channel update request and posts it to the task runner. onSuccess
 * posts ChannelUpdateSuccessTask and onError posts ChannelUpdateFailureTask. Both tasks read the
 * action type, view and params through the handler reference, so one handler should be built per
 * request.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Callback for channel update requests; posts each result to the screen as a task.
 */
final class ChannelUpdateHandler implements DmRequestManager.DmRequestCallback {

    /**
     * These fields are set once in the constructor and read only by the two posted tasks, which
     * pass them unchanged to handleChannelUpdateResult.
     */
    final ScreenStateStore.ActionType actionType;
    final ScreenStateStore.ActionParams params;
    final TextView view;

    ChannelUpdateHandler(ScreenStateStore.ActionType actionType, TextView view, ScreenStateStore.ActionParams params) {
        this.actionType = actionType;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onSuccess(DmChannel dmChannel, DmEvent dmEvent) {
        TaskRunner.post(new ChannelUpdateSuccessTask(this, dmChannel, dmEvent));
    }

    @Override
    public void onError(DmChannel dmChannel, DmEvent dmEvent, Exception exception) {
        TaskRunner.post(new ChannelUpdateFailureTask(this, dmChannel, dmEvent, exception));
    }
}
