/*
 * Runs on the task runner after a purchase fails. It calls ScreenStateStore.onPurchaseResponse
 * first, then hands the confirmation handler's context, the event and the exception to
 * handlePurchaseResult.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Handles a failed purchase.
 */
class RentalFailureTask implements TaskRunner.Task {

    final RentalActionCallback callback;
    final DmEvent event;
    final Exception exception;

    RentalFailureTask(RentalActionCallback callback, DmEvent event, Exception exception) {
        this.callback = callback;
        this.event = event;
        this.exception = exception;
    }

    @Override
    public void execute() {
        // onPurchaseResponse is called before the result is handled, in the same order as in
        // RentalSuccessTask.
        ScreenStateStore.onPurchaseResponse();
        RentalConfirmHandler h = callback.handler;
        ScreenStateStore.handlePurchaseResult(h.actionType, h.channel, event, h.view, h.menuType, h.params, exception);
    }
}
