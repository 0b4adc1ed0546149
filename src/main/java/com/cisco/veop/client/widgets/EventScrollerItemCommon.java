package com.cisco.veop.client.widgets;

import com.cisco.veop.client.ClientUiCommon;
import java.io.Serializable;

/**
 * What the event scroller items share.
 */
public class EventScrollerItemCommon {
    /** The branding of an item: whether its play icon shows. */
    public static class ItemBranding {
        /**
         * Stays DEFAULT until set.
         */
        private ClientUiCommon.Visibility playIconVisibility = ClientUiCommon.Visibility.DEFAULT;

        public ClientUiCommon.Visibility getPlayIconVisibility() {
            return playIconVisibility;
        }

        public void setPlayIconVisibility(ClientUiCommon.Visibility playIconVisibility) {
            this.playIconVisibility = playIconVisibility;
        }
    }

    /** How the items of a section are shown: its title, section id and type, and item layout. */
    public static class Builder implements Serializable {
        /**
         * The fields are Strings and an int, so the builder serializes as it is. A field added
         * here must be serializable too.
         */
        public String title;
        public int sectionId;
        public String sectionType;
        public String layout;

        /**
         * Each setter returns this, so the setters can be chained.
         */
        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setSectionId(int sectionId) { this.sectionId = sectionId; return this; }

        public Builder setSectionType(String sectionType) { this.sectionType = sectionType; return this; }

        public Builder setLayout(String layout) { this.layout = layout; return this; }
    }
}
