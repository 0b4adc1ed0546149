/*
 * Receives the result of an unsubscribe request and posts it to the task runner. onSuccess posts
 * UnsubscribeSuccessTask and onError posts UnsubscribeFailureTask. Both tasks read the view,
 * action type and params from the UnsubscribeConfirmHandler.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/**
 * Callback for unsubscribe results.
 */
class UnsubscribeCallback implements DmRequestManager.DmRequestCallback {

    /**
     * This is the confirmation handler that issued the unsubscribe call. The tasks read its view,
     * action type and params.
     */
    final UnsubscribeConfirmHandler handler;

    UnsubscribeCallback(UnsubscribeConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(DmChannel dmChannel, DmEvent dmEvent) {
        TaskRunner.post(new UnsubscribeSuccessTask(this, dmChannel, dmEvent));
    }

    @Override
    public void onError(DmChannel dmChannel, DmEvent dmEvent, Exception exception) {
        TaskRunner.post(new UnsubscribeFailureTask(this, dmChannel, dmEvent, exception));
    }
}
