/*
 * Shows an account-error screen whose text and buttons depend on whether the user is a guest or a
 * member. onActivityCreated sets UserPreference.accountError to true. onDestroy, a successful
 * guest recovery and a confirmed guest reset set it back to false. Guests get a retry button that
 * calls guestRecovery and restarts the app on success, and the reset button appears after three
 * failures. Members are sent once to the login screen, guarded by isInit, and every button routes
 * through MemberAccountErrorClickListener with a kind number to one of the static companion
 * handlers.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.databinding.FragmentAccountErrorBinding
import io.drasavia.library.extensions.getLayoutInflater
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment
import io.drasavia.ui.main.account.setting.InquiryFragment
import io.drasavia.utils.backKeyEndApp
import io.drasavia.utils.getContext
import io.drasavia.utils.restartApplication
import io.drasavia.utils.userResetRestartApplication

class MemberAccountErrorFragment : BaseFragment() {

    /**
     * Null until onCreateView and again after onDestroy; the binding getter throws if read while
     * it is null.
     */
    var _binding: FragmentAccountErrorBinding? = null
    val binding: FragmentAccountErrorBinding get() = _binding!!

    /**
     * Stays true until openSigninScreen commits, so a later onActivityCreated on the same instance
     * does not push the login screen a second time.
     */
    private var isInit = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAccountErrorBinding.inflate(
            getLayoutInflater(requireContext()), container, false
        )
        binding.root.backKeyEndApp(context)
        // The root must be focusable in touch mode and hold focus to receive the key events that
        // backKeyEndApp relies on.
        return binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        UserPreference.accountError = true

        binding.userNoInfo.text = resources.getString(R.string.contentsNo)
        binding.userNoValue.text = UserPreference.userId

        if (UserPreference.isGuest) {
            binding.errorNotice.text = resources.getText(R.string.authErrorMessage)
            binding.errorExplanation.text = resources.getText(R.string.authErrorDetail)
            binding.retryAndLogin.text = resources.getText(R.string.retryAndLoginTitle)
            binding.reset.visibility = View.GONE
            // Local to this call and captured by both branches of the click listener, so it counts
            // failures across clicks; for example, the third failure makes it 3 and reveals reset.
            var retryCount = 0

            binding.retryAndLogin.setOnClickListener {
                // Debug option: the first retries hit an endpoint that always answers 401
                if (AppPreference.isDebugRetryLimit && retryCount < 3) {
                    Api
                        .customService("https://localhost")
                        .get401Error()
                        .send(
                            complete = {},
                            fail = {
                                retryCount++
                                showToast(resources.getString(R.string.retryAuthFailure))
                                if (retryCount >= 3) {
                                    binding.reset.visibility = View.VISIBLE
                                }
                            }
                        )
                } else {
                    // Sends the stored refresh token; on success the flag is cleared and the app
                    // restarts through the host activity, which is skipped if the fragment is
                    // already detached.
                    Api.id.guestRecovery(UserPreference.refreshToken).send(
                        complete = {
                            UserPreference.accountError = false
                            activity?.let { restartApplication(it) }
                        },
                        fail = {
                            retryCount++
                            if (activity != null && isAdded) {
                                showToast(resources.getString(R.string.retryAuthFailure))
                            }
                            if (retryCount >= 3) {
                                // Uses _binding with safe calls, so a failure arriving after
                                // onDestroy has cleared the binding changes nothing.
                                _binding?.reset?.visibility = View.VISIBLE
                            }
                        }
                    )
                }
            }

            // Kind 2 maps to onResetClick; the button stays hidden until retryCount reaches 3.
            binding.reset.setOnClickListener(MemberAccountErrorClickListener(this, 2))
        } else {
            binding.errorNotice.text = resources.getText(R.string.requestExpiredTitle)
            binding.errorExplanation.text = resources.getString(R.string.requestExpiredContent)
            binding.retryAndLogin.text = resources.getText(R.string.loginButton)

            // Members go straight to login on first creation; the login button (kind 0) reopens it
            // later.
            if (isInit) openSigninScreen()

            binding.retryAndLogin.setOnClickListener(MemberAccountErrorClickListener(this, 0))

            binding.reset.setOnClickListener(MemberAccountErrorClickListener(this, 3))
        }

        binding.linkInquiry.setOnClickListener(MemberAccountErrorClickListener(this, 1))
    }

    override fun onDestroy() {
        UserPreference.accountError = false
        _binding = null
        super.onDestroy()
    }

    private fun openSigninScreen() {
        try {
            // Uses the parent's manager, so R.id.memberErrorAccountFragment must exist in the
            // parent's view hierarchy; the back-stack entry lets Back return to this error screen.
            with(parentFragmentManager.beginTransaction()) {
                addToBackStack(null)
                val bundle = Bundle().apply {
                    // IS_SHOW_SIGNUP false asks MainLoginFragment for the login form without
                    // sign-up.
                    putBoolean(AccountActivity.IS_SHOW_SIGNUP, false)
                }
                replace(
                    R.id.memberErrorAccountFragment,
                    MainLoginFragment.newInstance(bundle)
                )
                commit()
            }
            // Reached only if commit did not throw. After an exception isInit stays true, so the
            // next onActivityCreated tries again.
            isInit = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports LCS.ACCOUNTUNAUTHORIZED on every resume, not only the first.
        lcs(LCS.ACCOUNTUNAUTHORIZED)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): MemberAccountErrorFragment {
            val fragment = MemberAccountErrorFragment()
            // The bundle is stored as given and may be null.
            fragment.arguments = bundle
            return fragment
        }

        /** Login button of a member (MemberAccountErrorClickListener kind 0). */
        @JvmStatic
        fun onSigninClick(fragment: MemberAccountErrorFragment, view: View) = fragment.openSigninScreen()

        /** Inquiry link (MemberAccountErrorClickListener kind 1). */
        @JvmStatic
        fun openInquiry(fragment: MemberAccountErrorFragment, view: View) {
            // Starts from InquiryFragment.getBundle() (a fresh one); the FRAGMENT entry
            // names the class to host.
            val bundle = InquiryFragment.getBundle()

            // Adds the class name of InquiryFragment under "FRAGMENT" to the bundle from
            // getBundle().
            bundle.putString(
                "FRAGMENT",
                InquiryFragment::class.java.canonicalName
            )

            // Opens the inquiry screen hosted by EmptyActivity
            getContext(fragment)?.let { context ->
                a_2.y(
                    Intent(getContext(fragment), EmptyActivity::class.java),
                    bundle,
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                    context
                )
            }
        }

        /** Reset button of a guest (MemberAccountErrorClickListener kind 2): deletes the data and restarts. */
        @JvmStatic
        fun onResetClick(fragment: MemberAccountErrorFragment, view: View) {
            // With no context (fragment detached), no dialog is shown.
            fragment.context?.let { context ->
                CGDialog(context, false)
                    .set(
                        R.string.titleMessage,
                        R.string.deleteDataMessage,
                        R.string.okTitle,
                        R.string.cancelMessage,
                        {
                            UserPreference.accountError = false
                            // requireActivity is evaluated when OK is pressed and throws if the
                            // fragment has been detached by then.
                            userResetRestartApplication(fragment.requireActivity())
                        }).show()
            }
        }

        /** Reset button of a member whose session expired (MemberAccountErrorClickListener kind 3). */
        @JvmStatic
        fun showRestartDialog(fragment: MemberAccountErrorFragment, view: View) {
            fragment.context?.let { context ->
                CGDialog(context, false)
                    .set(
                        R.string.titleMessage,
                        R.string.requestExpiredDialogBody,
                        R.string.okTitle,
                        R.string.cancelMessage,
                        {
                            // Same restart as the guest reset but with the expired-session text;
                            // accountError is not cleared here and is left to onDestroy.
                            userResetRestartApplication(fragment.requireActivity())
                        }).show()
            }
        }
    }
}
