/*
 * The success half of the ScheduleEventListener pair. On execution it calls handleWatchlistResult
 * with the listener's action type, view, cell and enable flag, the callback's channel and event,
 * and a null error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ScheduleSuccessTask implements TaskRunner.Task
{
    final ScheduleEventListener listener;
    final DmChannel channel;
    final DmEvent event;

    ScheduleSuccessTask(ScheduleEventListener listener, DmChannel channel, DmEvent event)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        ScheduleEventListener l = this.listener;
        // A null error is how success reaches handleWatchlistResult.
        HorizontalGuideComposite.handleWatchlistResult(l.actionType, this.channel, this.event, l.view, l.cell, null, l.enable);
    }
}
