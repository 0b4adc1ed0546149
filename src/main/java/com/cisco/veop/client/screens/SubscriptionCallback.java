/*
 * Receives the result of a subscribe request and posts it to the task runner. onSuccess posts
 * SubscriptionSuccessTask and onError posts SubscriptionFailureTask. Each task reads the view,
 * action type and params from the SubscriptionConfirmHandler that sent the request.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Callback for subscription results.
 */
class SubscriptionCallback implements DmRequestManager.DmRequestCallback {

    /**
     * This is the confirmation handler that issued the subscribe call. The tasks read the view,
     * action type and params from it.
     */
    final SubscriptionConfirmHandler handler;

    SubscriptionCallback(SubscriptionConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(DmChannel dmChannel, DmEvent dmEvent) {
        TaskRunner.post(new SubscriptionSuccessTask(this, dmChannel, dmEvent));
    }

    @Override
    public void onError(DmChannel dmChannel, DmEvent dmEvent, Exception exception) {
        TaskRunner.post(new SubscriptionFailureTask(this, dmChannel, dmEvent, exception));
    }
}
