/*
 * Carries a failed request from PlainEventListener into
 * HorizontalGuideComposite.handleSubscribeResult when TaskRunner executes it. The action type,
 * view and cell are read from the listener, and the channel, event and error come from the
 * callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class PlainEventFailureTask implements TaskRunner.Task
{
    final PlainEventListener listener;
    final DmChannel channel;
    final DmEvent event;
    /**
     * Passed as the last argument. PlainEventSuccessTask passes null in this slot.
     */
    final Exception error;

    PlainEventFailureTask(PlainEventListener listener, DmChannel channel, DmEvent event, Exception error)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        PlainEventListener l = this.listener;
        HorizontalGuideComposite.handleSubscribeResult(l.actionType, this.channel, this.event, l.view, l.cell, this.error);
    }
}
