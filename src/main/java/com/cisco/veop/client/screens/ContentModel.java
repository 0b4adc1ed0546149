/*
 * Holds the settings of one content section of a search screen in public fields, each with a
 * setter; only the source has a getter, so the others are read as fields.
 */
package com.cisco.veop.client.screens;

/** Model of content sections. */
public class ContentModel {

    /** One content section of a search screen. */
    public static class ContentSection {
        public String source;
        public String displayType;
        public String resolution;
        public String sort;

        public void setSource(String value) { this.source = value; }

        public void setDisplayType(String value) { this.displayType = value; }

        public void setResolution(String value) { this.resolution = value; }

        public void setSort(String value) { this.sort = value; }

        public String getSource() { return source; }
    }
}
