package com.cynovio.android.push

/**
 * The push SDK keeps process-wide singletons holding the application context; Robolectric makes a
 * new application for each test, so tests that post notifications drop them first. A new process has
 * registered no token either (left registered, a user id change re-registers with the consents stored
 * then) and started no activity (one an earlier test left started keeps the app in the foreground).
 */
object PushTestSupport {
    fun resetNotificationState() {
        CynoVioPush.setRegistered(false)
        Class.forName("com.cynovio.android.application.ActivityLifecycleTracker").getDeclaredField("startedCount")
            .apply { isAccessible = true }.setInt(null, 0)
        for ((className, field) in listOf(
            "com.cynovio.android.push.notification.PushNotificationManager" to "INSTANCE",
            "com.cynovio.android.push.notification.NotificationChannelManager" to "instance",
            "com.cynovio.android.push.notification.OptionsStore" to "instance",
        )) {
            Class.forName(className).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
}
