package com.cisco.veop.client.model;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.util.ArrayList;
import java.util.List;

/**
 * One swimlane (of the hub or a search screen): its items (events, channels or classifications)
 * and how its tiles show them.
 */
public class SwimlaneDataModel {
    public ContentParams contentParams;
    private final List<Object> items = new ArrayList<Object>();
    private ClientUiCommon.SwimlaneType swimlaneType = null;
    private DmImage.ResolutionType imageResolution = null;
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
}
