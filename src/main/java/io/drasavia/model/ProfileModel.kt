/*
 * Carries a profile API response, and its sync copies the profile's fields into UserPreference and
 * AppPreference. The copy runs in a fixed order: identity fields, then the mature acceptance and
 * notification flags, then optional extra info, mature settings and night push. Absent nullable
 * values either fall back to defaults or leave the stored preference untouched.
 */
package io.drasavia.model

import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference

class ProfileModel(
    override var result: Result,   // 인터페이스 받은 필드
    var data: ProfileData
) : BaseResponse() {
    /**
     * Absent push and notify flags default to true, but acceptMature defaults to false, so a
     * profile without a mature block turns acceptMature off.
     */
    override fun sync() {
        util.trace("##BaseApi## onResponse : ProfileData")
        UserPreference.userId = data.profile.userId
        UserPreference.email = data.profile.email
        UserPreference.nickname = data.profile.nickname
        UserPreference.guest = data.profile.guest
        UserPreference.externalIdps = data.profile.externalIdps
        UserPreference.avatarImageUrl = data.profile.avatarImageUrl

        AppPreference.emailNotify = data.profile.emailNotify ?: true

        UserPreference.acceptMature = data.profile.mature?.acceptMature ?: false

        // 푸시 동의 여부
        AppPreference.allowMarketingPush = data.profile.allowMarketingPush ?: true

        // jp_comico에서는 라이브러리 업데이트 푸시를 allowSubscriptionPush 으로 바인딩
        if (StoreInfo.getInstance().appServiceType == BaseStoreInfo.AppServiceType.jp_drasavia) {
            // Only the jp_drasavia service type also writes libraryUpdatePush, taking the same
            // allowSubscriptionPush value so both preferences match.
            AppPreference.libraryUpdatePush = data.profile.allowSubscriptionPush ?: true
        }

        AppPreference.allowSubscriptionPush = data.profile.allowSubscriptionPush ?: true
        AppPreference.allowGiftPush = data.profile.allowGiftPush ?: true
        AppPreference.allowEmailNotify = data.profile.allowEmailNotify ?: true

        // 회원가입 정보 & 마케팅정보
        data.profile.userExtraInfo?.let {
            AppPreference.marketInfoAgree = it.marketInfoAgree ?: true
            // The mobile number is written only when cellPhone is non-null; otherwise the stored
            // number is kept.
            it.cellPhone?.apply {
                UserPreference.mobileNumber = this
            }
        }

        // 게시물 성인 여부 설정
        data.profile.mature?.setPreference()

        // 야간 푸시
        data.profile.nightPushAgree?.apply {
            // This runs only when a nightPushAgree block is present; without one, nightNotify
            // keeps its previous value.
            AppPreference.nightNotify = nightPushAgree
        }
    }
}
