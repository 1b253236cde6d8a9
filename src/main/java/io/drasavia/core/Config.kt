/*
 * A companion object holds app-wide mutable settings: a phone flag, legal and help link strings,
 * an optional-update flag, an external IdP URL, a cache key, the inquiry list and paging sizes.
 * Two Boolean getters are recomputed from preferences on every read instead of returning their
 * stored value, and reading isFirstRun can send an event log.
 */
package io.drasavia.core

import androidx.paging.PagedList
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.baseJsonObject
import io.drasavia.analysis.sendEventLog
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.model.AuthorizeUrl
import io.drasavia.model.CategoryItems
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import java.io.UnsupportedEncodingException

class Config {

    companion object {

        var isPhone: Boolean = true

        /**
         * JvmName keeps this function from clashing on the JVM with the property's generated
         * isPhone() getter, so Java sees it as isPhoneOf().
         */
        @JvmName("isPhoneOf")
        fun isPhone(): Boolean = isPhone

        var isLegacyDrasaviaUser: Boolean = true
            @Throws(UnsupportedEncodingException::class)
            get() {
                LegacyUserPreference.checkData()
                return LegacyUserPreference.isLegacyUser() && UserPreference.accessToken.isBlank()
            }

        var isFirstRun: Boolean = true
            get() {
                // A missing neoIdUid or a missing access token is enough to count as a first run.
                var result = UserPreference.neoIdUid.isEmpty() || UserPreference.accessToken.isEmpty()
                if (result) {
                    try {
                        if (!AppPreference.uniqueOpenLog) {
                            // The FIRST_OPEN event is sent only while AppPreference.uniqueOpenLog
                            // is false.
                            sendEventLog(SingularEventLogEventNameEnum.FIRST_OPEN.eventName, baseJsonObject)
                        }
                    } catch (e: Exception) {
                        // Logging failures are printed and swallowed, so the getter still returns
                        // its result.
                        e.printStackTrace()
                    }
                }
                return result
            }

        var linkHelp: String = ""

        var linkNotice: String = ""

        var linkPrivacyPolicy: String = ""

        /**
         * Renamed for the same JVM getter clash as isPhoneOf.
         */
        @JvmName("linkPrivacyPolicyOf")
        fun getLinkPrivacyPolicy(): String = linkPrivacyPolicy

        var linkPrivacyCollectionAndUse: String = ""

        var linkGuestPrivacyCollectionAndUse: String = ""

        var linkTermsOfUse: String = ""

        @JvmName("linkTermsOfUseOf")
        fun getLinkTermsOfUse(): String = linkTermsOfUse

        var linkGuestTermsOfUse: String = ""

        var linkYouthProtectionPolicy: String = ""

        var linkBusinessInformation: String = ""

        var specialCommercialTransaction: String = ""

        var fundSettlement: String = ""

        var isOptionalUpdate: Boolean = false

        /**
         * Renamed because the property already generates setOptionalUpdate(Boolean).
         */
        @JvmName("optionalUpdateOf")
        fun setOptionalUpdate(optional: Boolean) { isOptionalUpdate = optional }

        var externalIdpUrl: AuthorizeUrl? = null

        var diskCacheKey = "0000"

        var inquiryList: CategoryItems? = null

        init {
            // evaluated only for its side effect; the result is unused
            isDebugMode
        }

        var pagedListPageSize = 100

        val coinExpireDayParameter: Int = 30

        fun pagedListConfig(pageSize: Int = pagedListPageSize): PagedList.Config {
            // Integer division sets the load hint and prefetch distance: 100 gives 100/10*8 = 80,
            // and 15 gives 1*8 = 8.
            return PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize / 10 * 8)
                .setPrefetchDistance(pageSize / 10 * 8)
                .setEnablePlaceholders(false) // null값 나오면 placeHolder 처리여부.
                .build()
        }
    }
}
