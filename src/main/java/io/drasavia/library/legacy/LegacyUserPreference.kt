/*
 * Exposes the legacy login and device-id entries as companion properties backed by
 * BaseLegacyPreferences. Each getter reads storage on every access instead of its backing field,
 * and each setter writes through and keeps the returned value in the field. NAME_LOGIN routes
 * account fields to the login file, and NAME_UUID routes the device id to its own file. The helper
 * functions log the stored values, decide whether a legacy account exists, and clear both files.
 */
package io.drasavia.library.legacy

import io.drasavia.library.extensions.util
import java.net.URLDecoder
import java.net.URLEncoder

class LegacyUserPreference : BaseLegacyPreferences() {
    /**
     * Login Preferences Legacy
     */

    companion object {

        const val NAME_LOGIN = "login.dat"
        const val NAME_UUID = "uuid.dat"

        /**
         * The default 0L makes the read use getLong, so a missing key gives 0.
         */
        var legacyUserno: Long = 0L
            get() = baseLegacyPreferences.get(NAME_LOGIN, "userno", 0L)
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "userno", value)
            }

        /**
         * The getter returns the stored token URL-encoded as UTF-8, so a stored "a b" reads back
         * as "a+b", while the setter stores the value as given.
         */
        var legacyAccessToken: String = ""
            get() = URLEncoder
                .encode(baseLegacyPreferences.get(NAME_LOGIN, "token", ""), "UTF-8")
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "token", value)
            }

        var legacyRefreshToken: String = ""
            get() = baseLegacyPreferences.get(NAME_LOGIN, "refreshtoken", "")
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "refreshtoken", value)
            }

        var legacyUserId: String = ""
            get() = baseLegacyPreferences.get(NAME_LOGIN, "userid", "")
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "userid", value)
            }

        var legacyNeoId: String = ""
            get() = baseLegacyPreferences.get(NAME_LOGIN, "neoid", "")
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "neoid", value)
            }

        /**
         * Defaults to true, so an empty or uninitialized store reads as a guest.
         */
        var legacyIsGuest: Boolean = true
            get() = baseLegacyPreferences.get(NAME_LOGIN, "isguest", true)
            set(value) {
                field = baseLegacyPreferences.set(NAME_LOGIN, "isguest", value)
            }

        /**
         * Lives in uuid.dat, so it is read and written in a different file from the login fields.
         */
        var legacyUuid: String = ""
            get() = baseLegacyPreferences.get(NAME_UUID, "KEY_ANDROID_UUID", "")
            set(value) {
                field = baseLegacyPreferences.set(NAME_UUID, "KEY_ANDROID_UUID", value)
            }

        // Keeps tokens out of the log; only shows whether one is stored
        private fun maskToken(token: String): String = if (token.isEmpty()) "" else "****"

        // check
        fun checkData() {
            util.trace("### START LegacyUserPreference START ###")
            util.trace("LegacyAccessToken : ${maskToken(legacyAccessToken)}")
            // Decodes the encoded getter value back to its stored form before masking.
            util.trace("LegacyAccessToken decode: ${maskToken(URLDecoder.decode(legacyAccessToken, "UTF-8"))}")
            util.trace("LegacyRefreshToken : ${maskToken(legacyRefreshToken)}")
            util.trace("LegacyUserId : $legacyUserId")
            util.trace("LegacyNeoId : $legacyNeoId")
            util.trace("LegacyIsGuest : $legacyIsGuest")
            util.trace("LegacyUserno : $legacyUserno")
            util.trace("LegacyUuid : $legacyUuid")
            util.trace("### END LegacyUserPreference END ###")
        }
        //check user

        fun isLegacyUser(): Boolean {
            // True only when both neoid and token are non-blank; encoding keeps an empty token
            // empty, so a missing token still fails the check.
            return !(legacyNeoId.isBlank() || legacyAccessToken.isBlank())
        }

        fun isGuestLegacyUser(): Boolean {
            return legacyIsGuest
        }

        fun legacyUserToString(): String {
            return " LegacyUserno : $legacyUserno \n" +
                    " LegacyNeoId : $legacyNeoId \n" +
                    " LegacyUuid : $legacyUuid \n" +
                    " LegacyIsGuest : $legacyIsGuest" +
                    " \n LegacyAccessToken : $legacyAccessToken"
        }

        fun removeLegacyData() {
            util.trace("### removeLegacyData")
            // Clears both files, so the device id is erased along with the account fields.
            baseLegacyPreferences.clearLegacyData()
        }
    }
}
