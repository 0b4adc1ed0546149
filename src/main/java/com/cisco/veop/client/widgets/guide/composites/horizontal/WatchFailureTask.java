/*
 * Carries a failed watch result into handleWatchResult when TaskRunner executes it. The action
 * type, view and cell are read from the WatchHandler it holds, and the channel, event and error
 * come from the failed call.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class WatchFailureTask implements TaskRunner.Task
{
    final WatchHandler listener;
    final DmChannel channel;
    final DmEvent event;
    /**
     * Forwarded as the last argument. WatchSuccessTask passes null in this slot.
     */
    final Exception error;

    WatchFailureTask(WatchHandler listener, DmChannel channel, DmEvent event, Exception error)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        WatchHandler l = this.listener;
        HorizontalGuideComposite.handleWatchResult(l.actionType, this.channel, this.event, l.view, l.cell, this.error);
    }
}
