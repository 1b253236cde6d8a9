/*
 * Wraps the member API calls that tie an account to an external identity provider: checking a
 * token, deleting a link, converting a legacy guest, mapping, signing in and signing up. Each
 * method sends one request keyed by the provider's keyName, with null tokens sent as empty
 * strings, and reports back through the caller's afterProcessFunc or errorProcessFunc. After the
 * first request succeeds, most methods request the member profile and call afterProcessFunc only
 * from that request's completion. Sign-in, sign-up and mapping also pass the stored user id to
 * CynoVioSdk and reset the notification tags. The class holds no state of its own.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.analytics.a_2
import com.cynovio.android.CynoVioSdk
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.fragment.DormantFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.utils.getContext
import io.drasavia.utils.removeTagsAndAddToastNotificationTags

class IdpProcess {

    /**
     * Only validates the token. No profile refresh follows, and neither callback gets an API code
     * or message, so callers cannot tell one failure from another.
     */
    fun idpCheck(
        idToken: String?,
        accessToken: String?,
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: () -> Unit
    ) {
        Api.service.memberExternalIdpCheck(
            idp = externalIdpName.keyName,
            token = idToken.orEmpty(),
            accessToken = accessToken.orEmpty()
        ).send(
            complete = {
                afterProcessFunc.invoke()
            },
            fail = {
                errorProcessFunc.invoke()
            }
        )
    }

    fun idpDelete(
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: (apiCode: Int, apiMessage: String) -> Unit
    ) {
        // afterProcessFunc waits for the profile refresh. errorProcessFunc reports a failure of
        // either the delete call or the profile refresh.
        Api.service.memberExternalIdpDelete(
            idp = externalIdpName.keyName
        ).sendWithMessage(
            complete = {
                Api.service.getMemberProfile().sendWithMessage(complete = {
                    afterProcessFunc.invoke()
                }, fail = { _, apiCode, apiMessage ->
                    errorProcessFunc.invoke(apiCode, apiMessage)
                })
            },
            fail = { _, apiCode, apiMessage ->
                errorProcessFunc.invoke(apiCode, apiMessage)
            }
        )
    }

    fun idpLegacySignUp(
        idToken: String?,
        accessToken: String?,
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: (apiCode: Int, apiMessage: String) -> Unit
    ) {
        // The legacy id is read from LegacyUserPreference when the call is made. The profile
        // refresh gets no fail handler, so afterProcessFunc runs only when that refresh completes,
        // and a failed refresh reaches neither callback.
        Api.service.postConvertDrasaviaLegacyGuestToExternalId(
            idp = externalIdpName.keyName,
            legacyNeoidUid = LegacyUserPreference.legacyNeoId,
            idToken = idToken.orEmpty(),
            accessToken = accessToken.orEmpty()
        ).sendWithMessage(
            complete = {
                Api.service.getMemberProfile().send(
                    complete = {
                        afterProcessFunc.invoke()
                    }
                )
            },
            fail = { _, apiCode, apiMessage ->
                errorProcessFunc.invoke(apiCode, apiMessage)
            }
        )
    }

    fun idpMapping(
        idToken: String?,
        accessToken: String?,
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: (apiCode: Int, apiMessage: String) -> Unit
    ) {
        // Both handlers of the refresh below are left out except complete, and the user id and tag
        // steps sit outside that callback. They do not wait for the refresh and read
        // UserPreference.userId as it is at that point.
        Api.service.memberExternalIdpMapping(
            idp = externalIdpName.keyName,
            token = idToken.orEmpty(),
            accessToken = accessToken.orEmpty()
        ).sendWithMessage(
            complete = {
                Api.service.getMemberProfile().send(complete = {
                    afterProcessFunc()
                })
                val userId = UserPreference.userId

                if (!TextUtils.equals(userId, "0")) {
                    // A null userId also lands here, because TextUtils.equals(null, "0") is false,
                    // so the SDK gets null in that case too. Only the exact string "0" takes the
                    // else branch.
                    CynoVioSdk.setUserId(userId)
                } else {
                    CynoVioSdk.setUserId(null)
                }
                removeTagsAndAddToastNotificationTags()
            },
            fail = { _, apiCode, apiMessage ->
                errorProcessFunc.invoke(apiCode, apiMessage)
            }
        )
    }

    fun idpSignIn(
        idToken: String?,
        accessToken: String?,
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: (apiCode: Int, apiMessage: String) -> Unit
    ) {
        // The success path matches idpMapping. Only the failure handling differs.
        Api.service.memberExternalIdpSignIn(
            idp = externalIdpName.keyName,
            token = idToken.orEmpty(),
            accessToken = accessToken.orEmpty()
        ).sendWithMessage(
            complete = {
                Api.service.getMemberProfile().send(complete = {
                    afterProcessFunc()
                })
                val userId = UserPreference.userId

                if (!TextUtils.equals(userId, "0")) {
                    CynoVioSdk.setUserId(userId)
                } else {
                    CynoVioSdk.setUserId(null)
                }
                removeTagsAndAddToastNotificationTags()
            },
            fail = { _, apiCode, apiMessage ->
                // 410: dormant account, open the dormant screen instead of reporting the error
                if (apiCode == 410) {
                    // The screen's arguments are built from the server message and the provider
                    // key, so the dormant screen knows which provider was used.
                    val bundle = DormantFragment.getBundle(
                        apiMessage,
                        externalIdpName.keyName
                    )

                    // If no activity is on top, nothing opens and the 410 goes back to
                    // errorProcessFunc.
                    val activity = BaseActivity.topActivity
                    // This check and the let below test the same value. A null activity reports
                    // the error and a non-null one opens the screen, so exactly one of the two
                    // runs.
                    if (activity == null) errorProcessFunc.invoke(apiCode, apiMessage)

                    activity?.let {
                        // getBundle may return null. Falling back to an empty Bundle means the
                        // FRAGMENT entry naming DormantFragment is always present.
                        val myBundle = (bundle ?: Bundle()).apply {
                            putString(
                                "FRAGMENT",
                                DormantFragment::class.java.canonicalName
                            )
                        }

                        // If the activity yields no context, nothing opens and errorProcessFunc is
                        // not called, so the caller gets no callback for this 410.
                        activity.getContext()?.let { context ->
                            a_2.y(
                                Intent(
                                    activity.getContext(), EmptyActivity::class.java
                                ),
                                myBundle,
                                Intent.FLAG_ACTIVITY_NEW_TASK,
                                context
                            )
                        }
                    }
                } else {
                    // Every code other than 410, including other 4xx codes, goes straight to the
                    // caller.
                    errorProcessFunc.invoke(apiCode, apiMessage)
                }
            }
        )
    }

    fun idpSignUp(
        idToken: String?,
        accessToken: String?,
        externalIdpName: MemberMyAccountFragment.ExternalIdpName,
        cellPhone: String? = null,
        marketInfoAgree: String? = null,
        afterProcessFunc: () -> Unit,
        errorProcessFunc: (apiCode: Int, apiMessage: String) -> Unit
    ) {
        // Exactly one of the two consent flags is "Y" and the other is empty. For example, when
        // GuestPrivacyCollectionAndUse is visible, privacyCollectionAndUse is sent as "Y" and
        // privacyPolicy as "". Otherwise the values are swapped.
        var personalAgree: String?
        var privacyAgree: String?
        if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) {
            personalAgree = "Y"
            privacyAgree = ""
        } else {
            personalAgree = ""
            privacyAgree = "Y"
        }

        // termsOfUse is always sent as "Y". cellPhone and marketInfoAgree are passed through
        // unchanged, so when the caller leaves them out they are null.
        Api.service.memberExternalIdpSignUp(
            idp = externalIdpName.keyName,
            token = idToken.orEmpty(),
            accessToken = accessToken.orEmpty(),
            cellPhone = cellPhone,
            termsOfUse = "Y",
            privacyPolicy = privacyAgree,
            privacyCollectionAndUse = personalAgree,
            allowedMarketingNotification = marketInfoAgree
        ).sendWithMessage(
            complete = {
                Api.service.getMemberProfile().send(complete = {
                    afterProcessFunc()
                })
                val userId = UserPreference.userId

                if (!TextUtils.equals(userId, "0")) {
                    // The user id handling and the tag reset match idpMapping. Here too they do
                    // not wait for the profile refresh above.
                    CynoVioSdk.setUserId(userId)
                } else {
                    CynoVioSdk.setUserId(null)
                }
                removeTagsAndAddToastNotificationTags()
            },
            fail = { _, apiCode, apiMessage ->
                errorProcessFunc.invoke(apiCode, apiMessage)
            }
        )
    }
}
