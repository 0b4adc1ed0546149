/*
 * The success half of the subscribe result tasks. It calls handleSubscribeResult with the
 * originating handler's action type, view and cell, the callback's channel and event, and a null
 * error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class SubscribeSuccessTask implements TaskRunner.Task
{
    final SubscribeCallbackAdapter adapter;
    final DmChannel channel;
    final DmEvent event;

    SubscribeSuccessTask(SubscribeCallbackAdapter adapter, DmChannel channel, DmEvent event)
    {
        this.adapter = adapter;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        SubscribeToggleHandler h = this.adapter.handler;
        // This call is the same as in SubscribeFailureTask apart from the null error.
        HorizontalGuideComposite.handleSubscribeResult(h.actionType, this.channel, this.event, h.view, h.cell, null);
    }
}
