/*
 * Receives the outcome of a channel request and moves it onto the task runner. onSuccess posts a
 * ChannelSuccessTask and onError posts a ChannelFailureTask. Each task holds this handler, so it
 * can read the action type, view and params that were fixed here when the handler was built.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Callback for channel requests; posts each result to the screen as a task.
 */
final class ChannelResultHandler implements DmRequestManager.DmRequestCallback {

    /**
     * The posted tasks read these three fields through the handler. Because the fields are final,
     * every result of one request is handled with the same context.
     */
    final ScreenStateStore.ActionType actionType;
    final ScreenStateStore.ActionParams params;
    final TextView view;

    ChannelResultHandler(ScreenStateStore.ActionType actionType, TextView view, ScreenStateStore.ActionParams params) {
        this.actionType = actionType;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onSuccess(DmChannel dmChannel, DmEvent dmEvent) {
        // The callback only posts the task. The screen is updated later, when the task runner
        // executes ChannelSuccessTask.
        TaskRunner.post(new ChannelSuccessTask(this, dmChannel, dmEvent));
    }

    @Override
    public void onError(DmChannel dmChannel, DmEvent dmEvent, Exception exception) {
        TaskRunner.post(new ChannelFailureTask(this, dmChannel, dmEvent, exception));
    }
}
