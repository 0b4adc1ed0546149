package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screens.ScreenStateStore;

/**
 * What a Watch request keeps for its result task: the action, the button and the guide cell.
 * Written from its callers (WatchSuccessTask, WatchFailureTask).
 */
class WatchHandler {
    final ScreenStateStore.ActionType actionType;
    final TextView view;
    final HorizontalGuideComposite.GuideCellHolder cell;

    /**
     * The fields are final and set only here; the success and failure tasks read them after the
     * request ends.
     */
    WatchHandler(ScreenStateStore.ActionType actionType, TextView view, HorizontalGuideComposite.GuideCellHolder cell) {
        this.actionType = actionType;
        this.view = view;
        this.cell = cell;
    }
}
