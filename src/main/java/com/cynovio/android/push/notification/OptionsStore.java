/*
 * Saves the default notification options in a private SharedPreferences file, under a single key,
 * as a JSON string. It is a process-wide singleton. setDefaultOptions serializes the options and
 * getDefaultOptions parses them back, so both sides rely on the options' JSON form. Writes use
 * apply(), so they show at once in memory and reach disk asynchronously.
 */
package com.cynovio.android.push.notification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the default notification options across process restarts, as the JSON of
 * {@link CynoVioNotificationOptions#toJSONObject()}.
 */
class OptionsStore {
    private static final String TAG = "OptionsStore";
    private static final String PREFERENCES_NAME = "com.cynovio.push.notification.Preferences";
    private static final String DEFAULT_OPTIONS_KEY = "defaultOptions";

    /**
     * Created lazily by getInstance; the synchronized method ensures only one instance is ever
     * made.
     */
    private static OptionsStore instance;

    @NonNull
    private final SharedPreferences preferences;

    private OptionsStore(@NonNull Context context) {
        // Uses the application context, so the singleton does not hold on to an activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static synchronized OptionsStore getInstance(@NonNull Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            instance = new OptionsStore(context);
        }
        return instance;
    }

    /**
     * Null when none were saved or the saved JSON can't be read.
     */
    @Nullable
    public CynoVioNotificationOptions getDefaultOptions() {
        String json = preferences.getString(DEFAULT_OPTIONS_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            // A malformed saved string makes the JSON parse throw a JSONException, which is logged
            // and reported as null.
            return new CynoVioNotificationOptions(new JSONObject(json));
        } catch (JSONException e) {
            PushLog.e(TAG, "Failed to read the default notification options", e);
            return null;
        }
    }

    /**
     * Null removes the saved options.
     */
    public void setDefaultOptions(@Nullable CynoVioNotificationOptions options) {
        if (options == null) {
            preferences.edit().remove(DEFAULT_OPTIONS_KEY).apply();
            return;
        }
        try {
            // If serializing fails, the previously saved options are left unchanged.
            preferences.edit().putString(DEFAULT_OPTIONS_KEY, options.toJSONObject().toString()).apply();
        } catch (JSONException e) {
            PushLog.e(TAG, "Failed to save the default notification options", e);
        }
    }
}
