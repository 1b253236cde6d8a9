package com.fasterxml.jackson.annotation;

import org.json.JSONObject;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * The web sign-in SDK's JSON helper (under the name its caller uses): the top-level entries of a
 * JSON object as a Hashtable.
 */
public final class K_2 {
    private K_2() {
    }

    /** The entries of json; empty for a blank or unreadable text. JSON null values are left out. */
    public static Hashtable<String, Object> c(String json) {
        Hashtable<String, Object> table = new Hashtable<>();
        if (json == null || json.trim().isEmpty()) {
            return table;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                if (value != JSONObject.NULL) {
                    table.put(key, value);
                }
            }
        } catch (Exception e) {
            table.clear();
        }
        return table;
    }
}
