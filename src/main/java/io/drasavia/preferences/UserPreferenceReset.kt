package io.drasavia.preferences

import io.drasavia.core.BasePreferences
import io.drasavia.epub.EpubUtil
import io.drasavia.library.extensions.getGlobalContext

/**
 * Signs the user out of the stored session: the session and profile keys go back to their
 * signed-out values, downloaded epub files are deleted and a new uuid is made. A companion
 * extension (callers import io.drasavia.preferences.userPreferenceReset) in its own file, as it
 * needs EpubUtil, so UserPreference builds without the epub package.
 */
fun UserPreference.Companion.userPreferenceReset() {
    BasePreferences.base.setCommit("accessToken", "")
    BasePreferences.base.setCommit("refreshToken", "")
    BasePreferences.base.setCommit("userId", "")
    BasePreferences.base.setCommit("neoIdUid", "")
    BasePreferences.base.setCommit("isGuest", true)
    BasePreferences.base.setCommit("nickname", "")
    BasePreferences.base.setCommit("email", "")
    BasePreferences.base.setCommit("accessToken", "")

    BasePreferences.base.setCommit("certificatedMature", false)
    BasePreferences.base.setCommit("certificatedMatureStatus", "unverified")

    BasePreferences.base.setCommit("mobileNumber", "")
    BasePreferences.base.setCommit("avatarImageUrl", "")

    // Reset to false, though reading a never-set value gives true.
    BasePreferences.base.setCommit("acceptMature", false)
    BasePreferences.base.setCommit("certificatedDate", "")
    // Deletion failures, including a null context, are only printed, so the app
    // preferences below still reset.
    try {
        EpubUtil.deleteEpubFileAll(getGlobalContext()!!)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    AppPreference.resetCommit()
}
