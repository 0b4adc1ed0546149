package com.cisco.veop.client;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.io.Serializable;

import app.json.decode.registry.Purchases;
import app.listeners.AppContext;

/** The client's texts (the dictionary strings) and what it reads off events for display. */
public class ClientDictionary {
    private static final String PURCHASES = "EVENT_EXTENDED_PARAMS_PURCHASES";

    /** The dictionary text of the string resource, in the current language. */
    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static Purchases.PurchaseList getTvodPurchases(DmEvent event) {
        return purchasesOfType(event, "TVOD");
    }

    public static Purchases.PurchaseList getBundlePurchases(DmEvent event) {
        return purchasesOfType(event, "BUNDLE");
    }

    /** The event's first image; with channelFallback the channel's image when the event has none. */
    public static DmImage getEventImage(DmEvent event, boolean channelFallback) {
        if (event == null) {
            return null;
        }
        if (!event.images.isEmpty()) {
            return event.images.get(0);
        }
        return channelFallback && !event.channelImages.isEmpty() ? event.channelImages.get(0) : null;
    }

    /** The event's offers of the type; null when the event has no purchases. */
    private static Purchases.PurchaseList purchasesOfType(DmEvent event, String type) {
        Serializable all = event == null ? null : event.extendedParams.get(PURCHASES);
        if (!(all instanceof Purchases.PurchaseList)) {
            return null;
        }
        Purchases.PurchaseList list = new Purchases.PurchaseList();
        for (Purchases.Offer offer : ((Purchases.PurchaseList) all).offers) {
            if (type.equals(offer.offerType)) {
                list.offers.add(offer);
            }
        }
        return list;
    }
}
