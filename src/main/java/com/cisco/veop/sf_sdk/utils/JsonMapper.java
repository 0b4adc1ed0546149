package com.cisco.veop.sf_sdk.utils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared JSON factory (streaming parsers and generators) and object mapper.
 */
public final class JsonMapper {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonMapper() {
    }

    public static JsonFactory getJsonFactory() {
        return MAPPER.getFactory();
    }

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }
}
