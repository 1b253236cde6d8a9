/*
 * Immutable set of notification settings that can be made from a JSONObject, from a Builder or
 * through newDefaultOptions, and turned back into a Builder with buildUpon or into JSON with
 * toJSONObject. Integer settings that were never given hold NOT_CONFIGURED, while the vibration
 * pattern and sound use null. toJSONObject writes the same keys the JSON constructor reads, so a
 * serialized object that is parsed again compares equal under equals, which checks the same fields
 * that hashCode mixes.
 */
package com.cynovio.android.push.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.cynovio.android.util.ObjectUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CynoVioNotificationOptions {

    /**
     * Marker for an integer setting that was never given; a setting holding exactly
     * Integer.MIN_VALUE is treated as unset, and zero or negative values above it count as real
     * values.
     */
    public static final int NOT_CONFIGURED = Integer.MIN_VALUE;

    private final int priority;
    @DrawableRes
    private final int smallIcon;
    @ColorInt
    private final int color;
    @ColorInt
    private final int lightColor;
    private final int lightOnMs;
    private final int lightOffMs;
    @Nullable
    private final long[] vibratePattern;
    @Nullable
    private final Uri sound;
    private final boolean foregroundEnabled;
    private final boolean badgeEnabled;

    /**
     * Each key is read with a fallback, so a missing key gives NOT_CONFIGURED, false for
     * foregroundEnabled and true for badgeEnabled. A missing priority becomes NOT_CONFIGURED here,
     * whereas the Builder starts it at 1. JSONException comes only from the vibration array, when
     * an element cannot be read as a long.
     */
    public CynoVioNotificationOptions(@NonNull JSONObject jsonObject) throws JSONException {
        this.priority = jsonObject.optInt("priority", NOT_CONFIGURED);
        this.smallIcon = jsonObject.optInt("smallIcon", NOT_CONFIGURED);
        this.color = jsonObject.optInt("color", NOT_CONFIGURED);

        this.lightColor = jsonObject.optInt("lightColor", NOT_CONFIGURED);
        this.lightOnMs = jsonObject.optInt("lightOnMs", NOT_CONFIGURED);
        this.lightOffMs = jsonObject.optInt("lightOffMs", NOT_CONFIGURED);

        this.foregroundEnabled = jsonObject.optBoolean("foregroundEnabled", false);
        this.badgeEnabled = jsonObject.optBoolean("badgeEnabled", true);

        long[] vibratePatternArray = null;
        // An absent or non-array value leaves the pattern null; otherwise the elements are copied
        // in order, so [0, 300, 200] becomes a long[] of length 3.
        JSONArray vibratePatternJson = jsonObject.optJSONArray("vibratePattern");
        if (vibratePatternJson != null) {
            int length = vibratePatternJson.length();
            vibratePatternArray = new long[length];

            for (int i = 0; i < length; i++) {
                vibratePatternArray[i] = vibratePatternJson.getLong(i);
            }
        }
        this.vibratePattern = vibratePatternArray;

        // A missing "sound" key leaves the sound null; any string that is present is parsed into a
        // Uri as it stands.
        String sound = jsonObject.optString("sound", null);
        this.sound = sound != null ? Uri.parse(sound) : null;
    }

    /**
     * Returns the Builder's starting values: priority 1, badge on, foreground off, every other
     * integer NOT_CONFIGURED, and no vibration or sound.
     */
    @NonNull
    public static CynoVioNotificationOptions newDefaultOptions() {
        return new Builder().build();
    }

    /**
     * Reads each value through the Builder's static getters; the vibration array reference is kept
     * exactly as the builder held it.
     */
    public CynoVioNotificationOptions(Builder builder) {
        this.priority = Builder.getPriority(builder);
        this.smallIcon = Builder.getSmallIcon(builder);
        this.color = Builder.getColor(builder);
        this.lightColor = Builder.getLightColor(builder);
        this.lightOnMs = Builder.getLightOnMs(builder);
        this.lightOffMs = Builder.getLightOffMs(builder);
        this.vibratePattern = Builder.getVibratePattern(builder);
        this.sound = Builder.getSound(builder);
        this.foregroundEnabled = Builder.isForegroundEnabled(builder);
        this.badgeEnabled = Builder.isBadgeEnabled(builder);
    }

    /**
     * The returned Builder holds every current value, so building it straight away yields an
     * object equal to this one; setLights carries all three light values in one call.
     */
    @NonNull
    public Builder buildUpon() {
        return new Builder()
                .setPriority(getPriority())
                .setColor(getColor())
                .setSmallIcon(getSmallIcon())
                .setSound(getSound())
                .setVibratePattern(getVibratePattern())
                .setLights(getLightColor(), getLightOnMs(), getLightOffMs())
                .enableBadge(isBadgeEnabled())
                .enableForeground(isForegroundEnabled());
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) return true;
        if (!(object instanceof CynoVioNotificationOptions)) return false;

        CynoVioNotificationOptions that = (CynoVioNotificationOptions) object;

        // Vibration patterns are compared by content, so two distinct arrays holding {100, 200}
        // match; sounds are compared through ObjectUtil.equals.
        return this.priority == that.priority
                && this.smallIcon == that.smallIcon
                && this.color == that.color
                && this.lightColor == that.lightColor
                && this.lightOnMs == that.lightOnMs
                && this.lightOffMs == that.lightOffMs
                && (this.vibratePattern == null
                ? that.vibratePattern == null
                : Arrays.equals(this.vibratePattern, that.vibratePattern))
                && ObjectUtil.equals(this.sound, that.sound)
                && this.foregroundEnabled == that.foregroundEnabled
                && this.badgeEnabled == that.badgeEnabled;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @ColorInt
    public int getLightColor() {
        return lightColor;
    }

    public int getLightOffMs() {
        return lightOffMs;
    }

    public int getLightOnMs() {
        return lightOnMs;
    }

    public int getPriority() {
        return priority;
    }

    @DrawableRes
    public int getSmallIcon() {
        return smallIcon;
    }

    @Nullable
    public Uri getSound() {
        return sound;
    }

    @Nullable
    public long[] getVibratePattern() {
        return vibratePattern;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals compares them, multiplying by 31 between steps.
        // foregroundEnabled is added in the same step as the sound, and the total is multiplied by
        // 31 once more at the end. Objects that equals accepts have the same field values, so they
        // hash alike.
        int result = priority;
        result = 31 * result + (smallIcon);
        result = 31 * result + (color);
        result = 31 * result + (lightColor);
        result = 31 * result + (lightOnMs);
        result = 31 * result + (lightOffMs);
        result = 31 * result + (vibratePattern != null ? Arrays.hashCode(vibratePattern) : 0);
        result = 31 * result + (sound != null ? sound.hashCode() : 0) + (foregroundEnabled ? 1 : 0);
        result = 31 * result + (badgeEnabled ? 1 : 0);
        return 31 * result;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public boolean isForegroundEnabled() {
        return foregroundEnabled;
    }

    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        // Integer fields are written even when NOT_CONFIGURED, so Integer.MIN_VALUE reappears on
        // parsing and the setting stays unset.
        JSONObject jsonObject = new JSONObject()
                .put("priority", priority)
                .put("smallIcon", smallIcon)
                .put("color", color)
                .put("lightColor", lightColor)
                .put("lightOnMs", lightOnMs)
                .put("lightOffMs", lightOffMs)
                .put("foregroundEnabled", foregroundEnabled)
                .put("badgeEnabled", badgeEnabled);

        // A null pattern or sound is left out rather than written, and the JSON constructor then
        // restores it as null.
        if (vibratePattern != null) {
            // Arrays.toString gives text such as "[0, 300, 200]", which JSONArray parses back into
            // numbers that the JSON constructor reads with getLong.
            jsonObject.putOpt("vibratePattern", new JSONArray(Arrays.toString(vibratePattern)));
        }

        if (sound != null) {
            jsonObject.putOpt("sound", sound.toString());
        }

        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return "ToastNotificationOptions{" +
                "priority=" + priority +
                ", smallIcon=" + smallIcon +
                ", color=" + color +
                ", lightColor=" + lightColor +
                ", lightOnMs=" + lightOnMs +
                ", lightOffMs=" + lightOffMs +
                ", vibratePattern=" + Arrays.toString(vibratePattern) +
                ", sound=" + sound +
                ", foregroundEnabled=" + foregroundEnabled +
                ", badgeEnabled=" + badgeEnabled +
                '}';
    }

    /**
     * Mutable holder whose setters return the builder for chaining. Its fields start at the values
     * newDefaultOptions exposes, and each build call makes a new options object from the current
     * values.
     */
    public static class Builder {

        private int priority = 1;
        @DrawableRes
        private int smallIcon = NOT_CONFIGURED;
        @ColorInt
        private int color = NOT_CONFIGURED;
        @ColorInt
        private int lightColor = NOT_CONFIGURED;
        private int lightOnMs = NOT_CONFIGURED;
        private int lightOffMs = NOT_CONFIGURED;
        @Nullable
        private long[] vibratePattern;
        @Nullable
        private Uri sound;
        private boolean foregroundEnabled = false;
        private boolean badgeEnabled = true;

        public CynoVioNotificationOptions build() {
            return new CynoVioNotificationOptions(this);
        }

        public Builder enableBadge(boolean enabled) {
            this.badgeEnabled = enabled;
            return this;
        }

        public Builder enableForeground(boolean enabled) {
            this.foregroundEnabled = enabled;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * The light color and the on and off durations are set together, so the Builder offers no
         * way to set only part of the light settings.
         */
        public Builder setLights(@ColorInt int color, int onMs, int offMs) {
            this.lightColor = color;
            this.lightOnMs = onMs;
            this.lightOffMs = offMs;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSmallIcon(@DrawableRes int resId) {
            this.smallIcon = resId;
            return this;
        }

        public Builder setSound(@Nullable Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setSound(@NonNull Context context, @RawRes int rawResId) {
            return setSound(new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(rawResId))
                    .build());
        }

        public Builder setVibratePattern(@Nullable long[] pattern) {
            this.vibratePattern = pattern;
            return this;
        }

        /**
         * Static accessors through which the options constructor reads the builder's state; each
         * one returns its field unchanged.
         */
        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static int getSmallIcon(Builder builder) {
            return builder.smallIcon;
        }

        public static int getColor(Builder builder) {
            return builder.color;
        }

        public static int getLightColor(Builder builder) {
            return builder.lightColor;
        }

        public static int getLightOnMs(Builder builder) {
            return builder.lightOnMs;
        }

        public static int getLightOffMs(Builder builder) {
            return builder.lightOffMs;
        }

        public static long[] getVibratePattern(Builder builder) {
            return builder.vibratePattern;
        }

        public static Uri getSound(Builder builder) {
            return builder.sound;
        }

        public static boolean isForegroundEnabled(Builder builder) {
            return builder.foregroundEnabled;
        }

        public static boolean isBadgeEnabled(Builder builder) {
            return builder.badgeEnabled;
        }
    }

}
