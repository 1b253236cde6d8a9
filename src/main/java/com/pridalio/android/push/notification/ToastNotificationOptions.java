package com.pridalio.android.push.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.cynovio.android.util.ObjectUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is Toast Push notification options object.
 *
 */
public class ToastNotificationOptions {

    /**
     * Value of an option that has not been configured.
     */
    public static final int NOT_CONFIGURED = Integer.MIN_VALUE;

    /**
     * Every field is final, so an instance cannot change once built; use buildUpon to derive a
     * changed copy.
     */
    private final int priority;
    @DrawableRes
    private final int smallIcon;
    @ColorInt
    private final int color;
    @ColorInt
    private final int lightColor;
    private final int lightOnMs;
    private final int lightOffMs;
    /**
     * The array is stored by reference from the builder or JSON parsing. Changes made to it by a
     * caller show through in this object.
     */
    @Nullable
    private final long[] vibratePattern;
    @Nullable
    private final Uri sound;
    private final boolean foregroundEnabled;
    private final boolean badgeEnabled;

    /**
     * Request the default push notification options.
     *
     * @return New default push notification options
     * @see Builder
     */
    @NonNull
    public static ToastNotificationOptions newDefaultOptions() {
        return (new Builder()).build();
    }

    /**
     * This is constructor for JSON Object.
     * <p>Create a ToastNotificationOptions object using the JSONObject passed as argument.</p>
     *
     * @param json JSON (Java Script Object Notation) object
     * @throws JSONException json open exception
     */
    public ToastNotificationOptions(@NonNull JSONObject json) throws JSONException {
        // A missing "priority" gives NOT_CONFIGURED, while the Builder default is 1. As a result,
        // new ToastNotificationOptions(new JSONObject()) is not equal to newDefaultOptions().
        priority = json.optInt("priority", NOT_CONFIGURED);
        smallIcon = json.optInt("smallIcon", Builder.DEFAULT_SMALL_ICON);
        color = json.optInt("color", Builder.DEFAULT_COLOR);
        lightColor = json.optInt("lightColor", Builder.DEFAULT_LIGHT_COLOR);
        lightOnMs = json.optInt("lightOnMs", Builder.DEFAULT_LIGHT_ON_MS);
        lightOffMs = json.optInt("lightOffMs", Builder.DEFAULT_LIGHT_OFF_MS);
        foregroundEnabled = json.optBoolean("foregroundEnabled", Builder.DEFAULT_FOREGROUND_ENABLED);
        badgeEnabled = json.optBoolean("badgeEnabled", Builder.DEFAULT_BADGE_ENABLED);

        // A non-numeric element makes getLong throw JSONException out of this constructor. An
        // empty array gives a zero-length pattern, not null.
        final JSONArray vibratePattern = json.optJSONArray("vibratePattern");
        if (vibratePattern != null) {
            final int length = vibratePattern.length();
            final long[] temp = new long[length];
            for (int i = 0; i < length; i++) {
                temp[i] = vibratePattern.getLong(i);
            }
            this.vibratePattern = temp;
        } else {
            this.vibratePattern = null;
        }

        // An absent "sound" key leaves sound null. Otherwise the text is parsed as a Uri without
        // any check.
        final String strSoundUri = json.optString("sound", null);
        sound = strSoundUri != null ? Uri.parse(strSoundUri) : null;
    }

    /**
     * This is contructor for Builder.
     * <p>Rebuild ToastNotificaiontOptions object from the Builder object given as the argument.</p>
     *
     * @param builder Builder object
     */
    private ToastNotificationOptions(final Builder builder) {
        // The builder's vibrate array is shared, not copied. Reusing the builder after build() can
        // therefore alter the pattern seen here.
        this.priority = builder.priority;
        this.smallIcon = builder.smallIcon;
        this.color = builder.color;
        this.lightColor = builder.lightColor;
        this.lightOnMs = builder.lightOnMs;
        this.lightOffMs = builder.lightOffMs;
        this.vibratePattern = builder.vibratePattern;
        this.sound = builder.sound;
        this.foregroundEnabled = builder.foregroundEnabled;
        this.badgeEnabled = builder.badgeEnabled;
    }

    /**
     * Request the priority for push notification options.
     *
     * @return The priority value.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * Request the default Small Icon asset id for push notification options.
     *
     * @return Android asset id
     */
    @DrawableRes
    public int getSmallIcon() {
        return this.smallIcon;
    }

    /**
     * Request the Notification color for push notification options.
     *
     * @return ARGB color value
     */
    @ColorInt
    public int getColor() {
        return this.color;
    }

    /**
     * Request the LED Light color for push notification options.
     *
     * @return ARGB color value
     */
    @ColorInt
    public int getLightColor() {
        return this.lightColor;
    }

    /**
     * Request the LED On interval milliseconds for push notification options.
     *
     * @return Android LED lights turn On interval milliseconds
     */
    public int getLightOnMs() {
        return this.lightOnMs;
    }

    /**
     * Request the LED Off interval milliseconds for push notification options.
     *
     * @return Android LED lights turn Off interval milliseconds
     */
    public int getLightOffMs() {
        return this.lightOffMs;
    }

    /**
     * Request the vibrate pattern for push notification.
     *
     * @return The vibrate pattern, or null if not set
     */
    @Nullable
    public long[] getVibratePattern() {
        return this.vibratePattern;
    }

    /**
     * Request the user defined push notification sound Uri.
     *
     * @return user defined Uri
     */
    @Nullable
    public Uri getSound() {
        return this.sound;
    }

    /**
     * Request the enabling status for foreground processing.
     *
     * @return Foreground processing status
     */
    public boolean isForegroundEnabled() {
        return this.foregroundEnabled;
    }

    /**
     * Request the enabling status for update badge.
     *
     * @return Badge update status
     */
    public boolean isBadgeEnabled() {
        return this.badgeEnabled;
    }

    /**
     * Obtains a builder initialized with the properties of this ToastNotificationOptions object.
     *
     * @return A new builder initialized with the properties of this ToastNotificationOptions object.
     */
    @NonNull
    public Builder buildUpon() {
        // This copies every field, so build() on the result equals this object. setLights is
        // needed because the light color and both durations are set together.
        return new Builder()
                .setPriority(this.getPriority())
                .setColor(this.getColor())
                .setSmallIcon(this.getSmallIcon())
                .setSound(this.getSound())
                .setVibratePattern(this.getVibratePattern())
                .setLights(this.getLightColor(), this.getLightOnMs(), this.getLightOffMs())
                .enableBadge(this.isBadgeEnabled())
                .enableForeground(this.isForegroundEnabled());
    }

    /**
     * Cast the current ToastNotificationOptions object to a JSON Object.
     *
     * @return The converted JSONObject.
     * @throws JSONException If there is a problem while creating JSONObject
     */
    @NonNull
    public JSONObject toJSONObject() throws JSONException {
        // Every int is written, even NOT_CONFIGURED values. That lets the JSON constructor restore
        // them exactly, so a round trip yields an equal object.
        final JSONObject json = new JSONObject()
                .put("priority", priority)
                .put("smallIcon", smallIcon)
                .put("color", color)
                .put("lightColor", lightColor)
                .put("lightOnMs", lightOnMs)
                .put("lightOffMs", lightOffMs)
                .put("foregroundEnabled", foregroundEnabled)
                .put("badgeEnabled", badgeEnabled);

        if (vibratePattern != null) {
            // Arrays.toString gives text such as "[100, 200]", which is valid JSON array syntax
            // and is parsed back into a JSONArray.
            json.putOpt("vibratePattern", new JSONArray(Arrays.toString(vibratePattern)));
        }

        if (sound != null) {
            json.putOpt("sound", sound.toString());
        }

        return json;
    }

    @Override
    @NonNull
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

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ToastNotificationOptions)) return false;
        ToastNotificationOptions that = (ToastNotificationOptions) o;
        // The vibrate pattern is compared by content. Two instances holding different arrays with
        // the same values are therefore equal.
        return priority == that.priority &&
                smallIcon == that.smallIcon &&
                color == that.color &&
                lightColor == that.lightColor &&
                lightOnMs == that.lightOnMs &&
                lightOffMs == that.lightOffMs &&
                (vibratePattern != null ? Arrays.equals(vibratePattern, that.vibratePattern) : that.vibratePattern == null) &&
                ObjectUtil.equals(sound, that.sound) &&
                foregroundEnabled == that.foregroundEnabled &&
                badgeEnabled == that.badgeEnabled;
    }

    @Override
    public int hashCode() {
        // This hashes the same fields as equals, with the array hashed by content, so equal
        // objects get equal hashes. The final multiplication by 31 applies to every instance
        // alike.
        int result = priority;
        result = 31 * result + smallIcon;
        result = 31 * result + color;
        result = 31 * result + lightColor;
        result = 31 * result + lightOnMs;
        result = 31 * result + lightOffMs;
        result = 31 * result + (vibratePattern != null ? Arrays.hashCode(vibratePattern) : 0);
        result = 31 * result + (sound != null ? sound.hashCode() : 0);
        result = 31 * result + (foregroundEnabled ? 1 : 0);
        result = 31 * result + (badgeEnabled ? 1 : 0);
        return 31 * result;
    }

    /**
     * This is a builder class of ToastNotificationOptions object.
     *
     * <p>Builder's default option values are as below.</p>
     *
     * <pre>
     * PROPERTY        - VALUE
     * priority        - 1
     * smallIcon       - Integer.MIN_VALUE
     * color           - Integer.MIN_VALUE
     * lightColor      - Integer.MIN_VALUE
     * lightOnMs       - Integer.MIN_VALUE
     * lightOffMs      - Integer.MIN_VALUE
     * foregroundFlag  - false
     * badgeFlag       - true
     * vibratePattern  - null
     * sound           - null
     * </pre>
     *
     * @see ToastNotificationOptions
     */
    public static class Builder {
        /**
         * These defaults apply to new Builder() and newDefaultOptions(). The JSON constructor uses
         * them for every field except priority.
         */
        private static final int DEFAULT_PRIORITY = 1;
        private static final int DEFAULT_SMALL_ICON = NOT_CONFIGURED;
        private static final int DEFAULT_COLOR = NOT_CONFIGURED;
        private static final int DEFAULT_LIGHT_COLOR = NOT_CONFIGURED;
        private static final int DEFAULT_LIGHT_ON_MS = NOT_CONFIGURED;
        private static final int DEFAULT_LIGHT_OFF_MS = NOT_CONFIGURED;
        private static final boolean DEFAULT_FOREGROUND_ENABLED = false;
        private static final boolean DEFAULT_BADGE_ENABLED = true;
        private int priority = DEFAULT_PRIORITY;
        @DrawableRes
        private int smallIcon = DEFAULT_SMALL_ICON;
        @ColorInt
        private int color = DEFAULT_COLOR;
        @ColorInt
        private int lightColor = DEFAULT_LIGHT_COLOR;
        private int lightOnMs = DEFAULT_LIGHT_ON_MS;
        private int lightOffMs = DEFAULT_LIGHT_OFF_MS;
        @Nullable
        private long[] vibratePattern;
        @Nullable
        private Uri sound;
        private boolean foregroundEnabled = DEFAULT_FOREGROUND_ENABLED;
        private boolean badgeEnabled = DEFAULT_BADGE_ENABLED;

        public Builder() {
        }

        /**
         * Registers or changes the priority for push notification options.
         *
         * @param priority Priority value.
         * @return Priority setup completed Builder object.
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Registers or changes the default small icon for push notification options.
         *
         * @param smallIcon Small icon resource ID.
         * @return Small icon setup completed Builder object.
         */
        public Builder setSmallIcon(@DrawableRes int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Registers or changes color information for notification display of push notification options.
         *
         * @param color Color information defined in android.graphics.Color
         * @return Color information setup completed Builder object.
         */
        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Registers or changes color information of LED lights for notification display of push notification options.
         *
         * @param lightColor Color information defined in android.graphics.Color
         * @param lightOnMs  LED On time in milliseconds
         * @param lightOffMs LED OFF time in milliseconds
         * @return Lights setup completed Builder object.
         */
        public Builder setLights(@ColorInt int lightColor, int lightOnMs, int lightOffMs) {
            this.lightColor = lightColor;
            this.lightOnMs = lightOnMs;
            this.lightOffMs = lightOffMs;
            return this;
        }

        /**
         * Registers or changes vibrate patterns for notification display of push notification options.
         *
         * @param vibratePattern The vibrate pattern.
         * @return Vibrate Pattern setup completed Builder object.
         */
        public Builder setVibratePattern(@Nullable long[] vibratePattern) {
            // The array reference is kept as is and later handed to the built options without
            // copying.
            this.vibratePattern = vibratePattern;
            return this;
        }

        /**
         * Registers or changes sound uri for notification display of push notification options.
         *
         * @param sound Audio resource URI.
         * @return Sound setup completed Builder object.
         */
        public Builder setSound(@Nullable Uri sound) {
            this.sound = sound;
            return this;
        }

        /**
         * Sets whether foreground processing is enabled.
         *
         * @param flag Foreground processing state.
         * @return Foreground flag setup completed Builder object.
         */
        public Builder enableForeground(boolean flag) {
            this.foregroundEnabled = flag;
            return this;
        }

        /**
         * Enables or disables the Badge.
         *
         * @param flag Badge setup status
         * @return Badge flag setup completed Builder object.
         */
        public Builder enableBadge(boolean flag) {
            this.badgeEnabled = flag;
            return this;
        }


        /**
         * Set the push notification sound using the sound resource.
         *
         * @param context       Context of the Application object in Android.
         * @param soundResource The ID of the resource to be used as sound.
         * @return Sound settings are complete Builer object.
         */
        public Builder setSound(@NonNull final Context context, @RawRes final int soundResource) {
            return this.setSound(new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(soundResource))
                    .build());
        }

        /**
         * Creates a ToastNotificationOptions object with properties set in the Builder object.
         *
         * @return Final ToastNotificationOptions object.
         */
        public ToastNotificationOptions build() {
            // Each call creates a new instance, but every instance shares this builder's vibrate
            // array reference.
            return new ToastNotificationOptions(this);
        }
    }
}
