package com.cynovio.android.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between org.json values and plain maps and lists, for request bodies and logs.
 */
public final class Json {

    @NonNull
    private final Object value;

    public Json(@NonNull JSONObject object) {
        this.value = object;
    }

    public Json(@NonNull List<?> list) {
        this.value = list;
    }

    /**
     * @return the value as JSON text indented by 2, or compact when indenting fails
     */
    @NonNull
    public String toJsonPrettyString() {
        Object json = JSONObject.wrap(value);
        try {
            if (json instanceof JSONObject) {
                return ((JSONObject) json).toString(2);
            } else if (json instanceof JSONArray) {
                return ((JSONArray) json).toString(2);
            }
        } catch (JSONException e) {
            // falls through to the compact form
        }
        return String.valueOf(json);
    }

    /**
     * @return the JSON object as a map; nested objects become maps, arrays lists, JSON null null
     */
    @NonNull
    public Map<String, Object> toMap() {
        return toMap((JSONObject) value);
    }

    /**
     * @return the list as a JSON array; maps become JSON objects
     */
    @NonNull
    public JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        for (Object item : (List<?>) value) {
            array.put(JSONObject.wrap(item));
        }
        return array;
    }

    @NonNull
    private static Map<String, Object> toMap(@NonNull JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(object.opt(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
