package com.cisco.veop.sf_sdk.appserver.ux_api;

import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class which provides methods for parsing JSON-encoded classification lists
 */
public class StoreClassificationListParser extends app.json.decode.StoreClassificationListParser {

    /**
     * Holds the shared parser once created; getInstance is synchronized so only one instance is
     * ever built.
     */
    private static app.json.decode.StoreClassificationListParser instance;

    /**
     * Return a singleton instance of this class
     */
    public static synchronized app.json.decode.StoreClassificationListParser getInstance() {
        if (instance == null) {
            instance = new StoreClassificationListParser();
        }

        return instance;
    }

    /**
     * Constructor
     */
    protected StoreClassificationListParser() {
    }

    /**
     * Parse the array of classification JSON data and populate the object list with the results
     *
     * @param jp the parser for reading the current JSON-encoded array
     * @param context the context of the current JSON-encoded array
     * @param classificationList the object to receive the array of object data parsed
     */
    @Override
    protected void parseClassifications(JsonParser jp, JsonStreamContext context, DmStoreClassificationList classificationList) throws IOException {
        JsonToken t = jp.getCurrentToken();
        if (t == JsonToken.START_ARRAY) {
            // The loop runs while each element starts an object and stops at the first token that
            // is not START_OBJECT, normally END_ARRAY; a non-array current token adds nothing.
            for (t = jp.nextToken(); t == JsonToken.START_OBJECT; t = jp.nextToken()) {
                // The element object's context is passed as the parent context, so read stops at
                // this element's END_OBJECT.
                DmStoreClassification classification = (DmStoreClassification) StoreClassificationParser.getInstance().parse(jp, jp.getParsingContext().getParent());
                classificationList.items.add(classification);
            }
        }
    }
}
