/*
 * Acts on the user's answer to a NotificationManager message about buying a guide event as TVOD.
 * The message is always dismissed. On true, the view is disabled and PurchaseManager.purchaseEvent
 * is called with OfferType.TVOD through a TvodCallbackAdapter. On false, nothing else happens, so
 * the view keeps whatever enabled state it had.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.client.screens.ScreenStateStore;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

final class TvodToggleHandler extends NotificationManager.DefaultItemListener
{
    final TextView view;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    /**
     * Not used in the purchase call. It is kept so the result tasks can pass a channel, which the
     * purchase callback does not provide.
     */
    final DmChannel channel;
    final HorizontalGuideComposite.GuideCellHolder cell;

    TvodToggleHandler(final TextView view, final DmEvent dmEvent, final ScreenStateStore.ActionType actionType, final DmChannel dmChannel, final HorizontalGuideComposite.GuideCellHolder guideCellHolder)
    {
        this.view = view;
        this.event = dmEvent;
        this.actionType = actionType;
        this.channel = dmChannel;
        this.cell = guideCellHolder;
    }

    @Override
    public void onUpdate(final NotificationManager.MessageItem messageItem, final Object result)
    {
        // Dismissal comes first, so the message closes even if the Boolean cast below throws.
        NotificationManager.getInstance().dismiss(messageItem);
        // A null result throws NullPointerException on unboxing, and a non-Boolean result throws
        // ClassCastException. There is no else branch, unlike the subscribe and unsubscribe
        // handlers.
        if ((Boolean) result) {
            // Disabled before the purchase starts. Nothing in this class re-enables the view.
            this.view.setEnabled(false);
            PurchaseManager.getInstance().purchaseEvent(this.event, ClientUiCommon.OfferType.TVOD, new TvodCallbackAdapter(this));
        }
    }
}
