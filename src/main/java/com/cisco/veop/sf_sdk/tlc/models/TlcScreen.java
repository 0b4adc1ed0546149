/*
 * Parses one screen's JSON once, in the constructor, into menu headers, swimlanes and storyline
 * labels, each in its array's order, and keeps the params object for lookups. The getters return
 * read-only views, and getParam goes through TlcSwimlane.param, so screen and swimlane parameters
 * resolve the same way.
 */
package com.cisco.veop.sf_sdk.tlc.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The configuration of one locally served (tlc://) screen: its parameters, menu headers,
 * swimlanes and storyline labels, read from its JSON object.
 */
public class TlcScreen
{
    private final JSONObject params;
    private final List<TlcMenuHeader> menuHeaders = new ArrayList<>();
    private final List<TlcSwimlane> swimlanes = new ArrayList<>();
    private final List<TlcStorylineLabel> storylineLabels = new ArrayList<>();

    public TlcScreen(JSONObject json)
    {
        // Null when the key is absent or is not an object; getParam handles that case.
        this.params = json.optJSONObject("params");
        JSONArray headers = json.optJSONArray("menuHeaders");
        // The null check in the loop condition turns a missing array into an empty list instead of
        // an exception.
        for (int i = 0; headers != null && i < headers.length(); i++)
        {
            menuHeaders.add(new TlcMenuHeader(headers.optJSONObject(i)));
        }
        JSONArray lanes = json.optJSONArray("swimlanes");
        for (int i = 0; lanes != null && i < lanes.length(); i++)
        {
            swimlanes.add(new TlcSwimlane(lanes.optJSONObject(i)));
        }
        JSONArray labels = json.optJSONArray("storylineLabels");
        for (int i = 0; labels != null && i < labels.length(); i++)
        {
            JSONObject label = labels.optJSONObject(i);
            storylineLabels.add(new TlcStorylineLabel(label.optString("id", null), label.optString("title", null)));
        }
    }

    /**
     * A parameter of the screen, or null when it has none of that name.
     */
    public String getParam(String key)
    {
        return TlcSwimlane.param(params, key);
    }

    public List<TlcMenuHeader> getMenuHeaders()
    {
        // A read-only view of the list: callers cannot add to it, and the constructor is the only
        // place that fills it.
        return Collections.unmodifiableList(menuHeaders);
    }

    public List<TlcSwimlane> getSwimlanes()
    {
        return Collections.unmodifiableList(swimlanes);
    }

    public List<TlcStorylineLabel> getStorylineLabels()
    {
        return Collections.unmodifiableList(storylineLabels);
    }
}
