/*
 * The success half of the TVOD result tasks. It calls handleTvodPurchaseResult with the handler's
 * action type, channel, view and cell, the callback's event, and a null error.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class TvodCallbackSuccessTask implements TaskRunner.Task 
{
    final TvodCallbackAdapter adapter;
    final DmEvent event;

    TvodCallbackSuccessTask(TvodCallbackAdapter adapter, DmEvent event)
    {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void execute()
    {
        TvodToggleHandler h = this.adapter.handler;
        // The null error here is the only difference from TvodCallbackFailureTask.
        HorizontalGuideComposite.handleTvodPurchaseResult(h.actionType, h.channel, this.event, h.view, h.cell, null);
    }
}
