/*
 * Shows a payment page in a WebView and turns the page's outcome into an event for the rest of the
 * app. getBundle stores the URL under "URL". onActivityCreated registers receivers for the cancel
 * and complete events, logs the encoded URL through lcs, hands the URL to setData and shows a
 * loading indicator. Either event runs a handler that dispatches the matching "MAIN" event and
 * then pops the parent fragment manager's back stack.
 */
package io.drasavia.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.databinding.FragmentPaycoWebviewBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import java.net.URLEncoder

class PaycoWebViewFragment : BaseFragment() {

    var _binding: FragmentPaycoWebviewBinding? = null
    /**
     * Reading binding before onCreateView assigns _binding throws a NullPointerException.
     */
    val binding get() = _binding!!

    companion object {
        /**
         * instance creation helper
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) = PaycoWebViewFragment().apply {
            arguments = bundle
        }

        /**
         * helper for fragment transaction
         */
        @JvmStatic
        fun getBundle(url: String): Bundle {
            // This key must match the one read in onActivityCreated.
            return bundleOf("URL" to url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaycoWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventReceiver.addEventReceiver(this, "PAYCO_PURCHASE_CANCEL") { cancelProcess() }
        EventReceiver.addEventReceiver(this, "PAYCO_PURCHASE_COMPLETE") { completePurchase() }

        binding.paycoWebview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        arguments?.run {
            // A missing URL becomes an empty string, which is still logged and passed to setData.
            val url = getString("URL") ?: ""
            lcs(
                LCS.WEB,
                url = URLEncoder.encode(url)
            )
            binding.paycoWebview.setData(url)
        }
        requireContext().run {
            showLoading()
        }
    }

    fun cancelProcess() {
        EventReceiver.dispatcherEvent(this@PaycoWebViewFragment, "PAYCO_PURCHASE_MAIN_CANCEL")
        parentFragmentManager.popBackStack()
    }

    fun completePurchase() {
        EventReceiver.dispatcherEvent(this@PaycoWebViewFragment, "PAYCO_PURCHASE_MAIN_COMPLETE")
        parentFragmentManager.popBackStack()
    }
}
