/*
 * Pushes a parsed configuration response into app-wide state. sync() writes the store URL and
 * latest version details into AppPreference, and writes web page links, the inquiry list and the
 * external identity provider URL into Config. Nothing here reads those values back, so they only
 * take effect once sync() has run.
 */
package io.drasavia.model

import io.drasavia.core.Config
import io.drasavia.library.extensions.isNotNull
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.AppPreference

data class ConfigModel(
        override var result: Result,
        var data: ConfigData
) : BaseResponse() {

    companion object {}

    override fun sync() {
        // A null or empty store URL leaves the previously stored value untouched.
        data.store?.url?.let {
            if (it.isNotEmpty()) {
                AppPreference.storeUrl = it
            }
        }
        AppPreference.latestSemanticVersion = data.version.latestSemanticVersion
        AppPreference.latestVersionId = data.version.latestVersionId.toInt()
        // Each missing link is stored as an empty string rather than null.
        Config.linkHelp = data.webview.help ?: ""
        Config.linkPrivacyPolicy = data.webview.privacyPolicy ?: ""
        Config.linkPrivacyCollectionAndUse = data.webview.privacyCollectionAndUse ?: ""
        Config.linkGuestPrivacyCollectionAndUse = data.webview.guestPrivacyCollectionAndUse ?: ""
        Config.linkTermsOfUse = data.webview.termsOfUse ?: ""
        Config.linkNotice = data.webview.notice ?: ""
        Config.linkGuestTermsOfUse = data.webview.guestTermsOfUse ?: ""
        Config.linkYouthProtectionPolicy = data.webview.youthProtectionPolicy ?: ""
        Config.linkBusinessInformation = data.webview.businessInformation ?: ""
        Config.specialCommercialTransaction = data.webview.specialCommercialTransaction ?: ""
        Config.fundSettlement = data.webview.fundSettlement ?: ""

        // When the isNotNull check fails, the previous inquiryList stays in place.
        if (data.category.isNotNull()) {
            Config.inquiryList = data.category
        }
        // Unlike the links, this is set to null when externalIdp is absent, clearing any earlier
        // value.
        Config.externalIdpUrl = data.externalIdp?.authorizeUrl
    }
}
