/*
 * Receives a WatchlistManager result for a guide cell and defers it through TaskRunner as a
 * RecordSuccessTask or a RecordFailureTask. Both tasks call handleWatchlistResult with this
 * listener's action type, view, cell and enable flag. The posted task, not this callback, decides
 * what happens to the view.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

final class RecordEventListener implements WatchlistManager.WatchlistCallback
{
    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final HorizontalGuideComposite.GuideCellHolder cell;
    /**
     * Never read in this class. Both result tasks forward it unchanged as the last argument of
     * handleWatchlistResult, whichever outcome occurs.
     */
    final boolean enable;

    RecordEventListener(ScreenStateStore.ActionType actionType, TextView view, HorizontalGuideComposite.GuideCellHolder cell, boolean enable)
    {
        this.actionType = actionType;
        this.view = view;
        this.cell = cell;
        this.enable = enable;
    }

    @Override
    public void onSuccess(DmChannel channel, DmEvent event)
    {
        TaskRunner.post(new RecordSuccessTask(this, channel, event));
    }

    @Override
    public void onError(DmChannel channel, DmEvent event, Exception error)
    {
        // The error is kept for the task. The view and cell are left untouched until that task
        // executes.
        TaskRunner.post(new RecordFailureTask(this, channel, event, error));
    }
}
