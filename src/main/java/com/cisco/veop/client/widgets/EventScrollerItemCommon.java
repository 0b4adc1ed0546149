package com.cisco.veop.client.widgets;

import java.io.Serializable;

/** The items of an event scroller (issue 11, minimal: the builder "See All" hands its screen). */
public class EventScrollerItemCommon {

    /** How the items of a section are shown: its title, section id and type, and item layout. */
    public static class Builder implements Serializable {
        public String title;
        public int sectionId;
        public String sectionType;
        public String layout;

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setSectionId(int sectionId) { this.sectionId = sectionId; return this; }

        public Builder setSectionType(String sectionType) { this.sectionType = sectionType; return this; }

        public Builder setLayout(String layout) { this.layout = layout; return this; }
    }
}
