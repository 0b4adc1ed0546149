/*
 * Receives the outcome of a watchlist request and defers it to the task runner. onSuccess posts
 * ContentLoadSuccessTask and onError posts ContentLoadFailureTask. Each task reads the action
 * type, view, params and refresh flag captured here, and both tasks call the same
 * handleWatchlistResult.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Watchlist callback that posts each result to the screen as a task.
 */
final class ContentLoadListener implements WatchlistManager.WatchlistCallback {

    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final ScreenStateStore.ActionParams params;
    /**
     * The flag is captured once at construction and passed unchanged by both tasks as the last
     * argument of handleWatchlistResult.
     */
    final boolean refresh;

    ContentLoadListener(ScreenStateStore.ActionType actionType, TextView view, ScreenStateStore.ActionParams params, boolean refresh) {
        this.actionType = actionType;
        this.view = view;
        this.params = params;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(DmChannel dmChannel, DmEvent dmEvent) {
        TaskRunner.post(new ContentLoadSuccessTask(this, dmChannel, dmEvent));
    }

    @Override
    public void onError(DmChannel dmChannel, DmEvent dmEvent, Exception exception) {
        // The exception is kept in the task, so it reaches handleWatchlistResult only when the
        // task runs.
        TaskRunner.post(new ContentLoadFailureTask(this, dmChannel, dmEvent, exception));
    }
}
