/*
 * Checks the local free-rental push from start to end under Robolectric's alarm and notification
 * shadows. scheduleLocalPush sets an alarm, and the alarm's saved intent is handed straight to
 * onReceive. The posted notification must carry the content name and an open intent flagged
 * LOCAL_RENTAL_PUSH. The AppPreference switch decides whether onReceive posts anything at all.
 */
package io.drasavia.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import io.drasavia.preferences.AppPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalPushReceiveTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun freeRentalSchedulesThePushAndItFiresAsANotification() {
        val before = System.currentTimeMillis()
        // The arguments are content id 7, name Sky and a delay of 3600 s; the content id is later
        // used as the notification id.
        LocalPushReceive().scheduleLocalPush(7, "Sky", 3600L)

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        // The delay is given in seconds, so 3600 becomes 3,600,000 ms after the time taken before
        // scheduling.
        assertTrue(alarm!!.triggerAtTime >= before + 3600_000L)

        AppPreference.isFreeRecoveryUpdatePush = true
        // Fires the alarm by hand: the PendingIntent's saved intent is what the system would
        // deliver.
        val fired = shadowOf(alarm.operation).savedIntent
        LocalPushReceive().onReceive(context, fired)

        // The notification is looked up by 7, the content id passed to scheduleLocalPush.
        val posted = shadowOf(notifications).getNotification(7)
        assertNotNull(posted)
        assertTrue(shadowOf(posted).contentText.toString().contains("Sky"))
        val open = shadowOf(posted.contentIntent).savedIntent
        assertTrue(open.getBooleanExtra("LOCAL_RENTAL_PUSH", false))
    }

    @Test
    fun settingOffPostsNothing() {
        AppPreference.isFreeRecoveryUpdatePush = false
        // An intent with the same extras the alarm carries; with the setting off, nothing may be
        // posted.
        LocalPushReceive().onReceive(context, Intent().putExtra("contentId", 9).putExtra("contentName", "Sea"))
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }
}
