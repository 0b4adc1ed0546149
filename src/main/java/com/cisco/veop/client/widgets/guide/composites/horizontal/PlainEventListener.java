/*
 * Receives the result of a DmRequestManager request and defers it through TaskRunner as a
 * PlainEventSuccessTask or a PlainEventFailureTask. Both tasks end in handleSubscribeResult. They
 * use this listener's action type, view and cell, plus whatever channel and event the callback
 * delivered, which need not be objects this listener holds.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

final class PlainEventListener implements DmRequestManager.DmRequestCallback
{
    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final HorizontalGuideComposite.GuideCellHolder cell;

    PlainEventListener(ScreenStateStore.ActionType actionType, TextView view, HorizontalGuideComposite.GuideCellHolder cell)
    {
        this.actionType = actionType;
        this.view = view;
        this.cell = cell;
    }

    @Override
    public void onSuccess(DmChannel channel, DmEvent event)
    {
        // The arguments are captured now and handled later, when TaskRunner executes the posted
        // task.
        TaskRunner.post(new PlainEventSuccessTask(this, channel, event));
    }

    @Override
    public void onError(DmChannel channel, DmEvent event, Exception error)
    {
        TaskRunner.post(new PlainEventFailureTask(this, channel, event, error));
    }
}
