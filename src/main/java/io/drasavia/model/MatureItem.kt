/*
 * Copies the mature-content and adult-verification status from a response into UserPreference.
 */
package io.drasavia.model

import io.drasavia.library.extensions.formatDate
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import java.util.Date

data class MatureItem(
    var acceptMature: Boolean?,
    var adultVerification: AdultVerificationItem?,
    var certificatedMature: Boolean
) {
    fun setPreference() {
        UserPreference.acceptMature = acceptMature ?: false
        // True only for status "verified". A missing verification counts as unverified.
        certificatedMature = adultVerification?.status == "verified"
        UserPreference.certificatedMature = certificatedMature
        UserPreference.certificatedMatureStatus = adultVerification?.status ?: "unverified"
        // For "verified" or "expired", the date is verifiedAt formatted for the locale. Other
        // statuses clear it. A null status leaves the stored date as it was.
        adultVerification?.status?.let { status ->
            UserPreference.certificatedDate = when (status) {
                "verified" -> adultVerification?.verifiedAt?.formatDate(AppPreference.localeCode)
                "expired" -> adultVerification?.verifiedAt?.formatDate(AppPreference.localeCode)
                else -> ""
            }
        }
    }
}
