package com.cisco.veop.sf_sdk.appserver.ux_api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Decoding of the app server's answers. */
public class UxAppServerCommon {

    /**
     * The response in the JSON object read from the stream: each field a model, decoded into maps,
     * lists and plain values. When the object holds an object under the screen's name, that object's
     * fields are the models. The parameters are those the request was made with.
     */
    public static UxScreenResponse parseResponse(InputStream in, String screen, Map<String, String> params) throws IOException {
        // The whole stream is read into memory before decoding; it is not closed here.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        try {
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // Only an object under the screen's name narrows the models. A null screen, a missing
            // key, or a non-object value there leaves the top-level fields as the models.
            // {"home":{"a":1}} with screen "home" gives the models {a=1}.
            if (screen != null && json.optJSONObject(screen) != null) {
                json = json.getJSONObject(screen);
            }
            UxScreenResponse response = new UxScreenResponse();
            response.models.putAll(toMap(json));
            return response;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // LinkedHashMap keeps the keys in the order the JSON object yields them.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested objects and arrays recurse once per level of nesting.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so a field set to null is present in the map with a
        // null value. Strings, numbers and booleans are kept as the JSON gives them.
        return value == JSONObject.NULL ? null : value;
    }
}
