/*
 * Runs after skip sign-up succeeds. It turns off onboarding, logs the custom-user-id event, syncs
 * the CynoVio user id from UserPreference, removes the stored legacy data, then opens MainActivity
 * in a new task and finishes the fragment's activity.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity

import android.content.Intent
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.cynovio.android.CynoVioSdk
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.baseJsonObject
import io.drasavia.analysis.sendEventLog
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.model.MemberModel
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.MainActivity
import io.drasavia.utils.getContext

class SkipSignUpSuccessCallback(private val reactionListener: Any, private val fragment:LegacyMemberSingInFragment) :
    (MemberModel) -> Unit {
    override fun invoke(it: MemberModel) {
        AppPreference.showOnboarding = false
        sendEventLog(SingularEventLogEventNameEnum.SET_CUSTOM_USERID.eventName, baseJsonObject)
        // Read from UserPreference after the request succeeds, not from the MemberModel argument.
        val userId = UserPreference.userId
        // A userId of "0" clears the CynoVio user id instead of setting it.
        if (!TextUtils.equals(userId, "0")) {
            CynoVioSdk.setUserId(userId)
        } else {
            CynoVioSdk.setUserId(null)
        }
        LegacyUserPreference.removeLegacyData()
        // If no context can be resolved from reactionListener, MainActivity is not started, but
        // the fragment's activity is still finished.
        getContext(reactionListener)?.let {
            val intent = Intent(it, MainActivity::class.java)
            intent.putExtras(bundleOf())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
        fragment.activity?.finish()
    }
}
