/*
 * Installed as a thread's uncaught-exception handler, it records a stack trace of the crash and
 * then hands the crash on to the handler it wraps. Its init block registers lifecycle callbacks on
 * the application that track the most recently created or started activity and a count of started
 * activities, skipping account activities throughout.
 */
package io.drasavia.utils.exception

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.drasavia.ui.main.account.myaccount.AccountActivity
import java.io.PrintWriter
import java.io.StringWriter

class DrasaviaExceptionHandler(application: Application, private val defaultExceptionHandler: Thread.UncaughtExceptionHandler) : Thread.UncaughtExceptionHandler {
    private var lastActivity: Activity? = null
    /**
     * Goes up on each start and down on each stop of a tracked activity; when it drops below zero,
     * the last activity is cleared.
     */
    private var activityCount = 0

    override fun uncaughtException(thread: Thread?, throwable: Throwable) {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))

        // Delegating to the wrapped handler keeps whatever crash handling was installed before
        // this one.
        defaultExceptionHandler.uncaughtException(thread, throwable)
    }

    private fun startErrorActivity(activity: Activity, errorText: String) {
    }

    private fun isSkipActivity(activity: Activity): Boolean {
        return activity is AccountActivity
    }

    init {
        val activityLifecycleCallbacks = object : SimpleActivityLifecycleCallbacks() {
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Do nothing
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Skipped activities never become lastActivity and never change the count.
                if (isSkipActivity(activity)) {
                    return
                }

                lastActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                if (isSkipActivity(activity)) {
                    return
                }

                activityCount++
                lastActivity = activity
            }

            override fun onActivityStopped(activity: Activity) {
                if (isSkipActivity(activity)) {
                    return
                }

                activityCount--
                if (activityCount < 0) {
                    lastActivity = null
                }
            }
        }
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
}
