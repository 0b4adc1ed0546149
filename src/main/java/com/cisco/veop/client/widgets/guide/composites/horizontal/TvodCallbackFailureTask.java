/*
 * Delivers a failed TVOD purchase to handleTvodPurchaseResult when TaskRunner executes it. The
 * action type, channel, view and cell come from the TvodToggleHandler, and the event and error
 * come from the callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class TvodCallbackFailureTask implements TaskRunner.Task 
{
    final TvodCallbackAdapter adapter;
    final DmEvent event;
    final Exception error;

    TvodCallbackFailureTask(TvodCallbackAdapter adapter, DmEvent event, Exception error)
    {
        this.adapter = adapter;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        TvodToggleHandler h = this.adapter.handler;
        // The channel argument is the handler's own field, because the purchase callback carries
        // no channel.
        HorizontalGuideComposite.handleTvodPurchaseResult(h.actionType, h.channel, this.event, h.view, h.cell, this.error);
    }
}
