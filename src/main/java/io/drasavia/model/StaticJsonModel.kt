/*
 * Wraps a static-settings response. Calling sync() copies its values into the companion flags and
 * an app preference, so those flags keep their defaults until sync() runs.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference

data class StaticJsonModel(
    override var result: Result,
    var data: StaticJson
) : BaseResponse() {

    companion object {
        private fun checkTarget(userId: String? = null, versionCode: String? = null): Boolean {
            // Matches by suffix of the stored user id: a stored "10042" with userId "42" gives
            // true, and a null userId gives false.
            val isTarget = if (userId != null) UserPreference.getUserId().endsWith(userId) else false

            return isTarget
        }

        var enableToastLog = false
        var fbRecordException = true
        var fbRecordLog = true
    }

    override fun sync() {
        AppPreference.enableComicActivityTransiton = false

        // A missing firebase block or field leaves both flags true.
        fbRecordException = data.firebase?.recordException ?: true
        fbRecordLog = data.firebase?.recordLog ?: true

        // Toast logging is on when the current user matches any listed user id
        enableToastLog = data.toastLog?.enableUser?.firstOrNull {
            checkTarget(userId = it.toString())
        }?.let { true } ?: false
    }
}
