package com.cisco.veop.client;

/** The client's shared UI settings and types. */
public class ClientUiCommon {
    /** How an event is bought: a rental or purchase (TVOD), a box set (BUNDLE), a package (SVOD). */
    public enum OfferType {
        TVOD,
        BUNDLE,
        SVOD
    }
}
