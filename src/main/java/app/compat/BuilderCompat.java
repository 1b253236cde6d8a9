/*
 * Static wrappers that create a notification channel, set notification builder options, configure
 * TextView auto-sizing and font variation, and write a configuration's color mode. Several of them
 * pass a fixed value instead of taking it as a parameter: a zero timeout, a null shortcut id,
 * group alert behavior 0 and auto-size unit 0.
 */
package app.compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.res.Configuration;
import android.widget.TextView;

// Compat helpers for notification, configuration and text view APIs
public abstract class BuilderCompat {
    public static NotificationChannel createChannel(CharSequence name, String id) {
        // The constructor takes the id first and the name second, which swaps the order of this
        // method's parameters.
        return new NotificationChannel(id, name, 3); // 3 = IMPORTANCE_DEFAULT
    }

    public static void applyChannelId(Notification.Builder notificationBuilder, String channelId) {
        notificationBuilder.setChannelId(channelId);
    }

    public static Notification.Builder clearTimeout(Notification.Builder notificationBuilder) {
        // Returns the builder given back by the setter, so calls can be chained.
        return notificationBuilder.setTimeoutAfter(0);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder notificationBuilder) {
        return notificationBuilder.setShortcutId(null);
    }

    public static void resetGroupAlertBehavior(Notification.Builder notificationBuilder) {
        // 0 is Notification.GROUP_ALERT_ALL.
        notificationBuilder.setGroupAlertBehavior(0);
    }

    public static void setAutoSizeUniform(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity) {
        // The final 0 is TypedValue.COMPLEX_UNIT_PX, so min, max and step are read as pixels.
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, 0);
    }

    public static void setAutoSizePresets(TextView textView, int[] presetSizes) {
        // Uses the same pixel unit 0, so each preset size is in pixels.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the public field directly, with no check of the value.
        configuration.colorMode = colorMode;
    }

    public static void setFontVariation(TextView textView, String fontVariationSettings) {
        textView.setFontVariationSettings(fontVariationSettings);
    }
}
