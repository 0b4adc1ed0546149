package com.cisco.veop.sf_sdk.appserver.ux_api;

import com.cisco.veop.sf_sdk.dm.DmAction;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.List;

/**
 * Reads an array of action objects (for the store classification parser).
 */
public class ActionListParser {

    private static ActionListParser instance;

    protected ActionListParser() {
    }

    /**
     * Made on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ActionListParser getInstance() {
        if (instance == null) {
            instance = new ActionListParser();
        }
        return instance;
    }

    /** The parser is on the array's START_ARRAY; each object in it is added as an action. */
    public void parseActions(JsonParser jp, JsonStreamContext context, List<DmAction> actions) throws IOException {
        // Anything but an array is skipped whole, leaving the list as it was.
        if (jp.getCurrentToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        // Reading stops at the first token that does not start an object, normally END_ARRAY.
        while (jp.nextToken() == JsonToken.START_OBJECT) {
            DmAction action = DmAction.obtainInstance();
            // The context passed is the array's (the parent of the object's own context).
            DmAction.fromJson(jp, jp.getParsingContext().getParent(), action);
            actions.add(action);
        }
    }
}
