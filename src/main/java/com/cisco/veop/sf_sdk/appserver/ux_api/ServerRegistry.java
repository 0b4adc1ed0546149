package com.cisco.veop.sf_sdk.appserver.ux_api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An answer of the app server: the models of a loaded platform or a resolved action, by name,
 * decoded from the answer's JSON object into maps, lists and plain values.
 */
public class ServerRegistry {
    public final Map<String, Object> models = new LinkedHashMap<>();

    public Object getModel(String name) {
        return models.get(name);
    }

    public static ServerRegistry parse(String json) throws JSONException {
        ServerRegistry registry = new ServerRegistry();
        registry.models.putAll(toMap(new JSONObject(json)));
        return registry;
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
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
        return value == JSONObject.NULL ? null : value;
    }
}
