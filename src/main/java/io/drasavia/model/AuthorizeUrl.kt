/*
 * Holds one nullable authorize URL per sign-in provider and reads a redirect target from the
 * appleid entry.
 */
package io.drasavia.model

import android.net.Uri

data class AuthorizeUrl(
    var appleid: String?,
    var google: String?,
    var facebook: String?,
    var kakao: String?,
    var naver: String?,
    var payco: String?,
    var twitter: String?
) {
    fun appleCallBackUrl(): String? {
        // Returns null when appleid is null or has no path, which skips query parsing on opaque
        // URIs; otherwise returns the decoded redirect_uri value, or null if that parameter is
        // absent.
        return if (appleid != null && Uri.parse(appleid).path != null) Uri.parse(appleid)
            .getQueryParameter("redirect_uri") else null
    }
}
