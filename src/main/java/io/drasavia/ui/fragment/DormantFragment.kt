/*
 * Shows the dormant-account screen with a close button and a button that asks the server to switch
 * the dormant account back to a member. The arguments built by one of the getBundle overloads
 * decide the request. The email variant sends "email_id" as the token type, then dispatches a
 * dormant-to-member event and finishes the activity on success. The other variant sends the stored
 * token type and restarts the app on success. Without arguments the button gets no click handler.
 */
package io.drasavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import io.drasavia.databinding.FragmentDormantBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.account.myaccount.sign.SignInFragment
import io.drasavia.utils.ExitProcess

class DormantFragment : BaseFragment() {
    private lateinit var binding: FragmentDormantBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDormantBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val appbar = binding.componentAppbar.appbar
        appbar.setButtons(hasClose = true)

        binding.componentAppbar.appbarTitle.text = "휴면계정 이용안내"
        arguments?.let { args ->
            binding.dormantToMemberBtn.safeClick {
                // emailType reads false when absent, so a bundle without it takes the token-type
                // path.
                if (args.getBoolean("emailType")) {
                    Api.service.postSwitchDormantToMember(
                        args.getString("neoIdUid", ""),
                        "email_id"
                    ).send({
                        EventReceiver.dispatcherEvent(this, SignInFragment.TYPE_DORMANT_TO_MEMBER)
                        activity?.finish()
                    })
                } else {
                    // A missing uid or token type is sent as an empty string rather than failing
                    // here.
                    Api.service.postSwitchDormantToMember(
                        args.getString("neoIdUid", ""),
                        args.getString("responseTokenType", "")
                    ).send({
                        activity?.let {
                            ExitProcess.restartApp(it)
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Creates the fragment without arguments, which leaves the switch button without a
         * handler.
         */
        fun newInstance(): DormantFragment = DormantFragment()


        @JvmStatic
        fun newInstance(bundle: Bundle?): DormantFragment {
            val fragment = DormantFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun getBundle(neoIdUid: String): Bundle = bundleOf("emailType" to true, "neoIdUid" to neoIdUid)

        @JvmStatic
        fun getBundle(neoIdUid: String, responseTokenType: String) =
            bundleOf("emailType" to false, "neoIdUid" to neoIdUid, "responseTokenType" to responseTokenType)
    }
}
