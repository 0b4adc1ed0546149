package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads a menu (a list of menu items): "firstIndex" and "total" here, the items ("items" or
 * "menuItems") by {@link #parseItems} with the parser on the array's START_ARRAY.
 */
public abstract class MenuListParser extends ParamWriter.JsonValueReader {

    @Override
    public Object createResult() {
        return new DmMenuItemList();
    }

    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        DmMenuItemList list = new DmMenuItemList();
        while (true) {
            JsonToken t = jp.nextToken();
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }
            // Input that ends before the object closes is an error; only this object's own
            // END_OBJECT ends the read.
            if (t == JsonToken.END_OBJECT && jp.getParsingContext().equals(context)) {
                // The total never ends below the number of items read.
                list.total = Math.max(list.total, list.items.size());
                return list;
            }
            if (t == JsonToken.FIELD_NAME && jp.getParsingContext().getParent().equals(context)) {
                String name = jp.getCurrentName();
                if ("firstIndex".equals(name)) {
                    // A missing or non-integer value reads as 0.
                    list.firstIndex = jp.nextIntValue(0);
                } else if ("total".equals(name)) {
                    // A value that is not an integer reads as 0 and is then raised to the item
                    // count.
                    list.total = jp.nextIntValue(0);
                } else if ("items".equals(name) || "menuItems".equals(name)) {
                    jp.nextToken();
                    // The parser is on START_ARRAY, and the context passed is the one parse was
                    // given.
                    parseItems(jp, jp.getParsingContext().getParent(), list);
                }
            }
        }
    }

    protected abstract void parseItems(JsonParser jp, JsonStreamContext ctxt, DmMenuItemList list) throws IOException;
}
