/*
 * Carries a failed watchlist result into handleWatchlistResult when TaskRunner executes it. The
 * action type, view, cell and enable flag come from the RecordEventListener that posted it, and
 * the channel, event and error come from the callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class RecordFailureTask implements TaskRunner.Task
{
    final RecordEventListener listener;
    final DmChannel channel;
    final DmEvent event;
    final Exception error;

    RecordFailureTask(RecordEventListener listener, DmChannel channel, DmEvent event, Exception error)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        RecordEventListener l = this.listener;
        // It differs from RecordSuccessTask only in passing the real error instead of null.
        HorizontalGuideComposite.handleWatchlistResult(l.actionType, this.channel, this.event, l.view, l.cell, this.error, l.enable);
    }
}
