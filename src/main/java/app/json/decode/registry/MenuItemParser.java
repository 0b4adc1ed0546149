package app.json.decode.registry;

import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The menu item parser in use: links are read as actions, other fields are skipped.
 */
public class MenuItemParser extends app.json.decode.MenuItemParser {

    private static MenuItemParser instance;

    protected MenuItemParser() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized MenuItemParser getInstance() {
        if (instance == null) {
            instance = new MenuItemParser();
        }
        return instance;
    }

    /** The parser is on the value of "links": each object of the array becomes an action. */
    @Override
    protected void parseLinks(JsonParser jp, JsonStreamContext parentCtx, DmMenuItem currentItem) throws IOException {
        // A "links" value that is not an array is skipped whole, nested content included.
        if (jp.getCurrentToken() != JsonToken.START_ARRAY) {
            jp.skipChildren();
            return;
        }
        // The loop ends at the first token that is not START_OBJECT, normally END_ARRAY.
        while (jp.nextToken() == JsonToken.START_OBJECT) {
            DmAction action = DmAction.obtainInstance();
            // The parent of the object's context is the array's context, where fromJson stops
            // reading.
            DmAction.fromJson(jp, jp.getParsingContext().getParent(), action);
            currentItem.actions.add(action);
        }
    }

    @Override
    protected void parseExtraField(String fieldName, JsonParser jp, JsonStreamContext parentCtx, DmMenuItem currentItem)
            throws IOException {
        // skipChildren skips an object or array value; a scalar needs no skipping.
        jp.skipChildren();
    }
}
