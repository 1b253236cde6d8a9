/*
 * Holds the member response. Its sync copies the returned authentication into UserPreference and
 * registers the account with DrasaviaAccountManager. It then tags Crashlytics with the user id and
 * dispatches an event chosen by whether that id changed.
 */
package io.drasavia.model

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.globalContext
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager

@Keep
data class MemberModel(
        @Keep override var result: Result,
        @Keep var data: MemberData
) : BaseResponse() {
    @Keep
    override fun sync() {
        // Must run before userId is overwritten below. For example, a stored "a" and a returned
        // "a" give true.
        var registAccount = TextUtils.equals(UserPreference.userId, data.authentication.userId)
        UserPreference.userId = data.authentication.userId
        UserPreference.neoIdUid = data.authentication.neoIdUid
        UserPreference.accessToken = data.authentication.accessToken
        // A null refresh token is stored as an empty string.
        UserPreference.refreshToken = data.authentication.refreshToken ?: ""
        // The session is kept in the AccountManager too; the start reads it back when the app's data was cleared.
        globalContext?.let { DrasaviaAccountManager.getInstance(it).registerAccount() }
        FirebaseCrashlytics.getInstance().setUserId(UserPreference.userId)

        // An unchanged user id dispatches REGIST_ACCOUNT_INFO, and a different one dispatches
        // CHANGE_ACCOUNT_INFO.
        if (registAccount) {
            EventReceiver.dispatcherEvent(this, "REGIST_ACCOUNT_INFO")
        } else {
            EventReceiver.dispatcherEvent(this, "CHANGE_ACCOUNT_INFO")
        }
    }
}
