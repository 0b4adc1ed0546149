/*
 * Decodes one event object from a Jackson token stream into a new DmEvent, through a lazily made
 * shared instance of this value reader.
 */
package com.cisco.veop.sf_sdk.appserver.ux_api;

import app.json.decode.ParamWriter;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads one event object: the fields of the event model.
 */
public class EventParser extends ParamWriter.JsonValueReader {

    private static EventParser instance;

    protected EventParser() {
    }

    public static synchronized EventParser getInstance() {
        if (instance == null) {
            instance = new EventParser();
        }
        return instance;
    }

    @Override
    public Object createResult() {
        return new DmEvent();
    }

    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        // When the parser is not yet on START_OBJECT, for example still on the field name before
        // it, one step forward reaches the object before DmEvent.fromJson reads its fields.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.nextToken();
        }
        DmEvent event = new DmEvent();
        DmEvent.fromJson(jp, context, event);
        return event;
    }
}
