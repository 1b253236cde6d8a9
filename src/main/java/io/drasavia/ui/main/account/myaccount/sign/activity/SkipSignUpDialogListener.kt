package io.drasavia.ui.main.account.myaccount.sign.activity

import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.network.Api
import io.drasavia.network.sendWithMessage

/**
 * OK of the skip-sign-up dialog: converts the legacy guest into a guest of this app (POST
 * member/migration/convert/guest-to-guest), then continues with SkipSignUpSuccessCallback or
 * SkipSignUpErrorCallback.
 */
class SkipSignUpDialogListener(
    private val listener: LegacyMemberSingInActivity.OnLegacyUserReactionListener,
    private val fragment: LegacyMemberSingInFragment
) : () -> Unit {
    override fun invoke() {
        Api.service.postConvertDrasaviaLegacyGuestToGuest(LegacyUserPreference.legacyNeoId).sendWithMessage(
            SkipSignUpSuccessCallback(listener, fragment),
            SkipSignUpErrorCallback(fragment, listener)
        )
    }
}
