/*
 * Builds the header map sent with WebView loads, creating a new map on every read of
 * customHeaders. Values come from AppPreference, UserPreference and StoreInfo. The current time in
 * whole Unix seconds is both sent as a header and mixed into a SHA-256 checksum.
 */
@file:JvmName("WebViewFragmentKt")

package io.drasavia.ui.webview

import io.drasavia.core.StoreInfo
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

val customHeaders: Map<String, String>
    get() {
        val headers = hashMapOf<String, String>()
        // This truncates to whole seconds, so 1234567999 ms gives "1234567".
        val unixTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
        val hashKey = AppPreference.hashKey
        val uuid = AppPreference.uuid
        // hashKey, uuid, unixTime and neoIdUid are joined with no separator, so the checksum
        // changes whenever any of them changes or the second ticks over.
        val sha256hex =
            Hex.encodeHex(DigestUtils.sha256(hashKey + uuid + unixTime + UserPreference.neoIdUid))
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        headers["Accept-Language"] = AppPreference.languageCode
        headers["User-Agent"] = AppPreference.drasaviaUserAgent
        headers["X-drasavia-client-os"] = "aos"
        headers["X-drasavia-client-version"] = "30045"
        headers["X-drasavia-neoid-uid"] = UserPreference.neoIdUid
        headers["X-drasavia-access-token"] = UserPreference.accessToken
        headers["X-drasavia-client-uid"] = AppPreference.uuid
        headers["X-drasavia-client-platform"] = "app"
        headers["X-drasavia-client-adid"] = AppPreference.advertiginId
        headers["X-drasavia-client-immutable-uid"] = AppPreference.deviceUid
        headers["X-drasavia-client-store"] = StoreInfo.getInstance().storeLabel
        headers["X-drasavia-client-device-token"] = AppPreference.deviceToken
        headers["X-drasavia-request-time"] = unixTime
        val id = TimeZone.getDefault().id
        headers["X-drasavia-timezone-id"] = id
        // encodeHex yields 64 lowercase hex characters for the 32-byte digest.
        headers["X-drasavia-check-sum"] = String(sha256hex)
        return headers
    }
