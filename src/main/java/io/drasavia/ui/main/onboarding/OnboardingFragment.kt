/*
 * Shows one onboarding page, chosen by a page number that newInstance places in the arguments and
 * onSaveInstanceState keeps across recreation. onCreateView inflates the matching binding, and
 * onViewCreated checks its type to attach handlers. On page 0, phrases in the text become tappable
 * links to web pages. The buttons on pages 0 and 1 dispatch EVENT_NEXT through EventReceiver. Any
 * other page number gets an empty layout with no handlers.
 */
package io.drasavia.ui.main.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.ActivityEmptyBinding
import io.drasavia.databinding.FragmentOnboardingP1Binding
import io.drasavia.databinding.FragmentOnboardingP2Binding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.replace
import io.drasavia.library.extensions.util
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.OnboardingActivity
import io.drasavia.ui.webview.WebViewFragment
import io.drasavia.utils.getContext

class OnboardingFragment : BaseFragment() {

    /**
     * 0 and 1 pick the two onboarding layouts; any other value falls back to the empty layout.
     */
    private var page: Int = 0
    /**
     * Holds whichever of the three bindings was inflated; onViewCreated checks its type before
     * casting it.
     */
    private lateinit var binding: ViewBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.also {
            page = it.getInt(PAGE, 0)
        }
        // Read after the arguments so that a recreated fragment keeps the page it saved, since
        // both use the PAGE key.
        savedInstanceState?.also {
            page = it.getInt(PAGE, 0)
        }
        binding = when (page) {
            0 -> {
                FragmentOnboardingP1Binding.inflate(layoutInflater)
            }
            1 -> {
                FragmentOnboardingP2Binding.inflate(layoutInflater)
            }
            else -> {
                ActivityEmptyBinding.inflate(layoutInflater)
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the page lets onCreateView choose the same layout after the fragment is
        // recreated.
        outState.putInt(PAGE, page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (binding is FragmentOnboardingP1Binding) {
            (binding as FragmentOnboardingP1Binding).apply {
                // Styles the terms phrase bold, underlined and white, and the lambda runs when
                // that phrase is tapped.
                onboardingP1Htmltext.replace(
                    getToStringFromRes(R.string.terms_text_p1),
                    TextType.BOLD_UNDERLINE,
                    color = R.color.white
                ) {
                    // Guest status is checked at tap time, so guests get the separate guest terms
                    // link.
                    val link = if (UserPreference.isGuest) {
                        Config.linkGuestTermsOfUse
                    } else {
                        Config.linkTermsOfUse
                    }
                    val title = getString(R.string.terms_of_use)
                    // When getBundle returns null, an empty Bundle is used instead, so the
                    // "FRAGMENT" entry holding the WebViewFragment class name can still be added.
                    val detailBundle = WebViewFragment.getBundle(
                        link, title, true
                    ) ?: Bundle()
                    detailBundle.putString(
                        "FRAGMENT",
                        WebViewFragment::class.java.canonicalName
                    )
                    val context = this@apply.getContext()
                    // With no context nothing is passed to a_2.y, so the tap does nothing.
                    if (context != null) {
                        a_2.y(
                            Intent(
                                this@apply.getContext(),
                                EmptyActivity::class.java
                            ), detailBundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK, context
                        )
                    }
                }
                // Follows the same flow as the terms link, but this phrase is matched by its
                // literal Korean text rather than a string resource, and guests get the guest
                // privacy link.
                onboardingP1Htmltext.replace(
                    "개인정보 수집 및 이용동의",
                    TextType.BOLD_UNDERLINE,
                    color = R.color.white
                ) {
                    val link = if (UserPreference.isGuest) {
                        Config.linkGuestPrivacyCollectionAndUse
                    } else {
                        Config.linkPrivacyCollectionAndUse
                    }
                    val title = "개인정보 수집 및 이용동의"
                    val detailBundle = WebViewFragment.getBundle(
                        link, title, true
                    ) ?: Bundle()
                    detailBundle.putString(
                        "FRAGMENT",
                        WebViewFragment::class.java.canonicalName
                    )
                    val context = this@apply.getContext()
                    if (context != null) {
                        a_2.y(
                            Intent(
                                this@apply.getContext(),
                                EmptyActivity::class.java
                            ), detailBundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK, context
                        )
                    }
                }
                // The number sent with EVENT_NEXT is the step just finished: 1 from this page and
                // 2 from the second page.
                util.safeClick(onboardingP1Button) {
                    this@OnboardingFragment.context?.let {
                        EventReceiver.dispatcherEvent(it, OnboardingActivity.EVENT_NEXT, 1)
                    }
                }
            }
        } else if (binding is FragmentOnboardingP2Binding) {
            (binding as FragmentOnboardingP2Binding).apply {
                util.safeClick(onboardingP2Button) {
                    this@OnboardingFragment.context?.let {
                        EventReceiver.dispatcherEvent(it, OnboardingActivity.EVENT_NEXT, 2)
                    }
                }
            }
        }
    }

    companion object {
        private const val PAGE = "page"

        @JvmStatic
        fun newInstance(page: Int): OnboardingFragment {
            // Using this factory puts the page into the arguments, which onCreateView reads before
            // any saved state.
            return OnboardingFragment().also {
                it.arguments = bundleOf(PAGE to page)
            }
        }
    }
}
