/*
 * Tracks terms-acceptance state and opens the matching terms pages. The LiveData fields are seeded
 * once from AppPreference when the model is built. checkTerm and checkPrivacyPolicy instead wrap
 * the current preference in a new MutableLiveData on each call, choosing guest variants from
 * UserPreference.isGuest and TermsKindsVisibility. checkSelectAll combines checkTerm with the
 * stored privacy and legal-age flags. openWebview picks a URL by similar rules, then hands a
 * WebViewFragment bundle and an EmptyActivity intent to a_2.y.
 */
package io.drasavia.ui.main.account.myaccount.member.viewmodel

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.webview.WebViewFragment
import io.drasavia.utils.getContext

class TermUseViewModel : ViewModel() {
    var isChecked = MutableLiveData(false)
    var legalAgeAccepted = MutableLiveData(AppPreference.legalAge)
    var allowedMarketingNotificationAccepted =MutableLiveData(AppPreference.allowedMarketingNotification)
    var cellPhoneAccepted = MutableLiveData(AppPreference.cellPhone)

    fun checkSelectAll(): Boolean {
        // True only when all three flags hold; for example, terms and privacy accepted but
        // legalAge false gives false.
        return if (!checkTerm().value!!) {
            false
        } else if (!AppPreference.privacyPolicy) {
            false
        } else if (!AppPreference.legalAge) {
           false
        } else true
    }

    fun checkTerm(): MutableLiveData<Boolean> {
        // Guest terms apply only when both conditions hold; a guest with GuestTermsOfUse hidden
        // falls back to termsOfUse.
        return when {
            UserPreference.isGuest() && TermsKindsVisibility.GuestTermsOfUse.isVisibility() -> MutableLiveData(
                AppPreference.guestTermsOfUse
            )
            else -> {
                MutableLiveData(AppPreference.termsOfUse)
            }
        }
    }

    fun checkPrivacyPolicy(): MutableLiveData<Boolean> {
        return when {
            // Visibility is checked first: when shown, guests get the guest flag and others
            // privacyCollectionAndUse; when hidden, everyone gets privacyPolicy.
            TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility() -> {
                if (UserPreference.isGuest()) MutableLiveData(AppPreference.guestPrivacyCollectionAndUse) else MutableLiveData(
                    AppPreference.privacyCollectionAndUse
                )
            }
            else -> {
                MutableLiveData(AppPreference.privacyPolicy)
            }
        }
    }

    /**
     * index=1 -> term
     * index=2 -> Privacy policy
     * */
    fun openWebview(index: Int, isSignUp: Boolean) {
        // An index other than 1 or 2 does nothing.
        when (index) {
            1 -> {
                var url = Config.linkTermsOfUse
                when {
                    // During sign-up the regular terms link is kept even for guests.
                    UserPreference.isGuest() && TermsKindsVisibility.GuestTermsOfUse.isVisibility() && !isSignUp -> {
                        url = Config.linkGuestTermsOfUse
                    }
                }
                // A null bundle from getBundle is replaced by an empty one, so the FRAGMENT entry
                // still has somewhere to go.
                val bundle = WebViewFragment.getBundle(
                    url,
                    getToStringFromRes(R.string.page_term_of_use),
                    true
                )
                    ?: Bundle()
                bundle.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
                // Nothing is launched when getContext returns null.
                getContext(this)?.let {
                    a_2.y(
                        Intent(getContext(this), EmptyActivity::class.java),
                        bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK, it
                    )
                }
            }
            2 -> {
                var url = Config.linkPrivacyPolicy
                when {
                    TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility() -> {
                        // Only guests outside sign-up get the guest link; with visibility off,
                        // linkPrivacyPolicy stays.
                        url = if (UserPreference.isGuest()&& !isSignUp)
                            Config.linkGuestPrivacyCollectionAndUse else Config.linkPrivacyCollectionAndUse
                    }
                }
                val bundle =
                    WebViewFragment.getBundle(
                        url, getToStringFromRes(R.string.page_term_of_use),
                        true
                    ) ?: Bundle()
                bundle.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
                getContext(this)?.let {
                    a_2.y(
                        Intent(getContext(this), EmptyActivity::class.java),
                        bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK, it
                    )
                }
            }
        }

    }
}
