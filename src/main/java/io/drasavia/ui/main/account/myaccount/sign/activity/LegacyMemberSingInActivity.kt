/*
 * Hosts one of two sign-in fragments in a single container, chosen once from the launching
 * intent's extras. When account_error is true, the error fragment is shown with a copy of all
 * extras; otherwise the sign-in fragment is shown with only a type marker. Both paths use the same
 * slide-in animations, and back navigation plays the matching slide-out.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity

import android.content.Context
import android.os.Bundle

import io.drasavia.R
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment

class LegacyMemberSingInActivity : BaseActivity() {

    var isLegacySigninError: Boolean = false
    var migrationType: String = ""

    interface OnLegacyUserReactionListener {
        fun onEmailSignUp()
        fun onSkipSignUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_legacy_member_sign_in)

        // Without extras both fields keep their defaults, so the plain sign-in fragment is shown.
        intent.extras?.let {
            this.isLegacySigninError = it.getBoolean("account_error", false)
            this.migrationType = it.getString(LegacyMemberSingInErrorFragment.MIGRATION_TYPE, "")
        }

        // Fragments are added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().also { transaction ->

            if (isLegacySigninError) {

                // The activity's extras are passed on along with the migration type; the error flag
                // has already picked this fragment.
                val bundle = Bundle(intent.extras ?: Bundle()).also {
                    it.putString(LegacyMemberSingInErrorFragment.MIGRATION_TYPE, migrationType)
                }

                transaction.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out)
                transaction.add(R.id.activity_legacy_member_singin_fragment_wrapper, LegacyMemberSingInErrorFragment.newInstance(bundle))
                // Animates the activity window itself; setCustomAnimations above affects only the
                // fragment transaction.
                overridePendingTransition(R.anim.page_slide_right_in, R.anim.page_stay)

            } else {

                // The launch extras are not forwarded on this path; the fragment receives only
                // FRAGMENT_TYPE set to "legacy".
                val bundle = Bundle().also {
                    it.putString(MemberMyAccountFragment.FRAGMENT_TYPE, "legacy")
                }

                transaction.setCustomAnimations(R.anim.page_slide_right_in, R.anim.page_slide_right_out)
                transaction.add(R.id.activity_legacy_member_singin_fragment_wrapper, LegacyMemberSingInFragment.newInstance(bundle))

                overridePendingTransition(R.anim.page_slide_right_in, R.anim.page_stay)

            }
        }.commit()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling so the closing transition uses page_stay and
        // page_slide_right_out.
        overridePendingTransition(R.anim.page_stay, R.anim.page_slide_right_out)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

}
