/*
 * Receives the dialogs' outcomes: a token on success, or a string on failure, for each provider.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

interface Interaction {
    fun onAppleEmailSuccess(token: String)
    fun onAppleEmailFailed(sub: String)
    fun onTwitterAuthorizeSuccess(token: String)
    fun onTwitterAuthorizeFailed(sub: String)
}
