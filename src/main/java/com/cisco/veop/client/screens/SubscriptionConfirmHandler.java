/*
 * Reacts to the user's answer on a subscription confirmation message. The message is always
 * dismissed. A true answer disables the view and sends a subscribe request for the channel and
 * event, with a SubscriptionCallback that posts the result. A false answer re-enables the view
 * instead.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

/**
 * Subscription confirmation callback — sends the subscribe request on approval.
 */
final class SubscriptionConfirmHandler extends NotificationManager.DefaultItemListener {

    final TextView view;
    final DmChannel channel;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    final ScreenStateStore.ActionParams params;

    SubscriptionConfirmHandler(TextView view, DmChannel channel, DmEvent event,
            ScreenStateStore.ActionType actionType, ScreenStateStore.ActionParams params) {
        this.view = view;
        this.channel = channel;
        this.event = event;
        this.actionType = actionType;
        this.params = params;
    }

    @Override
    public void onUpdate(NotificationManager.MessageItem msg, Object result) {
        NotificationManager.getInstance().dismiss(msg);
        // The result is unboxed, so it must be a non-null Boolean; otherwise this line throws
        // after the dismiss.
        if ((boolean) result) {
            // The view stays disabled while the request runs. Nothing shown here enables it again
            // on this path.
            view.setEnabled(false);
            DmRequestManager.getInstance().subscribe(channel, event, new SubscriptionCallback(this));
        } else {
            // A declined confirmation enables the view again, so the action can be offered once
            // more.
            view.setEnabled(true);
        }
    }
}
