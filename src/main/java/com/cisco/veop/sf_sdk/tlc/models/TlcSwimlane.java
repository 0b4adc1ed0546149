/*
 * Reads a swimlane's fields from its JSON once at construction, and answers parameter lookups from
 * the params object it keeps.
 */
package com.cisco.veop.sf_sdk.tlc.models;

import org.json.JSONObject;

/**
 * A swimlane of a TLC screen: its id, title, the UI function that fills it and its parameters.
 */
public class TlcSwimlane
{
    private final String id;
    private final String title;
    private final String uiFunctionName;
    private final JSONObject params;

    public TlcSwimlane(JSONObject json)
    {
        id = json.optString("id", null);
        title = json.optString("title", null);
        uiFunctionName = json.optString("uiFunctionName", null);
        params = json.optJSONObject("params");
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUiFunctionName()
    {
        return uiFunctionName;
    }

    public String getParam(String key)
    {
        return param(params, key);
    }

    /**
     * Also used by TlcScreen. Returns null when there is no params object or when the key is
     * missing or JSON null, since isNull covers both. Any other value goes through optString,
     * which turns it into text, so 5 gives "5".
     */
    static String param(JSONObject params, String key)
    {
        return params == null || params.isNull(key) ? null : params.optString(key, null);
    }
}
