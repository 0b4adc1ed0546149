/*
 * The success half of the watch result tasks. When executed, it calls handleWatchResult with the
 * WatchHandler's action type, view and cell, the supplied channel and event, and a null error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class WatchSuccessTask implements TaskRunner.Task
{
    final WatchHandler listener;
    final DmChannel channel;
    final DmEvent event;

    WatchSuccessTask(WatchHandler listener, DmChannel channel, DmEvent event)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        WatchHandler l = this.listener;
        // Passing null instead of an error is the only difference from WatchFailureTask.
        HorizontalGuideComposite.handleWatchResult(l.actionType, this.channel, this.event, l.view, l.cell, null);
    }
}
