/*
 * The success half of the PlainEventListener pair. On execution it calls handleSubscribeResult
 * with the listener's action type, view and cell, the callback's channel and event, and a null
 * error to mark success.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class PlainEventSuccessTask implements TaskRunner.Task
{
    final PlainEventListener listener;
    final DmChannel channel;
    final DmEvent event;

    PlainEventSuccessTask(PlainEventListener listener, DmChannel channel, DmEvent event)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        PlainEventListener l = this.listener;
        // The call is identical to PlainEventFailureTask except for the null error.
        HorizontalGuideComposite.handleSubscribeResult(l.actionType, this.channel, this.event, l.view, l.cell, null);
    }
}
