/*
 * A general in-app browser screen, configured entirely from the arguments bundle that getBundle
 * builds. onAttach installs an enabled back-press callback that tears down the WebView and
 * finishes the host activity, and onCreateView inflates the binding. onViewCreated reads the URL
 * and flags, decides whether the load should be signed in, and loads the URL with customHeaders.
 * It then sets the app bar's visibility, title and back or close button. Once a page finishes
 * loading, its own title replaces the one from the bundle.
 */
package io.drasavia.ui.webview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.databinding.FragmentWebviewBinding
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGAppBarLayout
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import java.net.URLEncoder

class WebViewFragment : BaseFragment() {
    var binding by autoCleared<FragmentWebviewBinding>()

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = WebViewFragment().apply {
            arguments = bundle
        }

        /**
         * helper for fragment transaction
         */
        @JvmStatic
        fun getBundle(
            url: String, title: String = "", isBackLeft: Boolean = false,
            isFullscreen: Boolean = false, isSignin: Boolean = false
        ): Bundle {
            // These keys must match the reads in onViewCreated, including the mixed-case
            // "FullScreen" and "isSignin".
            return bundleOf(
                "URL" to url, "APPBAR_TITLE" to title, "BACKBUTTON" to isBackLeft,
                "FullScreen" to isFullscreen, "isSignin" to isSignin
            )
        }
    }

    /**
     * register backpress
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is created enabled, so while this fragment is started a back press never
        // navigates back inside the activity. Instead it destroys the WebView and finishes the
        // whole activity.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                util.trace("###  WebViewFragment : handleOnBackPressed")
                binding.webview.customDestroy()
                activity?.finish()
            }
        }
        // With this fragment as lifecycle owner, the dispatcher drops the callback when the
        // fragment is destroyed.
        callback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        util.trace("###  WebViewFragment : onDestroyView")
        super.onDestroyView()
    }

    /**
     * set paramters to webview
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        arguments?.run {
            val url = getString("URL") ?: ""
            var isSignin = getBoolean("isSignin", false)
            lcs(
                LCS.WEB,
                url = URLEncoder.encode(url)
            )

            // a "relaySignin" query parameter also requests a signed-in load
            if (!isSignin) {
                val signinFlag = Uri.parse(url)
                if (signinFlag.path != null) {
                    isSignin = signinFlag.getBooleanQueryParameter("relaySignin", false)
                }
            }

            util.trace("### WEB url : $url")
            // customHeaders is rebuilt on each read, so this load gets a fresh request time and
            // checksum.
            binding.webview.loadUrl(url, customHeaders, isSignin)

            try {
                // The listener is registered after loadUrl. The APPBAR_TITLE text set below shows
                // first, and each finished page's title then overwrites it.
                binding.webview.setOnListener(object : GCWebView.OnListener {
                    override fun onPageFinished(view: WebView?, title: String?) {
                        try {
                            if (util.isNotNull(binding.componentAppbar.appbarTitle)) {
                                binding.componentAppbar.appbarTitle.text = title
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

                val isFullscreen = getBoolean("FullScreen")
                binding.componentAppbar.appbar.setVisible(!isFullscreen)

                if (util.isNotNull(binding.componentAppbar.appbarTitle)) {
                    binding.componentAppbar.appbarTitle.text = getString("APPBAR_TITLE")
                }

                // A missing BACKBUTTON key reads as false and gives the close button. Exactly one
                // of the two buttons is requested.
                if (getBoolean("BACKBUTTON") && util.isNotNull(binding.componentAppbar.appbar)) {
                    binding.componentAppbar.appbar.setButtons(
                        backFlag = true
                    )
                } else {
                    binding.componentAppbar.appbar.setButtons(
                        closeFlag = true
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
