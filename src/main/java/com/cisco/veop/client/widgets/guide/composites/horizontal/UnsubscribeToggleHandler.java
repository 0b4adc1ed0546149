/*
 * Acts on the user's answer to a NotificationManager message about unsubscribing a guide cell. The
 * message is dismissed first. On true, the view is disabled and a DmRequestManager unsubscribe
 * request is sent through an UnsubscribeCallbackAdapter, whose tasks read this handler's fields.
 * On false, the view is re-enabled and no request is made.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.screendata.DmRequestManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

final class UnsubscribeToggleHandler extends NotificationManager.DefaultItemListener
{
    final TextView view;
    final DmChannel channel;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    /**
     * Not used by onUpdate. It is read by the result tasks through the adapter.
     */
    final HorizontalGuideComposite.GuideCellHolder cell;

    UnsubscribeToggleHandler(final TextView view, final DmChannel dmChannel, final DmEvent dmEvent, final ScreenStateStore.ActionType actionType, final HorizontalGuideComposite.GuideCellHolder guideCellHolder)
    {
        this.view = view;
        this.channel = dmChannel;
        this.event = dmEvent;
        this.actionType = actionType;
        this.cell = guideCellHolder;
    }

    @Override
    public void onUpdate(final NotificationManager.MessageItem messageItem, final Object result)
    {
        // Dismissal happens before the result is inspected, so the message closes even if the cast
        // below fails.
        NotificationManager.getInstance().dismiss(messageItem);
        // A null result throws NullPointerException on unboxing, and a non-Boolean result throws
        // ClassCastException.
        if ((Boolean) result) {
            // Disabled before the request is sent, and this class never re-enables it on this
            // branch. Any later change comes from the result path.
            this.view.setEnabled(false);
            DmRequestManager.getInstance().unsubscribe(this.channel, this.event, new UnsubscribeCallbackAdapter(this));
        }
        else {
            // The user declined, so nothing is sent and the view is made usable again.
            this.view.setEnabled(true);
        }
    }
}
