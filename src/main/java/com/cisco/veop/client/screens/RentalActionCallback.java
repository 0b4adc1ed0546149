/*
 * Receives a purchase result and posts it to the task runner. onSuccess posts RentalSuccessTask
 * and onError posts RentalFailureTask. Each task reaches the confirmation handler's context
 * through this callback.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Callback for purchase results.
 */
class RentalActionCallback implements PurchaseManager.EventListener {

    /**
     * The handler is the RentalConfirmHandler that started the purchase. The tasks read its action
     * type, channel, view, menu type and params.
     */
    final RentalConfirmHandler handler;

    RentalActionCallback(RentalConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(DmEvent dmEvent) {
        TaskRunner.post(new RentalSuccessTask(this, dmEvent));
    }

    @Override
    public void onError(DmEvent dmEvent, Exception exception) {
        TaskRunner.post(new RentalFailureTask(this, dmEvent, exception));
    }
}
