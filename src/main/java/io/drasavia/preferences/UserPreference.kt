/*
 * Stores the user's session and profile in the base preference store through companion properties
 * that read storage on every get and write it on every set. isLogin and isHasNickName are computed
 * from those reads each time. externalIdps and coin have no storage key and live only in memory.
 * The alias properties and the JvmName-annotated functions give callers getter and setter forms
 * whose JVM names do not clash with the generated property accessors.
 */
package io.drasavia.preferences

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.drasavia.core.BasePreferences
import io.drasavia.model.ExternalIdpsItem

import java.net.URLEncoder

class UserPreference : BasePreferences() {
    companion object {
        // The stored token is returned URL-encoded.
        var accessToken: String = ""
            get() = URLEncoder.encode(base.get("accessToken", ""), "UTF-8")
            set(value) {
                // The raw value is stored and only reads encode it, so a stored a+b reads back as
                // a%2Bb.
                field = base.set("accessToken", value)
            }
        /**
         * Unlike accessToken, this is returned exactly as stored.
         */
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
        /**
         * Nullable in type, yet reads fall back to an empty string when nothing is stored.
         */
        var email: String? = ""
            get() = base.get("email", "")
            set(value) {
                field = base.set("email", value)
            }
        // Reading the flag also reports it to Crashlytics.
        var isGuest: Boolean = true
            get() = base.get("isGuest", true).also {
                // Runs on every read, including those made through isLogin, the guest alias and
                // isGuest().
                FirebaseCrashlytics.getInstance().setCustomKey("isGuest", it)
            }
            set(value) {
                field = base.set("isGuest", value)
            }

        /**
         * Held in memory only and not cleared by userPreferenceReset (UserPreferenceReset.kt).
         */
        var externalIdps: ArrayList<ExternalIdpsItem>? = ArrayList()
        var avatarImageUrl: String? = ""
            get() = base.get("avatarImageUrl", "")
            set(value) {
                // Null becomes an empty string before it is stored.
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
        /**
         * Reads give unverified until a status has been stored.
         */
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
         * No storage key, so the count is not persisted and starts at 0.
         */
        var coin = 0
        var isAccountError: Boolean = false
            get() = base.get("isAccountError", false)
            set(value) {
                field = base.set("isAccountError", value)
            }

        /**
         * The setter's JvmName avoids clashing with isGuest's generated setter, which already uses
         * the name setGuest.
         */
        var guest: Boolean
            get() = isGuest
            @JvmName("setGuestAlias")
            set(value) { isGuest = value }

        var accountError: Boolean
            get() = isAccountError
            /**
             * Renamed because isAccountError's setter already takes the JVM name setAccountError.
             */
            @JvmName("setAccountErrorAlias")
            set(value) { isAccountError = value }

        /**
         * Signed in as a member: a session exists and it is not a guest's.
         */
        val isLogin: Boolean
            get() = accessToken.isNotEmpty() && !isGuest

        /**
         * True once any non-empty nickname is stored, whitespace included.
         */
        val isHasNickName: Boolean
            get() = nickname.isNotEmpty()

        // Getter and setter calls in the form some callers use.
        @JvmName("accessTokenOf")
        fun getAccessToken(): String = accessToken
        /**
         * Each function is renamed on the JVM because the property's generated accessor already
         * uses the plain get or set name.
         */
        @JvmName("userIdOf")
        fun getUserId(): String = userId
        @JvmName("neoIdUidOf")
        fun getNeoIdUid(): String = neoIdUid
        /**
         * Calling this also reports the flag to Crashlytics, since it goes through the property
         * getter.
         */
        @JvmName("isGuestOf")
        fun isGuest(): Boolean = isGuest
        /**
         * Writes through the isGuest setter, so the stored isGuest key changes.
         */
        @JvmName("guestOf")
        fun setGuest(guest: Boolean) { isGuest = guest }
        @JvmName("nicknameOf")
        fun setNickname(nickname: String) { this.nickname = nickname }
        @JvmName("emailOf")
        fun setEmail(email: String?) { this.email = email }
        /**
         * A null url is stored as an empty string by the property setter.
         */
        @JvmName("avatarImageUrlOf")
        fun setAvatarImageUrl(url: String?) { avatarImageUrl = url }
        @JvmName("acceptMatureOf")
        fun setAcceptMature(accept: Boolean) { acceptMature = accept }
    }
}
