package com.cisco.veop.sf_sdk.utils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * The shared JSON factory (streaming parsers and generators) and object mapper.
 */
public final class JsonMapper {

    /**
     * Shared by all callers; the factory handed out is this mapper's own.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonMapper() {
    }

    public static JsonFactory getJsonFactory() {
        return MAPPER.getFactory();
    }

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    /**
     * The name of the next field of the object whose context's parent is ctx, passing over the
     * tokens of nested values; null at the object's end.
     */
    public static String nextFieldName(JsonParser p, JsonStreamContext ctx) throws IOException {
        while (true) {
            JsonToken t = p.nextToken();
            // Input that ends inside the object is an error, not the object's end.
            if (t == null || t == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", p.getCurrentLocation());
            }
            // At END_OBJECT the parser is already back in the enclosing context, so only the end
            // of the object whose parent is ctx matches.
            if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(ctx)) {
                return null;
            }
            // Fields of nested objects have deeper contexts, so only direct fields are returned.
            if (t == JsonToken.FIELD_NAME && p.getParsingContext().getParent().equals(ctx)) {
                return p.getCurrentName();
            }
        }
    }
}
