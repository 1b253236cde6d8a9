/*
 * Every AccountManager request is answered right away with a result Bundle, and the class keeps no
 * state beyond the context it was built with. Two requests do real work: adding an account returns
 * an intent to open the sign-in screen, and a token request returns whatever
 * DrasaviaAccountManager saved in the account's user data. Property editing, credential checks and
 * updates, and token labels all return null, and a feature query always answers false.
 */
package io.drasavia.ui.main.account.myaccount.manager

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.drasavia.ui.main.account.myaccount.AccountActivity

/**
 * The AccountManager authenticator of the app's account type. The session itself is kept in the
 * account's user data by DrasaviaAccountManager; adding an account from the system settings opens
 * the sign-in screen, and the auth token is the stored access token.
 */
class DrasaviaAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun addAccount(
        response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
        requiredFeatures: Array<out String>?, options: Bundle?
    ): Bundle {
        // "SIGNIN" equals FragmentIntentValue.SIGNIN.name, so AccountActivity opens
        // MainLoginFragment. Its extras, including the authenticator response, become that
        // fragment's arguments.
        val intent = Intent(context, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, "SIGNIN")
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        // Because the result holds KEY_INTENT, AccountManager starts that screen instead; no
        // account is created here.
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle {
        // No server is asked. A null account, or one without TOKEN_KEY data, puts a null token in
        // the result.
        val token = account?.let { AccountManager.get(context).getUserData(it, DrasaviaAccountManager.TOKEN_KEY) }
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account?.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account?.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        }
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle? = null

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
