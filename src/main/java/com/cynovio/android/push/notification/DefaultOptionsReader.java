/*
 * Turns the app's manifest meta-data into default notification options and a default channel name.
 * The constructor loads the meta-data Bundle once, and every reader falls back to a default when
 * that Bundle is null, so an app without meta-data yields no options. buildDefaultOptions first
 * asks hasDefaultOptions, then reads each setting under its own rule for what counts as set. It
 * copies only those settings into a CynoVioNotificationOptions.Builder, whose defaults fill in the
 * rest.
 */
package com.cynovio.android.push.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.notification.util.NotificationUtils;
import com.cynovio.android.util.TextUtil;

class DefaultOptionsReader {

    /**
     * Log tag used when a vibration array resource cannot be loaded.
     */
    private static final String TAG = "nncjc";

    /**
     * Meta-data names that the host app declares in its manifest; each is read by the helper that
     * matches its type.
     */
    private static final String DEFAULT_CHANNEL_NAME_KEY = "com.pridalio.sdk.push.notification.default_channel_name";
    private static final String DEFAULT_PRIORITY_KEY = "com.pridalio.sdk.push.notification.default_priority";
    private static final String DEFAULT_SMALL_ICON_KEY = "com.pridalio.sdk.push.notification.default_small_icon";
    private static final String DEFAULT_BACKGROUND_COLOR_KEY = "com.pridalio.sdk.push.notification.default_background_color";
    private static final String DEFAULT_LIGHT_COLOR_KEY = "com.pridalio.sdk.push.notification.default_light_color";
    private static final String DEFAULT_LIGHT_ON_MS_KEY = "com.pridalio.sdk.push.notification.default_light_on_ms";
    private static final String DEFAULT_LIGHT_OFF_MS_KEY = "com.pridalio.sdk.push.notification.default_light_off_ms";
    private static final String DEFAULT_VIBRATE_PATTERN_KEY = "com.pridalio.sdk.push.notification.default_vibrate_pattern";
    private static final String DEFAULT_SOUND_KEY = "com.pridalio.sdk.push.notification.default_sound";
    private static final String BADGE_ENABLED_KEY = "com.pridalio.sdk.push.notification.badge_enabled";
    private static final String FOREGROUND_ENABLED_KEY = "com.pridalio.sdk.push.notification.foreground_enabled";

    private static final int UNSET_VALUE = CynoVioNotificationOptions.NOT_CONFIGURED;

    @NonNull
    private final Context context;
    @Nullable
    private Bundle metaData;

    /**
     * Stores the application context rather than the caller's. If the package cannot be found or
     * the app info is null, metaData stays null and every lookup returns its fallback.
     */
    private DefaultOptionsReader(@NonNull Context context) {
        this.context = context.getApplicationContext();
        try {
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return;
            }
            this.metaData = applicationInfo.metaData;

        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
    }

    @NonNull
    public static DefaultOptionsReader create(@NonNull Context context) {
        return new DefaultOptionsReader(context);
    }

    @Nullable
    private String getMetaString(@NonNull String key) {
        if (metaData == null) {
            return null;
        }
        return metaData.getString(key, null);
    }

    @Nullable
    public CynoVioNotificationOptions buildDefaultOptions() {
        // A priority key on its own does not count in hasDefaultOptions, so meta-data holding only
        // a priority yields null here.
        if (!hasDefaultOptions()) {
            return null;
        }

        final CynoVioNotificationOptions.Builder builder = new CynoVioNotificationOptions.Builder();

        final int priority = getMetaInt(DEFAULT_PRIORITY_KEY, CynoVioNotificationOptions.NOT_CONFIGURED);
        if (priority != UNSET_VALUE) {
            builder.setPriority(priority);
        }

        // Only a positive value is taken as an icon id; a missing key reads as 0 and leaves the
        // builder's NOT_CONFIGURED icon in place.
        final int smallIcon = getMetaIntOrZero(DEFAULT_SMALL_ICON_KEY);
        if (smallIcon > 0) {
            builder.setSmallIcon(smallIcon);
        }

        // Bundle.getInt returns the fallback when the key is missing or holds a non-integer value,
        // so a color given in another type is ignored.
        final int backgroundColor = getMetaIntOrUnset(DEFAULT_BACKGROUND_COLOR_KEY);
        if (backgroundColor != UNSET_VALUE) {
            builder.setColor(backgroundColor);
        }

        // Lights need both durations, each zero or more, plus a color. For example, onMs 500 with
        // no off key gives offMs -1, so no lights are set even when the color is present.
        final int onMs = getMetaInt(DEFAULT_LIGHT_ON_MS_KEY, -1);
        final int offMs = getMetaInt(DEFAULT_LIGHT_OFF_MS_KEY, -1);
        if (onMs > -1 && offMs > -1) {
            final int lightColor = getMetaIntOrUnset(DEFAULT_LIGHT_COLOR_KEY);
            if (lightColor != UNSET_VALUE) {
                builder.setLights(lightColor, onMs, offMs);
            }
        }

        final long[] vibratePattern = getMetaVibratePattern(DEFAULT_VIBRATE_PATTERN_KEY);
        if (vibratePattern != null) {
            builder.setVibratePattern(vibratePattern);
        }

        // The meta-data holds a raw resource name that is resolved to an id; only a positive id
        // from that lookup sets the sound.
        final int soundResId = getRawResourceId(DEFAULT_SOUND_KEY);
        if (soundResId > 0) {
            builder.setSound(context, soundResId);
        }

        // Badge and foreground are always set, with the same defaults the Builder starts with:
        // true and false.
        builder.enableBadge(getMetaBoolean(BADGE_ENABLED_KEY, true));
        builder.enableForeground(getMetaBoolean(FOREGROUND_ENABLED_KEY, false));

        return builder.build();
    }

    public boolean hasDefaultChannelName() {
        if (metaData == null) {
            return false;
        }
        return metaData.containsKey(DEFAULT_CHANNEL_NAME_KEY);
    }

    public boolean hasDefaultOptions() {
        if (metaData == null) {
            return false;
        }
        // Options count as present when any single setting key exists, except for lights, which
        // need all three keys; priority and the channel name play no part.
        return metaData.containsKey(DEFAULT_SMALL_ICON_KEY) || metaData.containsKey(DEFAULT_BACKGROUND_COLOR_KEY)
                || metaData.containsKey(DEFAULT_VIBRATE_PATTERN_KEY)
                || metaData.containsKey(DEFAULT_SOUND_KEY)
                || (metaData.containsKey(DEFAULT_LIGHT_ON_MS_KEY)
                && metaData.containsKey(DEFAULT_LIGHT_OFF_MS_KEY)
                && metaData.containsKey(DEFAULT_LIGHT_COLOR_KEY))
                || metaData.containsKey(BADGE_ENABLED_KEY) || metaData.containsKey(FOREGROUND_ENABLED_KEY);
    }

    @Nullable
    public String getDefaultChannelName() {
        return getMetaString(DEFAULT_CHANNEL_NAME_KEY);
    }

    private int getMetaInt(@NonNull String key, int defaultValue) {
        if (metaData == null) {
            return defaultValue;
        }
        return metaData.getInt(key, defaultValue);
    }

    private int getRawResourceId(@NonNull String key) {
        if (metaData == null) {
            return 0;
        }
        final String soundValue = metaData.getString(key, null);
        if (TextUtil.isEmpty(soundValue)) {
            return 0;
        }
        return NotificationUtils.getResourceId(context, soundValue, "raw");
    }

    /**
     * Accepts an integer or a boolean. An integer entry wins, and any non-zero value means true,
     * so 0 gives false and 1 gives true; otherwise the boolean entry is read, falling back to
     * defaultValue. An integer entry equal to Integer.MIN_VALUE cannot be told from a missing one
     * and falls through to getBoolean.
     */
    private boolean getMetaBoolean(@NonNull String key, boolean defaultValue) {
        if (metaData == null) {
            return defaultValue;
        }
        final int intValue = getMetaInt(key, UNSET_VALUE);
        if (intValue != UNSET_VALUE) {
            return intValue != 0;
        }
        return metaData.getBoolean(key, defaultValue);
    }

    private int getMetaIntOrUnset(@NonNull String key) {
        if (metaData == null) {
            return UNSET_VALUE;
        }
        return metaData.getInt(key, UNSET_VALUE);
    }

    /**
     * Widens each int to a long; null or empty input gives null, so an empty array resource sets
     * no pattern.
     */
    @Nullable
    private long[] toLongArray(@Nullable int[] intArray) {
        if (intArray == null || intArray.length == 0) {
            return null;
        }

        long[] longArray = new long[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            longArray[i] = intArray[i];
        }
        return longArray;
    }

    private int getMetaIntOrZero(@NonNull String key) {
        if (metaData == null) {
            return 0;
        }
        return getMetaInt(key, 0);
    }

    /**
     * Each entry is trimmed before parsing, so "0, 250, 250" gives {0, 250, 250}. A non-numeric
     * entry makes Long.valueOf throw NumberFormatException, which nothing here catches.
     */
    @Nullable
    private long[] parseLongArray(@Nullable String[] values) {
        if (values == null || values.length == 0) {
            return null;
        }

        final long[] longArray = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            longArray[i] = Long.valueOf(values[i].trim());
        }

        return longArray;
    }

    @Nullable
    private long[] getMetaVibratePattern(@NonNull String key) {
        if (metaData == null) {
            return null;
        }

        long[] vibratePatternArray = null;
        // An integer value is taken as an array resource id; a string value reads as 0 here and
        // goes to the comma-separated branch.
        @ArrayRes final int arrayResId = getMetaInt(key, 0);

        if (arrayResId > 0) {
            try {
                int[] intArray = context.getResources().getIntArray(arrayResId);
                vibratePatternArray = toLongArray(intArray);
            } catch (Resources.NotFoundException e) {
                PushLog.e(TAG, "Failed to get array by resourceId", e);
            }

        } else {
            final String vibratePattern = getMetaString(key);

            if (!TextUtil.isEmpty(vibratePattern)) {
                final String[] vibratePatternStringArray = vibratePattern.split(",");
                vibratePatternArray = parseLongArray(vibratePatternStringArray);
            }
        }

        return vibratePatternArray;
    }
}
