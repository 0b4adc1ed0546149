/*
 * The success counterpart of ChannelEventFailureTask. When TaskRunner executes it, it calls
 * handleChannelActionResult with the posting listener's action type, view and cell, the callback's
 * channel and event, and null as the error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ChannelEventSuccessTask implements TaskRunner.Task 
{
    final ChannelEventListener listener;
    final DmChannel channel;
    final DmEvent event;

    ChannelEventSuccessTask(ChannelEventListener listener, DmChannel channel, DmEvent event)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        ChannelEventListener l = this.listener;
        // A null error is the only argument that separates this call from the failure path.
        HorizontalGuideComposite.handleChannelActionResult(l.actionType, this.channel, this.event, l.view, l.cell, null);
    }
}
