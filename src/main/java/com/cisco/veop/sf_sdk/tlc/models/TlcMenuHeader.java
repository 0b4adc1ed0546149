package com.cisco.veop.sf_sdk.tlc.models;

import org.json.JSONObject;

/**
 * A menu header of a TLC screen: an entry of its menu with the action it runs.
 */
public class TlcMenuHeader
{
    private final String id;
    private final String title;
    private final String type;
    private final TlcAction action;

    public TlcMenuHeader(JSONObject json)
    {
        // Missing fields give null.
        id = json.optString("id", null);
        title = json.optString("title", null);
        type = json.optString("type", null);
        JSONObject actionJson = json.optJSONObject("action");
        // A missing or non-object "action" leaves action null, so callers must check before use.
        action = actionJson == null ? null : new TlcAction(actionJson);
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * The header's type, or null when the configuration gives none.
     */
    public String getType()
    {
        return type;
    }

    public TlcAction getAction()
    {
        return action;
    }
}
