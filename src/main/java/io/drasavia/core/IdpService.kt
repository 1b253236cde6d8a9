/*
 * Maps each external sign-in provider to its display label, icon and two actions that drive an
 * IdpViewModel. The sign action first writes the given IdpProcessType into the view model's
 * mIdpProcessType and only then calls that provider's sign-in method. The remove action asks the
 * view model to delete the link with IdpProcessType.DELETE and the matching ExternalIdpName. On
 * success it posts the constant's label to clickedRemove, and on failure it shows the error
 * message as a toast.
 */
package io.drasavia.core

import androidx.annotation.DrawableRes
import io.drasavia.R
import io.drasavia.library.extensions.showToast
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpProcessType
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel

/**
 * The label is both the shown text and the value posted to clickedRemove after a successful
 * delete. The properties are var, so reassigning one changes that constant for every caller.
 */
enum class IdpService(
    var label: String,
    @DrawableRes var iconId: Int,
    var func: (IdpViewModel, IdpProcessType) -> Unit,
    var removeFunc: (IdpViewModel) -> Unit
) {
    /**
     * Success posts "PAYCO" and failure toasts only the message, ignoring errorCode; every other
     * constant follows the same pattern.
     */
    PAYCO("PAYCO",
        R.drawable.ic_payco,
        { viewModel: IdpViewModel, state: IdpProcessType ->
            viewModel.mIdpProcessType = state
            // Setting mIdpProcessType before payco() means the sign call always runs with the
            // caller's process type already stored.
            viewModel.payco()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Payco,
                { viewModel.clickedRemove.postValue("PAYCO") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    NAVER("NAVER",
        R.drawable.ic_naver,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            // naverSign takes a callback, and here it gets an empty one, so nothing runs on its
            // return.
            viewModel.naverSign {}
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Naver,
                { viewModel.clickedRemove.postValue("NAVER") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    Google("Google",
        R.drawable.ic_google,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            viewModel.googleSignIn()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Google,
                { viewModel.clickedRemove.postValue("Google") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    Facebook("Facebook",
        R.drawable.ic_facebook,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            viewModel.facebook()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Facebook,
                { viewModel.clickedRemove.postValue("Facebook") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    /**
     * The label "Apple" differs from the constant name AppleId, so name() and label yield
     * different strings.
     */
    AppleId("Apple",
        R.drawable.ic_apple,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            viewModel.appleSign()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Apple,
                { viewModel.clickedRemove.postValue("Apple") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    /**
     * The label "Kakao Talk" has a space, and that exact string is what clickedRemove receives.
     */
    Kakao("Kakao Talk",
        R.drawable.ic_kakao_talk,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            viewModel.kakao()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Kakao,
                { viewModel.clickedRemove.postValue("Kakao Talk") },
                { errorCode, message -> Enum.showToast(message) })
        }),
    Twitter("Twitter",
        R.drawable.ic_twitter,
        { viewModel, state ->
            viewModel.mIdpProcessType = state
            // Twitter, like every other constant, stores the process type before calling its own
            // sign method, twitterSign().
            viewModel.twitterSign()
        },
        { viewModel: IdpViewModel ->
            viewModel.processIdpDelete(
                IdpProcessType.DELETE,
                MemberMyAccountFragment.ExternalIdpName.Twitter,
                { viewModel.clickedRemove.postValue("Twitter") },
                { errorCode, message -> Enum.showToast(message) })
        })
}
