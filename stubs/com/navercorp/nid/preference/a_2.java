package com.navercorp.nid.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the SDK's preference store under the names the app uses: {@link #b} the application
 * context, {@link #a} the store, {@link #c()} its SharedPreferences. The real store is encrypted;
 * the stand-in keeps plain preferences ("NaverIdLoginStandIn").
 */
public final class a_2 {
    public static Context b;
    public static final a_2 a = new a_2();

    private a_2() {
    }

    public static Context b() {
        return b;
    }

    public static SharedPreferences c() {
        return b.getSharedPreferences("NaverIdLoginStandIn", Context.MODE_PRIVATE);
    }

    /** The stored string under key, or null. */
    public synchronized String a(String key) {
        return c().getString(key, null);
    }

    /** Copies every entry of an older store into this one. */
    public synchronized void d(SharedPreferences from) {
        SharedPreferences.Editor editor = c().edit();
        for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        editor.commit();
    }

    public synchronized void f(String key, String value) {
        c().edit().putString(key, value).commit();
    }
}
