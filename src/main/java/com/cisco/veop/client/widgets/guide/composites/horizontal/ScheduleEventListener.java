/*
 * Receives a WatchlistManager result and defers it through TaskRunner as a ScheduleSuccessTask or
 * a ScheduleFailureTask. Those tasks make the same handleWatchlistResult calls that
 * RecordEventListener's tasks make. The two listeners differ only in which task classes they post.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

final class ScheduleEventListener implements WatchlistManager.WatchlistCallback
{
    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final HorizontalGuideComposite.GuideCellHolder cell;
    /**
     * Stored only so that both result tasks can pass it to handleWatchlistResult. This class never
     * reads it.
     */
    final boolean enable;

    ScheduleEventListener(ScreenStateStore.ActionType actionType, TextView view, HorizontalGuideComposite.GuideCellHolder cell, boolean enable)
    {
        this.actionType = actionType;
        this.view = view;
        this.cell = cell;
        this.enable = enable;
    }

    @Override
    public void onSuccess(DmChannel channel, DmEvent event)
    {
        TaskRunner.post(new ScheduleSuccessTask(this, channel, event));
    }

    @Override
    public void onError(DmChannel channel, DmEvent event, Exception error)
    {
        // The failure is queued, not handled here. The view keeps its current state until the
        // posted task executes.
        TaskRunner.post(new ScheduleFailureTask(this, channel, event, error));
    }
}
