/*
 * Hands a failed channel request to HorizontalGuideComposite.handleChannelActionResult when
 * TaskRunner executes it. The action type, view and cell come from the ChannelEventListener that
 * posted it, and the channel, event and error come from the failed callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ChannelEventFailureTask implements TaskRunner.Task 
{
    final ChannelEventListener listener;
    final DmChannel channel;
    final DmEvent event;
    /**
     * Forwarded as the last argument. ChannelEventSuccessTask passes null in this slot.
     */
    final Exception error;

    ChannelEventFailureTask(ChannelEventListener listener, DmChannel channel, DmEvent event, Exception error)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        ChannelEventListener l = this.listener;
        HorizontalGuideComposite.handleChannelActionResult(l.actionType, this.channel, this.event, l.view, l.cell, this.error);
    }
}
