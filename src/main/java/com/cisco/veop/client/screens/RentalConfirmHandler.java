/*
 * Reacts to the user's answer on a rental confirmation message. The message is always dismissed
 * first. On a true answer the view is disabled and a purchase is started for the event, with a
 * RentalActionCallback whose tasks read this handler's fields to report the result. A false answer
 * only dismisses the message.
 */
package com.cisco.veop.client.screens;

import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_ui.utils.NotificationManager;

/**
 * Rental confirmation callback. Dismisses the message and, if the user confirmed,
 * disables the view and starts the purchase with the offer type that matches the menu type.
 */
final class RentalConfirmHandler extends NotificationManager.DefaultItemListener {

    final TextView view;
    final ScreenStateStore.ActionMenuType menuType;
    final DmEvent event;
    final ScreenStateStore.ActionType actionType;
    final DmChannel channel;
    final ScreenStateStore.ActionParams params;

    RentalConfirmHandler(TextView view, ScreenStateStore.ActionMenuType menuType, DmEvent event,
            ScreenStateStore.ActionType actionType, DmChannel channel, ScreenStateStore.ActionParams params) {
        this.view = view;
        this.menuType = menuType;
        this.event = event;
        this.actionType = actionType;
        this.channel = channel;
        this.params = params;
    }

    @Override
    public void onUpdate(NotificationManager.MessageItem msg, Object result) {
        NotificationManager.getInstance().dismiss(msg);
        // The result is unboxed as a boolean, so it must be a non-null Boolean; anything else
        // throws here, after the message has already been dismissed.
        if ((boolean) result) {
            // The view is disabled before the purchase starts. Unlike the subscription handlers, a
            // false answer does not change the view's enabled state.
            view.setEnabled(false);
            // TVOD is the default. A null menu type, or any type other than the two checked below,
            // keeps it. For example, ACTION_MENU_VOD_BOX_SET gives BUNDLE and
            // ACTION_MENU_SVOD_PACKAGE_PAGE gives SVOD.
            ClientUiCommon.OfferType offerType = ClientUiCommon.OfferType.TVOD;
            if (menuType != null && menuType == ScreenStateStore.ActionMenuType.ACTION_MENU_VOD_BOX_SET) {
                offerType = ClientUiCommon.OfferType.BUNDLE;
            } else if (menuType != null
                    && menuType == ScreenStateStore.ActionMenuType.ACTION_MENU_SVOD_PACKAGE_PAGE) {
                offerType = ClientUiCommon.OfferType.SVOD;
            }
            // ScreenStateStore.purchaseSource is a static field, so its value is read at the
            // moment the purchase starts.
            PurchaseManager.getInstance().purchaseEventWithOffer(
                    event, offerType, ScreenStateStore.purchaseSource, new RentalActionCallback(this));
        }
    }
}
