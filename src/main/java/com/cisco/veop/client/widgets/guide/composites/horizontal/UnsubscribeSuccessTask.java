/*
 * The success half of the unsubscribe result tasks. It calls handleUnsubscribeResult with the
 * handler's action type, view and cell, the callback's channel and event, and a null error to mark
 * success.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class UnsubscribeSuccessTask implements TaskRunner.Task
{
    final UnsubscribeCallbackAdapter adapter;
    final DmChannel channel;
    final DmEvent event;

    UnsubscribeSuccessTask(UnsubscribeCallbackAdapter adapter, DmChannel channel, DmEvent event)
    {
        this.adapter = adapter;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        UnsubscribeToggleHandler h = this.adapter.handler;
        // This call is the same as in UnsubscribeFailureTask except for the null error.
        HorizontalGuideComposite.handleUnsubscribeResult(h.actionType, this.channel, this.event, h.view, h.cell, null);
    }
}
