/*
 * Handles a failed skip-sign-up request, receiving a url, a status code and a message. A 401
 * follows the same account-error path as the fragment's IdP error handling and also shows a toast
 * with the status and message. Any other status pushes the legacy error fragment in "guesttoguest"
 * mode. Every call ends by tracing the status and message.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.utils.ACCOUNT_ERROR_REQUEST_CODE

class SkipSignUpErrorCallback(private val fragment: LegacyMemberSingInFragment, private val reactionListener: Any) :
    (String, Int, String) -> Unit {
    override fun invoke(url: String, statusCode: Int, message: String) {
        if (statusCode == 401) {
            // If there is no top activity, no screen or toast appears, but the foreground flag
            // below is still set.
            BaseActivity.getTopActivity()?.let {
                if (AccountActivity.isHaveNotFragment("account_error")) {
                    val intent = Intent(it, AccountActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            AccountActivity.FRAGMENT_INTENT_KEY to "ACCOUNTERROR",
                            AccountActivity.IS_LEGACY_USER to true
                        )
                    )
                    it.startActivityForResult(intent, ACCOUNT_ERROR_REQUEST_CODE)
                }
                util.showToast(message, "$statusCode : $message")
                it.finish()
            }
            AppPreference.ignoreReturnedToForegroundRequest = true
        } else {
            try {
                // Unlike the IdP error path, no MIGRATION_IDPSERVICE is added, because a skip
                // involves no IdP.
                val argument = Bundle()
                argument.putBoolean("account_error", true)
                argument.putString(
                    LegacyMemberSingInErrorFragment.MIGRATION_TYPE,
                    "guesttoguest"
                )
                fragment.parentFragmentManager.beginTransaction().apply {
                    addToBackStack("SIGNUP_POP_BACK")
                    setCustomAnimations(
                        R.anim.anim_slide_in_right,
                        R.anim.anim_slide_out_left,
                        R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_right
                    )
                    replace(
                        R.id.fragementcontainer_member,
                        LegacyMemberSingInErrorFragment.newInstance(argument)
                    )
                    commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val error = getToStringFromRes(R.string.legacy_generic_error)
                util.showToast(reactionListener, error)
            }
        }
        util.trace("$statusCode : $message")
    }
}
