/*
 * Sends an update analytics event carrying the user id when the MY_PACKAGE_REPLACED broadcast
 * reports that this app's own package was replaced.
 */
package io.drasavia.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.SingularEventLogKeyEnum
import io.drasavia.analysis.makeJsonObject
import io.drasavia.analysis.sendEventLog
import io.drasavia.preferences.UserPreference
import org.json.JSONObject

class UpdateBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val action = intent?.action
            val data = intent?.dataString
            if ("android.intent.action.MY_PACKAGE_REPLACED" == action) {
                // apkUpdate
                if (data == "package:${context?.packageName}") {
                    val params = JSONObject()
                    makeJsonObject(
                        params,
                        SingularEventLogKeyEnum.USER.keyName, UserPreference.userId
                    )
                    sendEventLog(
                        SingularEventLogEventNameEnum.UPDATE.eventName,
                        params
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure while the event is built or sent is only printed, so onReceive always
            // returns normally.
            e.printStackTrace()
        }
    }
}
