package com.cisco.veop.sf_sdk.tlc.models;

import org.json.JSONObject;

/**
 * The action of a TLC menu header: on which trigger, to which target screen and URL, and for a
 * function action its type and UI function name.
 */
public class TlcAction
{
    private final String trigger;
    private final String target;
    private final String url;
    private final String type;
    private final String uiFunctionName;

    public TlcAction(JSONObject json)
    {
        // Without a "trigger" the action fires on "ok", and the other fields are null when absent.
        // A JSON null value is read by optString as the text "null".
        trigger = json.optString("trigger", "ok");
        target = json.optString("target", null);
        url = json.optString("url", null);
        type = json.optString("type", null);
        uiFunctionName = json.optString("uiFunctionName", null);
    }

    public String getTrigger()
    {
        return trigger;
    }

    public String getTarget()
    {
        return target;
    }

    public String getUrl()
    {
        return url;
    }

    public String getType()
    {
        return type;
    }

    public String getUiFunctionName()
    {
        return uiFunctionName;
    }
}
