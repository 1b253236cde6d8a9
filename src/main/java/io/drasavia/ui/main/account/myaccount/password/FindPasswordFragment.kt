/*
 * Lets a user request a password reset by email and open a help web page. onCreateView inflates
 * the binding. onActivityCreated sets up the app bar and attaches a FindPasswordClickListener with
 * kind 0 or 1 to the two buttons. The companion's static handlers take the fragment as a parameter
 * and read its binding to validate input, call the API, and show a dialog, toast or web view, so
 * they work only while that binding is set.
 */
package io.drasavia.ui.main.account.myaccount.password

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.FragmentFindPasswordBinding
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.ui.webview.WebViewFragment

class FindPasswordFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; onActivityCreated and both click handlers read it, so they depend
     * on the view having been created.
     */
    var binding by autoCleared<FragmentFindPasswordBinding>()

    companion object {

        @JvmStatic fun newInstance(bundle: Bundle?) = FindPasswordFragment().apply { arguments = bundle }

        /** Send button (FindPasswordClickListener kind 0). */
        @JvmStatic
        fun onSendButtonClick(fragment: FindPasswordFragment, view: View) {
            val matches = Patterns.EMAIL_ADDRESS.matcher(fragment.binding.email.text).matches()

            if (TextUtils.isEmpty(fragment.binding.email.text)) {
                fragment.binding.findPasswordErrorMessage.text =
                    fragment.resources.getString(R.string.user_e_mail_is_empty)
            } else if (!matches) {
                fragment.binding.findPasswordErrorMessage.text =
                    fragment.resources.getString(R.string.error_msg_email)
            } else {
                // Sends the typed address. On success a dialog appears whose callback pops this
                // screen through onBackPressed. On failure, only a second value of 417 shows the
                // message as a toast; any other failure shows nothing.
                Api.service.deleteMemberPassword(fragment.binding.email.text.toString())
                    .sendWithMessage(
                        {
                            CGDialog(fragment.requireContext(), false).set(
                                R.string.user_change_suc_title,
                                R.string.sns_setting_finish2,
                                R.string.dialog_ok,
                                R.string.dialog_close,
                                null,
                                { fragment.activity?.onBackPressed() }
                            ).show()
                        },
                        { url, i, message ->
                            if (i == 417) {
                                fragment.showToast(message)
                            }
                        }
                    )
            }
        }

        /** Help button (FindPasswordClickListener kind 1). */
        @JvmStatic
        fun onHelpButtonClick(fragment: FindPasswordFragment, view: View) {
            val bundle = WebViewFragment.getBundle(
                Config.linkHelp, "Help", true
            )
            // The web view fragment is created through its static factory, without arguments when there is no bundle
            val webViewFragment = if (bundle == null) {
                WebViewFragment::class.java.getMethod("newInstance").invoke(null) as WebViewFragment
            } else {
                // invoke(null, bundle) passes no receiver, which reflection accepts only for
                // static methods, and the bundle becomes the single Bundle argument.
                WebViewFragment::class.java.getMethod("newInstance", Bundle::class.java)
                    .invoke(null, bundle) as WebViewFragment
            }
            (fragment.activity?.supportFragmentManager?.beginTransaction()?.apply {
                // Back navigation returns to this screen; when there is no activity, the safe
                // calls skip the whole transaction, including the commit.
                addToBackStack(null)
                // The order is enter, exit, pop enter, pop exit, and the call comes before replace
                // so that the animations apply to that operation.
                setCustomAnimations(
                    R.anim.slide_h_in,
                    R.anim.slide_h_out,
                    R.anim.slide_h_in_pop,
                    R.anim.slide_h_out_pop
                )
                // fragment.id is the container this fragment was placed in, so the web view takes
                // its place there.
                replace(fragment.id, webViewFragment, webViewFragment.getSimpleName)
            })?.commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentFindPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Runs after onCreateView, so binding is already set when the listeners are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(binding) {
            componentAppbar.appbar.setButtons(left = true)
            componentAppbar.appbarTitle?.text = getString(R.string.user_find_password)
            mailSendButton.setOnClickListener(FindPasswordClickListener(this@FindPasswordFragment, 0))
            helpButton.setOnClickListener(FindPasswordClickListener(this@FindPasswordFragment, 1))
        }
    }
}
