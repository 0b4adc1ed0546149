/*
 * Reacts to the user's answer on an unsubscribe confirmation message. The message is always
 * dismissed. A true answer disables the view and sends an unsubscribe request with an
 * UnsubscribeCallback that posts the outcome. A false answer enables the view again.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

/**
 * Unsubscribe confirmation callback — sends the unsubscribe request on approval.
 */
final class UnsubscribeConfirmHandler extends NotificationManager.DefaultItemListener {

    final TextView view;
    final DmChannel channel;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    final ScreenStateStore.ActionParams params;

    UnsubscribeConfirmHandler(TextView view, DmChannel channel, DmEvent event,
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
        // The result is unboxed, so it must be a non-null Boolean; any other value throws here
        // after the message is gone.
        if ((boolean) result) {
            view.setEnabled(false);
            // The view was disabled just before this call and is not re-enabled on this path.
            DmRequestManager.getInstance().unsubscribe(channel, event, new UnsubscribeCallback(this));
        } else {
            // A declined confirmation leaves the view usable again.
            view.setEnabled(true);
        }
    }
}
