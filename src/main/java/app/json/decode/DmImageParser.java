package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmImage;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads one image object: "url", "type" and "mimeType" here; every other field goes to
 * {@link #parseImage} with the parser on its value.
 */
public abstract class DmImageParser extends ParamWriter.JsonValueReader {

    @Override
    public Object createResult() {
        return new DmImage();
    }

    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        DmImage image = new DmImage();
        while (true) {
            JsonToken t = jp.nextToken();
            // Input that ends before the object closes is an error.
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }
            // Only this object's own END_OBJECT ends the read; ends of nested objects pass by.
            if (t == JsonToken.END_OBJECT && jp.getParsingContext().equals(context)) {
                return image;
            }
            // Only fields directly inside this object are read. Fields of nested objects are
            // skipped, including any nested value a subclass leaves unread.
            if (t == JsonToken.FIELD_NAME && jp.getParsingContext().getParent().equals(context)) {
                String name = jp.getCurrentName();
                if ("url".equals(name)) {
                    image.url = jp.nextTextValue();
                } else if ("type".equals(name)) {
                    image.type = jp.nextTextValue();
                } else if ("mimeType".equals(name)) {
                    image.mimeType = jp.nextTextValue();
                } else {
                    jp.nextToken();
                    // Passes the same context that parse was given.
                    parseImage(name, jp, jp.getParsingContext().getParent(), image);
                }
            }
        }
    }

    /** Reads a field this base does not know; the parser is on the field's value. */
    protected abstract void parseImage(String fieldName, JsonParser jp, JsonStreamContext ctxt, DmImage image)
            throws IOException;
}
