/*
 * The success half of the RecordEventListener pair. When executed, it calls handleWatchlistResult
 * with the listener's state, the callback's channel and event, a null error, and the listener's
 * enable flag.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class RecordSuccessTask implements TaskRunner.Task
{
    final RecordEventListener listener;
    final DmChannel channel;
    final DmEvent event;

    RecordSuccessTask(RecordEventListener listener, DmChannel channel, DmEvent event)
    {
        this.listener = listener;
        this.channel = channel;
        this.event = event;
    }

    @Override
    public void execute()
    {
        RecordEventListener l = this.listener;
        // Here null as the error signals success to handleWatchlistResult.
        HorizontalGuideComposite.handleWatchlistResult(l.actionType, this.channel, this.event, l.view, l.cell, null, l.enable);
    }
}
