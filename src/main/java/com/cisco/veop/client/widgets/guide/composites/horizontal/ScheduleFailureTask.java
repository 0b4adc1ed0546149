/*
 * Carries a failed watchlist result from ScheduleEventListener into handleWatchlistResult when
 * TaskRunner executes it. The listener supplies the action type, view, cell and enable flag, and
 * the callback supplies the channel, event and error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class ScheduleFailureTask implements TaskRunner.Task
{
    final ScheduleEventListener listener;
    final DmChannel channel;
    final DmEvent event;
    final Exception error;

    ScheduleFailureTask(ScheduleEventListener listener, DmChannel channel, DmEvent event, Exception error)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        ScheduleEventListener l = this.listener;
        // It matches ScheduleSuccessTask except that the real error replaces null.
        HorizontalGuideComposite.handleWatchlistResult(l.actionType, this.channel, this.event, l.view, l.cell, this.error, l.enable);
    }
}
