package com.cisco.veop.client.model;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A swimlane: its section, the classification it shows and the items loaded for it. */
public class SwimlaneDataModel {
    public ContentParams contentParams;
    public String id;
    public String title;
    public List<Object> items = new ArrayList<>();
    public DmStoreClassification classification;
    public Object dataObject;
    public int sectionId;
    public String sectionType;
    public Serializable sectionParams;
    public ClientUiCommon.AspectRatio aspectRatio = ClientUiCommon.AspectRatio.RESOLUTION_16_9;
    public ClientUiCommon.SwimlaneType swimlaneType = ClientUiCommon.SwimlaneType.SWIMLANE;

    public void setContentParams(ContentParams value) { this.contentParams = value; }

    public ContentParams contentParams() { return contentParams; }

    public List<Object> items() { return items; }

    public String mainTitle() { return title; }

    /** The title when the section names none: the classification's, else the section's. */
    public String defaultTitle() {
        if (classification != null) return classification.title;
        return contentParams != null ? contentParams.title : title;
    }

    public int sectionId() { return sectionId; }

    public String sectionType() { return sectionType; }

    public Serializable sectionParams() { return sectionParams; }

    public Object dataObject() { return dataObject; }

    public String getTitle() { return title; }

    public ClientUiCommon.AspectRatio getAspectRatio() { return aspectRatio; }

    public ClientUiCommon.SwimlaneType getSwimlaneType() { return swimlaneType; }
}
