/*
 * Receives the outcome of a DmRequestManager request for one guide cell and defers the handling.
 * Each callback wraps its arguments, together with this listener, in a success or failure task and
 * posts it through TaskRunner. Those tasks read the action type, view and cell back from this
 * listener when they execute, so one instance serves both outcomes.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

final class ChannelEventListener implements DmRequestManager.DmRequestCallback
{
    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final HorizontalGuideComposite.GuideCellHolder cell;

    ChannelEventListener(final ScreenStateStore.ActionType type, final TextView view, final HorizontalGuideComposite.GuideCellHolder cell)
    {
        this.actionType = type;
        this.view = view;
        this.cell = cell;
    }

    @Override
    public void onSuccess(final DmChannel channel, final DmEvent event)
    {
        // Nothing is done to the view here. Both outcomes reach the view only inside
        // handleChannelActionResult, when the posted task runs.
        TaskRunner.post(new ChannelEventSuccessTask(this, channel, event));
    }

    @Override
    public void onError(final DmChannel channel, final DmEvent event, final Exception error)
    {
        TaskRunner.post(new ChannelEventFailureTask(this, channel, event, error));
    }
}
