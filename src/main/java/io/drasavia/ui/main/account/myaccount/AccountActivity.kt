package io.drasavia.ui.main.account.myaccount

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.main.account.myaccount.member.GuestMyAccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberAccountErrorFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment

/**
 * The account hub. FRAGMENT_INTENT_KEY picks the first screen: SIGNIN or SIGNUP the login hub,
 * ACCOUNTERROR the account-error screen, anything else the guest's or member's own account
 * screen. The intent's extras become the first screen's arguments.
 */
class AccountActivity : BaseMyAccountActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(this)
        intentValue = intent.getStringExtra(FRAGMENT_INTENT_KEY) ?: ""
        isLegacyUser = intent.getBooleanExtra(IS_LEGACY_USER, false)
        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState != null) return

        val args = intent.extras ?: Bundle()
        when (intentValue) {
            FragmentIntentValue.SIGNIN.name, FragmentIntentValue.SIGNUP.name ->
                show(R.id.fragment_layout, MainLoginFragment.newInstance(args), null)

            FragmentIntentValue.ACCOUNTERROR.name ->
                show(R.id.memberErrorAccountFragment, MemberAccountErrorFragment.newInstance(args), "account_error")

            else -> {
                val fragment = if (UserPreference.isGuest) GuestMyAccountFragment.getInstance(this)
                else MemberMyAccountFragment.getInstance(this)
                customFragment = fragment
                // A member's edit screens replace its account screen in frame_container, so it
                // comes back (and fetches the profile again) when they close.
                show(if (UserPreference.isGuest) R.id.fragment_layout else R.id.frame_container, fragment, null)
            }
        }
    }

    private fun show(containerId: Int, fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
    }

    companion object {
        const val FRAGMENT_INTENT_KEY = "FRAGMENT_INTENT_KEY"
        const val IS_SHOW_SIGNUP = "IS_SHOW_SIGNUP"
        const val IS_SHOW_WARRING_POPUP = "IS_SHOW_WARRING_POPUP"
        const val IS_CLOSE_BUTTON = "IS_CLOSE_BUTTON"
        const val IS_LEGACY_USER = "IS_LEGACY_USER"

        /**
         * True when no live screen holds a fragment with this tag, so a second one of its kind
         * is not opened.
         */
        @JvmStatic
        fun isHaveNotFragment(tag: String): Boolean =
            BaseActivity.activityStack.orEmpty().none { it.supportFragmentManager.findFragmentByTag(tag) != null }
    }
}
