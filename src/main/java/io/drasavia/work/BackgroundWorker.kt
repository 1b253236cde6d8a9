/*
 * Periodically checks the server for newer chapters in subscribed titles and, when there are any,
 * posts a local notification that opens the splash screen. schedule enqueues the periodic job.
 * doWork applies an error backoff and two push switches, then requests the update summary.
 * checkUpdateTime compares that summary with the last push time and fetches the subscribed
 * library, and insertLibraryData refreshes the local snapshot on IO before it builds and shows the
 * notification. State shared across runs lives in AppPreference: the last error time, the last
 * push time and the push switches.
 */
package io.drasavia.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.library.extensions.compareCurrentMilliseconds
import io.drasavia.model.ContentsModel
import io.drasavia.model.LibraryUpdateModel
import io.drasavia.network.Api
import io.drasavia.network.sendFromBackGround
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.SplashActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.utils.database.entity.UpdateLibraryData
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BackgroundWorker(cxt: Context, parameters: WorkerParameters) : Worker(cxt, parameters) {

    companion object {
        private const val WORK_NAME = "library_update_push"

        /**
         * Runs the worker every few hours while the app is installed; doWork itself keeps the
         * update push to once a day. An already scheduled run is kept. WorkManager is started here,
         * on first use, with its default configuration.
         */
        @JvmStatic
        fun schedule(context: Context) {
            // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
            // initialized yet, so the catch initializes it and then reads the instance again.
            val workManager = try {
                WorkManager.getInstance(context)
            } catch (e: IllegalStateException) {
                WorkManager.initialize(context, Configuration.Builder().build())
                WorkManager.getInstance(context)
            }
            workManager.enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<BackgroundWorker>(3, TimeUnit.HOURS).build()
            )
        }
    }

    // notification
    private val channelName = "Subscription Updates"
    private val channelDescription = "Subscription Updates Setting"
    /**
     * This is the same string as WORK_NAME. Calling createNotificationChannel again with an
     * existing id updates that channel and does not make a second one.
     */
    private val channelId = "library_update_push"

    override fun doWork(): ListenableWorker.Result {
        try {
            // minimum hours to wait after a failed update request
            val timeDelay = when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> 24L
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> 12L
                else -> 6L
            }
            // When compareCurrentMilliseconds holds for the stored error time and this window, the
            // run ends without a request. Every exit returns success, so WorkManager keeps the
            // periodic schedule and never retries a run.
            if (AppPreference.lastRequestUpdateErrorTime.compareCurrentMilliseconds(1000 * 60 * 60 * timeDelay)) {
                return ListenableWorker.Result.success()
            }
            if (AppPreference.isBackgroundUpdatePush.not()) {
                return ListenableWorker.Result.success()
            }
            // The background switch and the library switch must both be on. insertLibraryData
            // checks the library switch again later, after two requests have completed.
            if (AppPreference.isLibraryUpdatePush.not()) {
                return ListenableWorker.Result.success()
            }
            // Only users with a non-empty token are queried. The failure callback stamps the error
            // time, which starts the backoff checked above.
            if (UserPreference.accessToken.isNotEmpty()) {
                sendFromBackGround(Api.service.getPushUpdated(), { model ->
                    checkUpdateTime(model)
                }, { _, _, _ ->
                    AppPreference.lastRequestUpdateErrorTime = System.currentTimeMillis()
                })
            }
        } catch (exception: Exception) {
            // Exceptions thrown while the request is being started are only printed, and the run
            // still reports success.
            exception.printStackTrace()
        }
        return ListenableWorker.Result.success()
    }

    private fun checkUpdateTime(model: LibraryUpdateModel) {
        // Only the first entry's last chapter time is used. A null or empty list, or a missing
        // time, gives 0, and 0 never exceeds a stored push time of zero or more. Example: a first
        // entry at 5,000 ms and a last push at 4,000 ms lead to the library fetch.
        val contentUpdateTime =
            model.data.contents?.takeIf { it.isNotEmpty() }?.get(0)?.lastChapterPublishedAt?.time
                ?: 0L
        if (contentUpdateTime > AppPreference.sendUpdatePushTime) {
            // The library is fetched as a single page of up to 1000 subscribed titles, so the
            // snapshot holds at most that many rows.
            sendFromBackGround(
                // 구독작품.
                Api.service.getLibrary("subscribed", pageSize = 1000),
                { contentsModel: ContentsModel ->
                    insertLibraryData(model, contentsModel)
                },
                { _, _, _ ->
                    AppPreference.lastRequestUpdateErrorTime = System.currentTimeMillis()
                })
        }
    }

    /**
     * Keeps the subscribed library as the snapshot the update message is matched against: this
     * member's rows for the language are replaced by the titles the server lists now. It runs to
     * the end before the message is built, and keys the rows as LibraryAPI reads them.
     */
    private fun contentsDeferred(contentsModel: ContentsModel) {
        val dao = DrasaviaApplication.appDataBase.updateLibraryUpdateDao()
        val userId = UserPreference.userId
        val language = AppPreference.languageCode
        val rows = contentsModel.data.contents.orEmpty().map {
            UpdateLibraryData(userId, it.type, it.id, language, it.name, it.lastChapterPublishedAt)
        }
        // Deleting before inserting keeps titles dropped from the subscription out of the
        // snapshot. An empty library clears every row for this user and language.
        dao.deleteAllByLanguage(userId, language)
        dao.insertAll(rows)
    }

    private fun insertLibraryData(
        updateModel: LibraryUpdateModel, contentsModel: ContentsModel
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val deferred = async(Dispatchers.IO) { contentsDeferred(contentsModel) }
            deferred.await()
            // The returned map supplies the schema, title and content keys. An empty map means
            // there is nothing to announce.
            val updateComicsMassage = updateModel.getUpdateComicsMassage()
            if (updateComicsMassage.isNotEmpty()) {
                // The switch is checked again because it may have been turned off while the
                // requests were running.
                if (AppPreference.isLibraryUpdatePush) {
                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Notification channels exist only on O and later. Below O, the builder is
                    // created without a channel id.
                    val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val mChannel = NotificationChannel(
                            channelId,
                            channelName,
                            NotificationManager.IMPORTANCE_HIGH
                        ).apply {
                            description = channelDescription
                        }
                        notificationManager.createNotificationChannel(mChannel)
                        NotificationCompat.Builder(applicationContext, mChannel.id)
                    } else {
                        NotificationCompat.Builder(applicationContext)
                    }
                    val intent = Intent(applicationContext, SplashActivity::class.java).apply {
                        putExtra("LOCAL_RENTAL_PUSH", true)
                        putExtra("LOCAL_SUBSCRIPTION_PUSH", true)
                        // A random id is attached so that each push carries a distinct number.
                        putExtra("NOTIFICATION_PUSH_NO", UUID.randomUUID().toString())
                        putExtra("NOTIFICATION_PUSH_URL", updateComicsMassage["schema"])
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    // From S on, a PendingIntent must declare its mutability, and FLAG_MUTABLE
                    // does that. FLAG_CANCEL_CURRENT with request code 0 replaces any earlier
                    // pending intent to this activity, so the newest schema is the one delivered.
                    val pendingIntent = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                            PendingIntent.getActivity(
                                applicationContext, 0, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                            )!!
                        }
                        else -> {
                            PendingIntent.getActivity(
                                applicationContext,
                                0,
                                intent,
                                PendingIntent.FLAG_CANCEL_CURRENT
                            )!!
                        }
                    }
                    val largeIcon = BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.drawable.ic_launcher
                    )
                    builder.setTicker(updateComicsMassage["content"])
                    builder.setWhen(System.currentTimeMillis())
                    builder.setContentTitle(updateComicsMassage["title"])
                    builder.setContentText(updateComicsMassage["content"])
                    builder.setSmallIcon(R.drawable.ic_status_bar_icon)
                    builder.setContentIntent(pendingIntent)
                    builder.setAutoCancel(true)
                    builder.setLargeIcon(largeIcon)
                    val bigText =
                        NotificationCompat.BigTextStyle()
                    bigText.bigText(updateComicsMassage["content"])
                    builder.setStyle(bigText)
                    // Because the id is fixed at 1000, a new update notification replaces the
                    // earlier one and does not stack beside it.
                    notificationManager.notify(1000, builder.build())
                    // The push time is stamped after notify, so checkUpdateTime skips later runs
                    // until a chapter time newer than this one arrives.
                    AppPreference.sendUpdatePushTime = Date().time
                    try {
                        // The analytics event is logged only when BaseActivity holds an instance.
                        // Any failure there is printed and is not passed on.
                        if (BaseActivity.mFirebaseAnalytics != null) {
                            BaseActivity.mFirebaseAnalytics?.logEvent("NOTIFICATION_SUBSCRIPTION_PUSH", null)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
