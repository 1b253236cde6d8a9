package io.drasavia.preferences

import android.os.Bundle
import io.drasavia.core.BasePreferences
import io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager

// A companion extension (callers import io.drasavia.preferences.setUserPreferenceFromAccountManager)
// in its own file, as it needs DrasaviaAccountManager, so UserPreference builds without the
// account screens.

/**
 * Each value is committed at once. isGuest comes last, so a missing GUEST_KEY throws after
 * the other keys are already written.
 */
fun UserPreference.Companion.setUserPreferenceFromAccountManager(bundle: Bundle) {
    BasePreferences.base.setCommit("accessToken", bundle[DrasaviaAccountManager.TOKEN_KEY])
    BasePreferences.base.setCommit("refreshToken", bundle[DrasaviaAccountManager.REFRESHTOKEN_KEY])
    BasePreferences.base.setCommit("userId", bundle[DrasaviaAccountManager.USERID_KEY])
    BasePreferences.base.setCommit("neoIdUid", bundle[DrasaviaAccountManager.ID_KEY])
    // No property here reads uuid back.
    BasePreferences.base.setCommit("uuid", bundle[DrasaviaAccountManager.UUID_KEY])
    // Only the exact string "true" marks a guest; any other value stores false.
    BasePreferences.base.setCommit("isGuest", bundle[DrasaviaAccountManager.GUEST_KEY]!! == "true")
}
