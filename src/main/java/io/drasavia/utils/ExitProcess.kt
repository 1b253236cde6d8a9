package io.drasavia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Ends the app's process, or ends it and starts the app again from its launcher screen.
 */
object ExitProcess {

    fun endApp(context: Context) {
        (context as? Activity)?.finishAffinity()
        Process.killProcess(Process.myPid())
    }

    fun restartApp(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.let {
            context.startActivity(Intent.makeRestartActivityTask(it))
        }
        endApp(context)
    }
}
