/*
 * Adapts PurchaseManager's purchase callbacks for a TvodToggleHandler. Each outcome is posted
 * through TaskRunner as a task that calls handleTvodPurchaseResult. The callback supplies only an
 * event, so the channel comes from the handler.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class TvodCallbackAdapter implements PurchaseManager.EventListener
{
    final TvodToggleHandler handler;

    TvodCallbackAdapter(TvodToggleHandler h)
    {
        this.handler = h;
    }

    @Override
    public void onSuccess(final DmEvent event)
    {
        TaskRunner.post(new TvodCallbackSuccessTask(this, event));
    }

    @Override
    public void onError(final DmEvent event, final Exception error)
    {
        // The error is queued with the event and handled later, when the task executes.
        TaskRunner.post(new TvodCallbackFailureTask(this, event, error));
    }
}
