package com.cisco.veop.client.widgets;

import com.cisco.veop.client.ClientUiCommon;

/**
 * What the event scroller items share.
 */
public class EventScrollerItemCommon {
    /** The branding of an item: whether its play icon shows. */
    public static class ItemBranding {
        private ClientUiCommon.Visibility playIconVisibility = ClientUiCommon.Visibility.DEFAULT;

        public ClientUiCommon.Visibility getPlayIconVisibility() {
            return playIconVisibility;
        }

        public void setPlayIconVisibility(ClientUiCommon.Visibility playIconVisibility) {
            this.playIconVisibility = playIconVisibility;
        }
    }
}
