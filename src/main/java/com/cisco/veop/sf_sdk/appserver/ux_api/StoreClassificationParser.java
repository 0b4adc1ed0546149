package com.cisco.veop.sf_sdk.appserver.ux_api;

import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class which provides methods for parsing JSON-encoded classification objects
 */
public class StoreClassificationParser extends app.json.decode.StoreClassificationParser {

    /**
     * Holds the shared parser once created; getInstance is synchronized so only one instance is
     * ever built.
     */
    private static app.json.decode.StoreClassificationParser instance;

    /**
     * Provides a singleton reference to a common parser instance
     */
    public synchronized static app.json.decode.StoreClassificationParser getInstance() {
        if (instance == null) {
            instance = new StoreClassificationParser();
        }

        return instance;
    }

    /**
     * constructor
     */
    protected StoreClassificationParser() {
    }

    /**
     * invoked to parse the sub-categories from a JSON-encoded classification object
     * 
     * @param jp the parser for reading the current JSON-encoded "categories" (ie. classifications) array
     * @param context the context of the current JSON-encoded "categories" (ie. classifications) array
     * @param classification the classification to which the parsed sub-categories are added
     */
    @Override
    protected void parseCategories(JsonParser jp, JsonStreamContext context, DmStoreClassification classification) throws IOException {
        JsonToken t = jp.getCurrentToken();
        if (t == JsonToken.START_ARRAY) {
            for (t = jp.nextToken(); t == JsonToken.START_OBJECT; t = jp.nextToken()) {
                // Nested categories are parsed recursively by the same singleton, so
                // sub-categories may nest to any depth.
                DmStoreClassification subClassification = (DmStoreClassification) getInstance().parse(jp, jp.getParsingContext().getParent());
                classification.classifications.items.add(subClassification);
            }
            // The total is set to the count of items parsed here, not taken from the JSON; it
            // stays unchanged when the field is not an array.
            classification.classifications.total = classification.classifications.items.size();
        }
    }

    /**
     * invoked to parse the sub-items from a JSON-encoded classification object
     * 
     * @param jp the parser for reading the current JSON-encoded "items" (ie. events) array
     * @param context the context of the current JSON-encoded "items" (ie. events) array
     * @param classification the classification to which the parsed sub-items are added
     */
    @Override
    protected void parseSubItems(JsonParser jp, JsonStreamContext context, DmStoreClassification classification) throws IOException {
        JsonToken t = jp.getCurrentToken();
        if (t == JsonToken.START_ARRAY) {
            for (t = jp.nextToken(); t == JsonToken.START_OBJECT; t = jp.nextToken()) {
                // Each element of "items" is read as an event, not as a classification.
                DmEvent event = (DmEvent) EventParser.getInstance().parse(jp, jp.getParsingContext().getParent());
                classification.items.items.add(event);
            }
            // As with categories, total reflects only the parsed events and is left untouched when
            // "items" is not an array.
            classification.items.total = classification.items.items.size();
        }
    }

    /**
     * invoked to parse additional field data contained within a JSON-encoded classification object
     * 
     * @param name the name of the parsed JSON-encoded field
     * @param jp the parser for reading the current JSON-encoded array
     * @param context the context of the current JSON-encoded array
     * @param classification the classification for which the field has been parsed
     */
    @Override
    protected void parseOtherField(@SuppressWarnings("unused") String name, @SuppressWarnings("unused") JsonParser jp, @SuppressWarnings("unused") JsonStreamContext context, @SuppressWarnings("unused") DmStoreClassification classification)
            throws IOException {
    }

    /**
     * invoked to parse the links from a JSON-encoded classification object
     * 
     * @param jp the parser for reading the current JSON-encoded "links" array
     * @param context the context of the current JSON-encoded "links" array
     * @param classification the classification for which the links are being parsed
     */
    @Override
    protected void parseLinks(JsonParser jp, @SuppressWarnings("unused") JsonStreamContext context, DmStoreClassification classification) throws IOException {
        // Links are delegated to the action list parser and fill the classification's actions.
        ActionListParser.getInstance().parseActions(jp, jp.getParsingContext().getParent(), classification.actions);
    }
}
