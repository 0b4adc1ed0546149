/*
 * Runs on the task runner after a purchase succeeds. It calls ScreenStateStore.onPurchaseResponse,
 * then passes the confirmation handler's context and the event, with no exception, to
 * handlePurchaseResult.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a successful purchase.
 */
class RentalSuccessTask implements TaskRunner.Task {

    final RentalActionCallback callback;
    final DmEvent event;

    RentalSuccessTask(RentalActionCallback callback, DmEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void execute() {
        ScreenStateStore.onPurchaseResponse();
        RentalConfirmHandler h = callback.handler;
        // The event comes from the purchase result, not from the handler's own event field.
        ScreenStateStore.handlePurchaseResult(h.actionType, h.channel, event, h.view, h.menuType, h.params, null);
    }
}
