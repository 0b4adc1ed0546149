package com.cisco.veop.client.widgets;

/**
 * The tab bar of the mobile layout.
 */
public class TabBarWidget {
    /** The tabs a tab bar can hold. */
    public enum WidgetTabType {
        /**
         * Reordering the constants changes their ordinals and compareTo order.
         */
        GUIDE,
        SEARCH,
        SETTINGS,
        REGISTER
    }
}
