package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.payco.PaycoSessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The web sign-in SDK's stored values (SharedPreferences "com.pridalio.android.soltelor", the
 * session's token, id, version and extra info) with an in-memory copy. It needs
 * PaycoSessionManager.init to have run.
 */
public final class Preferences {
    private static volatile Preferences instance;

    private final HashMap<String, String> values = new HashMap<>();
    /** Values read from the stored preferences. */
    public HashMap<String, String> cache;
    /** Set when the store was cleared, until the next value is put. */
    public boolean cleared;

    private Preferences() {
    }

    public static Preferences getInstance() {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences store() {
        return PaycoSessionManager.appContext.getSharedPreferences("com.pridalio.android.soltelor", Context.MODE_PRIVATE);
    }

    public synchronized void putString(String key, String value) {
        values.put(key, value);
        cleared = false;
        store().edit().putString(key, value).apply();
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = values.get(key);
        if (value == null) {
            if (cache == null) {
                cache = new HashMap<>();
            }
            value = store().getString(key, null);
            if (value != null) {
                cache.put(key, value);
            }
        }
        return value == null ? defaultValue : value;
    }

    /** The values put since the last clear. */
    public Map<String, String> getValues() {
        return values;
    }
}
