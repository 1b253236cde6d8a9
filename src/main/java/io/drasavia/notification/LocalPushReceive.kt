/*
 * Scheduling and delivery meet only through the broadcast intent. scheduleLocalPush packs the
 * content id and name as extras and sets a wakeup alarm. onReceive reads them back, creates the
 * notification channel where needed, and posts a notification whose tap opens SplashActivity. The
 * content id is the request code of both PendingIntents and the notification id.
 */
package io.drasavia.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import io.drasavia.R
import io.drasavia.library.extensions.globalContext
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.activity.SplashActivity
import java.util.UUID

/**
 * The local "free rental recovered" push. scheduleLocalPush sets an alarm for recoverInterval
 * seconds from now; when it fires, onReceive posts a notification (if the free-recovery push
 * setting is on then) that opens the app as a local rental push. One alarm per content: a later
 * rental of the same content moves it.
 */
class LocalPushReceive : BroadcastReceiver() {

    fun scheduleLocalPush(contentId: Int, contentName: String, recoverInterval: Long) {
        // Without an app context nothing is scheduled, and no error is reported.
        val context = globalContext ?: return
        val intent = Intent(context, LocalPushReceive::class.java)
            .putExtra(EXTRA_CONTENT_ID, contentId)
            .putExtra(EXTRA_CONTENT_NAME, contentName)
        // The content id as request code, with FLAG_UPDATE_CURRENT, makes a second call for the
        // same content match the existing PendingIntent with fresh extras, so AlarmManager
        // replaces the earlier alarm.
        val pending = PendingIntent.getBroadcast(
            context, contentId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + recoverInterval * 1000L, pending)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!AppPreference.isFreeRecoveryUpdatePush) return
        // A missing extra gives 0, which then also serves as the notification id.
        val contentId = intent.getIntExtra(EXTRA_CONTENT_ID, 0)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android O on; creating one again with the same id only updates its
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.setting_free_recovery_push), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val open = Intent(context, SplashActivity::class.java).apply {
            putExtra("LOCAL_RENTAL_PUSH", true)
            putExtra("NOTIFICATION_PUSH_NO", UUID.randomUUID().toString())
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_status_bar_icon)
            .setContentTitle(context.getString(R.string.local_rental_push_title))
            .setContentText(context.getString(R.string.local_rental_push_content, intent.getStringExtra(EXTRA_CONTENT_NAME) ?: ""))
            .setContentIntent(
                PendingIntent.getActivity(context, contentId, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .setAutoCancel(true)
            .build()
        // Because the id is the content id, a later notification for the same content replaces the
        // one still shown.
        manager.notify(contentId, notification)
    }

    companion object {
        private const val CHANNEL_ID = "free_recovery_push"
        private const val EXTRA_CONTENT_ID = "contentId"
        private const val EXTRA_CONTENT_NAME = "contentName"
    }
}
