/*
 * Holds one purchase offer as public fields with setters: identifying keys, name and type, a price
 * with its currency symbol, a marketing message, three flags, and lists of products and images.
 * DmEvent.fromJson collects offers of this type into a purchases list that it keeps in the event's
 * extendedParams.
 */
package com.cisco.veop.sf_sdk.dm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Model Type: an offer (a subscription or rental option) with its price, its products and
 * its images.
 */
public class DmOffer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String offerKey = "";
    public String offerType = "";
    public String offerName = "";
    public String purchaseOptionKey = "";
    /** The price in the smallest unit of the currency. */
    public int price = 0;
    /**
     * The symbol only labels the price, and no conversion is done here; for example, a price of
     * 499 in a two-decimal currency stands for 4.99.
     */
    public String currencySymbol = "";
    public String marketingMsg = "";
    public boolean isAssociatedChannels = false;
    public boolean isAssociatedVODs = false;
    public boolean isAuthorized = false;
    /**
     * Both lists are final and start empty; callers add to them directly.
     */
    public final List<DmProduct> products = new ArrayList<DmProduct>();
    public final List<DmImage> images = new ArrayList<DmImage>();

    public String getOfferKey() {
        return offerKey;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    /**
     * Returns offerName under a shorter accessor name.
     */
    public String getName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setPurchaseOptionKey(String purchaseOptionKey) {
        this.purchaseOptionKey = purchaseOptionKey;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setMarketingMsg(String marketingMsg) {
        this.marketingMsg = marketingMsg;
    }

    public void setIsAssociatedChannels(boolean isAssociatedChannels) {
        this.isAssociatedChannels = isAssociatedChannels;
    }

    public void setIsAssociatedVODs(boolean isAssociatedVODs) {
        this.isAssociatedVODs = isAssociatedVODs;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    @Override
    public String toString() {
        return "DmOffer: offerKey: " + offerKey + ", offerName: " + offerName + ", price: " + price;
    }
}
