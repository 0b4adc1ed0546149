package com.cisco.veop.client.model;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One swimlane (of the hub or a search screen): its items (events, channels or classifications)
 * and how its tiles show them.
 */
public class SwimlaneDataModel {
    /**
     * Public and also set through setContentParams; both write this one field, so getContentParams
     * and contentParams() always agree.
     */
    public ContentParams contentParams;
    /**
     * Starts as an empty list, so getItems gives null only if setItems was passed null.
     */
    private List<Object> items = new ArrayList<Object>();
    // The hub's swimlanes: the section or classification they show and their titles.
    public String id;
    public String title;
    public DmStoreClassification classification;
    public Object dataObject;
    public int sectionId;
    public String sectionType;
    public Serializable sectionParams;
    /**
     * 16:9 unless the swimlane sets another ratio.
     */
    public ClientUiCommon.AspectRatio aspectRatio = ClientUiCommon.AspectRatio.RESOLUTION_16_9;
    private ClientUiCommon.SwimlaneType swimlaneType = null;
    // The kind of the items' images its tiles show: posters unless the swimlane names another.
    private DmImage.ResolutionType imageResolution = DmImage.ResolutionType.POSTER;
    /**
     * The play icon starts at its default visibility, play is disabled, and there is no play mode
     * or action handler until set.
     */
    private ClientUiCommon.Visibility playIconVisibility = ClientUiCommon.Visibility.DEFAULT;
    private ClientUiCommon.PlayMode playMode = null;
    private boolean playEnabled = false;
    private Object actionHandler = null;

    public void setContentParams(ContentParams value) { this.contentParams = value; }

    public ContentParams getContentParams() {
        return contentParams;
    }

    public List<Object> getItems() {
        return items;
    }

    public ClientUiCommon.SwimlaneType getSwimlaneType() {
        return swimlaneType;
    }

    public void setSwimlaneType(ClientUiCommon.SwimlaneType swimlaneType) {
        this.swimlaneType = swimlaneType;
    }

    public DmImage.ResolutionType getImageResolution() {
        return imageResolution;
    }

    public void setImageResolution(DmImage.ResolutionType imageResolution) {
        this.imageResolution = imageResolution;
    }

    public ClientUiCommon.Visibility getPlayIconVisibility() {
        return playIconVisibility;
    }

    public void setPlayIconVisibility(ClientUiCommon.Visibility playIconVisibility) {
        this.playIconVisibility = playIconVisibility;
    }

    public ClientUiCommon.PlayMode getPlayMode() {
        return playMode;
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    /** What handles a tile's action; null when the swimlane's tiles have none. */
    public Object getActionHandler() {
        return actionHandler;
    }

    /** The items loaded anew: they replace the list (which the earlier holders keep). */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    public ContentParams contentParams() { return contentParams; }

    /**
     * Returns the same list as getItems, not a copy, so changes through it show in the model.
     */
    public List<Object> items() { return items; }

    /**
     * The title as set, with no fallback; defaultTitle gives the fallback.
     */
    public String mainTitle() { return title; }

    /** The title when the section names none: the classification's, else the section's. */
    public String defaultTitle() {
        // A classification's title wins even when it is null; contentParams is consulted only when
        // there is no classification.
        if (classification != null) return classification.title;
        // Without contentParams, the swimlane's own title is used.
        return contentParams != null ? contentParams.title : title;
    }

    public int sectionId() { return sectionId; }

    public String sectionType() { return sectionType; }

    public Serializable sectionParams() { return sectionParams; }

    public Object dataObject() { return dataObject; }

    public String getTitle() { return title; }

    public ClientUiCommon.AspectRatio getAspectRatio() { return aspectRatio; }
}
