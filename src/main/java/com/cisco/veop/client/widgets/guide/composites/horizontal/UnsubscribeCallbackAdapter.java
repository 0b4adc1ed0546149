/*
 * Bridges DmRequestManager's unsubscribe callback back to the UnsubscribeToggleHandler that sent
 * the request. Each outcome is posted through TaskRunner as a task that later calls
 * handleUnsubscribeResult with the handler's action type, view and cell.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

class UnsubscribeCallbackAdapter implements DmRequestManager.DmRequestCallback
{
    /**
     * This is the handler that started the request. Its fields provide the UI targets when the
     * posted task runs.
     */
    final UnsubscribeToggleHandler handler;

    UnsubscribeCallbackAdapter(UnsubscribeToggleHandler h)
    {
        this.handler = h;
    }

    @Override
    public void onSuccess(final DmChannel channel, final DmEvent event)
    {
        TaskRunner.post(new UnsubscribeSuccessTask(this, channel, event));
    }

    @Override
    public void onError(final DmChannel channel, final DmEvent event, final Exception error)
    {
        // The failure is deferred like the success case, so the handling happens only when
        // TaskRunner executes the task.
        TaskRunner.post(new UnsubscribeFailureTask(this, channel, event, error));
    }
}
