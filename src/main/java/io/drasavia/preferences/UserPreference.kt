package io.drasavia.preferences

import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.drasavia.core.BasePreferences
import io.drasavia.epub.EpubUtil
import io.drasavia.library.extensions.getGlobalContext
import io.drasavia.model.ExternalIdpsItem
import io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager

import java.net.URLEncoder

class UserPreference : BasePreferences() {
    companion object {
        // The stored token is returned URL-encoded.
        var accessToken: String = ""
            get() = URLEncoder.encode(base.get("accessToken", ""), "UTF-8")
            set(value) {
                // Stored raw and encoded only on read, so "a+b" reads back as "a%2Bb".
                field = base.set("accessToken", value)
            }
        var refreshToken: String = ""
            get() = base.get("refreshToken", "")
            set(value) {
                field = base.set("refreshToken", value)
            }
        var userId: String = ""
            get() = base.get("userId", "")
            set(value) {
                field = base.set("userId", value)
            }
        var neoIdUid: String = ""
            get() = base.get("neoIdUid", "")
            set(value) {
                field = base.set("neoIdUid", value)
            }
        var nickname: String = ""
            get() = base.get("nickname", "")
            set(value) {
                field = base.set("nickname", value)
            }
        var email: String? = ""
            get() = base.get("email", "")
            set(value) {
                field = base.set("email", value)
            }
        // Reading the flag also reports it to Crashlytics.
        var isGuest: Boolean = true
            get() = base.get("isGuest", true).also {
                FirebaseCrashlytics.getInstance().setCustomKey("isGuest", it)
            }
            set(value) {
                field = base.set("isGuest", value)
            }

        /**
         * Held in memory only and not cleared by userPreferenceReset.
         */
        var externalIdps: ArrayList<ExternalIdpsItem>? = ArrayList()
        var avatarImageUrl: String? = ""
            get() = base.get("avatarImageUrl", "")
            set(value) {
                // Null is stored as an empty string.
                field = base.set("avatarImageUrl", value ?: "")
            }
        var mobileNumber: String? = ""
            get() = base.get("mobileNumber", "")
            set(value) {
                field = base.set("mobileNumber", value)
            }

        var acceptMature: Boolean = true
            get() = base.get("acceptMature", true)
            set(value) {
                field = base.set("acceptMature", value)
            }

        var certificatedMature: Boolean = false
            get() = base.get("certificatedMature", false)
            set(value) {
                field = base.set("certificatedMature", value)
            }
        var certificatedMatureStatus: String = "unverified"
            get() = base.get("certificatedMatureStatus", "unverified")
            set(value) {
                field = base.set("certificatedMatureStatus", value)
            }
        var certificatedDate: String? = ""
            get() = base.get("certificatedDate", "")
            set(value) {
                field = base.set("certificatedDate", value)
            }
        /**
         * Memory only and never written to storage.
         */
        var coin = 0
        var isAccountError: Boolean = false
            get() = base.get("isAccountError", false)
            set(value) {
                field = base.set("isAccountError", value)
            }

        /**
         * Each value is committed at once. isGuest comes last, so a missing GUEST_KEY throws after
         * the other keys are already written.
         */
        fun setUserPreferenceFromAccountManager(bundle: Bundle) {
            base.setCommit("accessToken", bundle[DrasaviaAccountManager.TOKEN_KEY])
            base.setCommit("refreshToken", bundle[DrasaviaAccountManager.REFRESHTOKEN_KEY])
            base.setCommit("userId", bundle[DrasaviaAccountManager.USERID_KEY])
            base.setCommit("neoIdUid", bundle[DrasaviaAccountManager.ID_KEY])
            // No property here reads uuid back.
            base.setCommit("uuid", bundle[DrasaviaAccountManager.UUID_KEY])
            // Only the exact string "true" marks a guest; any other value stores false.
            base.setCommit("isGuest", bundle[DrasaviaAccountManager.GUEST_KEY]!! == "true")
        }

        fun userPreferenceReset() {
            base.setCommit("accessToken", "")
            base.setCommit("refreshToken", "")
            base.setCommit("userId", "")
            base.setCommit("neoIdUid", "")
            base.setCommit("isGuest", true)
            base.setCommit("nickname", "")
            base.setCommit("email", "")
            base.setCommit("accessToken", "")

            base.setCommit("certificatedMature", false)
            base.setCommit("certificatedMatureStatus", "unverified")

            base.setCommit("mobileNumber", "")
            base.setCommit("avatarImageUrl", "")

            // Reset to false, though reading a never-set value gives true.
            base.setCommit("acceptMature", false)
            base.setCommit("certificatedDate", "")
            // Deletion failures, including a null context, are only printed, so the app
            // preferences below still reset.
            try {
                EpubUtil.deleteEpubFileAll(getGlobalContext()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AppPreference.resetCommit()
        }
    }
}
