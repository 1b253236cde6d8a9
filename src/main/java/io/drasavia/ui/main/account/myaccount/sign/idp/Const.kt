/*
 * Holds fixed values for external sign-in: request codes that tag activity results, and Apple
 * authorization parameters whose scope is already URL-encoded.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

class Const {
    companion object {
        const val GOOGLE_REQUEST_CODE = 9001
        const val APPLE_REQUEST_CODE = 9002
        const val FACEBOOK_REQUEST_CODE = 9002
        const val APPLE_REDIRECT_URI = "https://alpha-api.app.example/member/external-idp/appleid/callback"
        const val APPLE_CLIENT_ID = "YOUR_APPLE_CLIENT_ID"
        const val APPLE_SCOPE = "name%20email"
        const val APPLE_AUTHURL = "https://appleid.apple.com/auth/authorize"
    }
}
