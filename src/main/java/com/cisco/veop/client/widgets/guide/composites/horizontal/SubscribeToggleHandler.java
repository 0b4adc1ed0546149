/*
 * Acts on the user's answer to a NotificationManager message about subscribing a guide cell. The
 * message is dismissed first in both branches. On true, the view is disabled and a
 * DmRequestManager subscribe request is sent through a SubscribeCallbackAdapter, whose tasks later
 * read this handler's fields. On false, the view is re-enabled.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

final class SubscribeToggleHandler extends NotificationManager.DefaultItemListener
{
    final TextView view;
    final DmChannel channel;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    /**
     * Read by the result tasks, not by onUpdate. It is stored here so the tasks can reach it
     * through the adapter.
     */
    final HorizontalGuideComposite.GuideCellHolder cell;

    SubscribeToggleHandler(final TextView view, final DmChannel channel, final DmEvent event, final ScreenStateStore.ActionType actionType, final HorizontalGuideComposite.GuideCellHolder cell)
    {
        this.view = view;
        this.channel = channel;
        this.event = event;
        this.actionType = actionType;
        this.cell = cell;
    }

    @Override
    public void onUpdate(final NotificationManager.MessageItem messageItem, final Object result)
    {
        // Dismissal happens before the result is inspected, so the message is gone even if the
        // cast below throws.
        NotificationManager.getInstance().dismiss(messageItem);
        // The result must be a Boolean. A null result throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        if ((Boolean) result) {
            // Disabled before the request is sent. Nothing in this class re-enables the view on
            // this branch, so it stays disabled until the result path changes it.
            this.view.setEnabled(false);
            DmRequestManager.getInstance().subscribe(this.channel, this.event, new SubscribeCallbackAdapter(this));
        }
        else {
            // On a declined answer no request is made, and the view becomes usable again.
            this.view.setEnabled(true);
        }
    }
}
