/*
 * Delivers a failed subscribe request to handleSubscribeResult when TaskRunner executes it. It
 * takes the action type, view and cell from the SubscribeToggleHandler behind the adapter, and the
 * channel, event and error from the callback.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class SubscribeFailureTask implements TaskRunner.Task
{
    final SubscribeCallbackAdapter adapter;
    final DmChannel channel;
    final DmEvent event;
    final Exception error;

    SubscribeFailureTask(SubscribeCallbackAdapter adapter, DmChannel channel, DmEvent event, Exception error)
    {
        this.adapter = adapter;
        this.channel = channel;
        this.event = event;
        this.error = error;
    }

    @Override
    public void execute()
    {
        // The handler is reached through the adapter. The handler's own channel and event are not
        // used; the callback's values are used instead.
        SubscribeToggleHandler h = this.adapter.handler;
        HorizontalGuideComposite.handleSubscribeResult(h.actionType, this.channel, this.event, h.view, h.cell, this.error);
    }
}
