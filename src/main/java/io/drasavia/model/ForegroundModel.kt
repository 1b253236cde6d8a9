/*
 * Applies a foreground response to app preferences: sync copies badge values and consent and
 * account flags from ForegroundData into AppPreference, dispatches an INBOX_BADGE event, then
 * decides AppPreference.userRestriction. Consent checks run first and return early, so a pending
 * consent outranks a password-change restriction. When no check matches, userRestriction keeps
 * whatever value it already held.
 */
package io.drasavia.model

import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference

data class ForegroundModel(
    override var result: Result,
    var data: ForegroundData
) : BaseResponse() {

    override fun sync() {
        AppPreference.badgeGettableGift = data.unchecked.gettableGift
        AppPreference.badgeGettableMessage = data.unchecked.gettableMessage
        AppPreference.badgeGettableMission = data.unchecked.gettableMission
        // A null publish time leaves the stored notice timestamp unchanged rather than clearing
        // it.
        data.unchecked.latestNoticePublishedAt?.let {
            AppPreference.badgeLatestNoticePublishedAt = it.time
        }
        AppPreference.termsOfUse = data.required.consents.termsOfUse
        AppPreference.guestTermsOfUse = data.required.consents.guestTermsOfUse
        AppPreference.privacyPolicy = data.required.consents.privacyPolicy
        AppPreference.legalAge = data.required.consents.legalAge
        AppPreference.allowedMarketingNotification =
            data.required.consents.allowedMarketingNotification
        AppPreference.cellPhone = data.required.cellPhone
        AppPreference.changePassword = data.required.changePassword
        AppPreference.privacyCollectionAndUse = data.required.consents.privacyCollectionAndUse
        AppPreference.guestPrivacyCollectionAndUse =
            data.required.consents.guestPrivacyCollectionAndUse
        // Dispatched only after every badge and consent value is written, so receivers read the
        // new state.
        EventReceiver.dispatcherEvent(this, "INBOX_BADGE")
        // kr_drasavia checks the guest and collection-and-use consents. Other services check only
        // termsOfUse and privacyPolicy.
        when (StoreInfo.instance.appServiceType) {
            BaseStoreInfo.AppServiceType.kr_drasavia -> {
                // Any single true flag is enough. For example, only guestTermsOfUse true still
                // sets the consent restriction here, while other services would ignore it.
                if (data.required.consents.termsOfUse ||
                    data.required.consents.guestTermsOfUse ||
                    data.required.consents.privacyCollectionAndUse ||
                    data.required.consents.guestPrivacyCollectionAndUse
                ) {
                    AppPreference.userRestriction = "censents"
                    return
                }
            }
            else -> {
                if (data.required.consents.termsOfUse || data.required.consents.privacyPolicy) {
                    AppPreference.userRestriction = "censents"
                    return
                }
            }
        }
        // Guests never get the password restriction. Both the server flag and the store campaign
        // must be true, so changePassword true with the campaign off sets nothing.
        if (!UserPreference.isGuest) {
            if (data.required.changePassword && StoreInfo.instance.changePasswordCampaign) {
                AppPreference.userRestriction = "changePassword"
            }
        }
    }
}
