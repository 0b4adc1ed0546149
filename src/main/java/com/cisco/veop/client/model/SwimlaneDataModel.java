package com.cisco.veop.client.model;

import com.cisco.veop.client.screens.ContentSections.ContentParams;

/** A swimlane of a search screen. */
public class SwimlaneDataModel {
    public ContentParams contentParams;

    public void setContentParams(ContentParams value) { this.contentParams = value; }
}
