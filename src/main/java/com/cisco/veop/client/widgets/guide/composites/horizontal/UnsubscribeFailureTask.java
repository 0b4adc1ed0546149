/*
 * Delivers a failed unsubscribe request to handleUnsubscribeResult when TaskRunner executes it.
 * The action type, view and cell come from the handler behind the adapter, and the channel, event
 * and error come from the callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class UnsubscribeFailureTask implements TaskRunner.Task
{
    final UnsubscribeCallbackAdapter adapter;
    final DmChannel channel;
    final DmEvent event;
    final Exception error;

    UnsubscribeFailureTask(UnsubscribeCallbackAdapter adapter, DmChannel channel, DmEvent event, Exception error)
    {
        this.adapter = adapter;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        UnsubscribeToggleHandler h = this.adapter.handler;
        // The channel and event come from the callback, not from the handler's own fields of the
        // same names.
        HorizontalGuideComposite.handleUnsubscribeResult(h.actionType, this.channel, this.event, h.view, h.cell, this.error);
    }
}
