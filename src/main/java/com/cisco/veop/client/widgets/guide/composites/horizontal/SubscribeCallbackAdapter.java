/*
 * Bridges DmRequestManager's subscribe callback back to the SubscribeToggleHandler that sent the
 * request. Each outcome is posted through TaskRunner as a task, and that task reads the handler's
 * action type, view and cell when it executes.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class SubscribeCallbackAdapter implements DmRequestManager.DmRequestCallback
{
    /**
     * This is the handler that made the request. Its fields, not this adapter's, supply the UI
     * targets for the result.
     */
    final SubscribeToggleHandler handler;

    SubscribeCallbackAdapter(SubscribeToggleHandler h)
    {
        this.handler = h;
    }

    @Override
    public void onSuccess(final DmChannel channel, final DmEvent event)
    {
        TaskRunner.post(new SubscribeSuccessTask(this, channel, event));
    }

    @Override
    public void onError(final DmChannel channel, final DmEvent event, final Exception error)
    {
        // The error is deferred with the rest of the result, so the view is not touched on the
        // callback's thread.
        TaskRunner.post(new SubscribeFailureTask(this, channel, event, error));
    }
}
