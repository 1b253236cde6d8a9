/*
 * Keeps the user's session in sync between UserPreference and one Android system account,
 * identified by ACCOUNT_TYPE and ACCOUNT_NAME. registerAccount writes the current preferences into
 * that account's user data. If the account already exists, it removes it and adds it again in the
 * removal callback. isUserInfo goes the other way: when the account has a non-blank ID_KEY, it
 * copies the stored values back into UserPreference. One instance is shared through getInstance.
 */
package io.drasavia.ui.main.account.myaccount.manager

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.content.Context
import android.os.Bundle
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.preferences.setUserPreferenceFromAccountManager
import io.drasavia.ui.base.BaseActivity

class DrasaviaAccountManager(context: Context) {

    companion object {
        /**
         * Read from StoreInfo once, when the companion object is initialized; together with
         * ACCOUNT_NAME it names the single account every method here works on.
         */
        val ACCOUNT_TYPE: String = StoreInfo.instance.getAccountType()
        val ACCOUNT_NAME = "drasavia"
        val TOKEN_KEY = "tokenkey"
        val GUEST_KEY = "isguest"
        val REFRESHTOKEN_KEY = "refreshtokenkey"
        val EMAIL_KEY = "emailkey"
        val ID_KEY = "idkey"
        val NICKNAME_KEY = "nicknamekey"
        val USERID_KEY = "useridkey"
        val UUID_KEY = "uuidkey"

        val IS_FACEBOOK_KEY = "isfb"
        val IS_TWITTER_KEY = "isTw"

        private var instance: DrasaviaAccountManager? = null

        /**
         * Creates the instance on the first call and keeps it; later calls return that instance
         * and ignore the context they pass.
         */
        fun getInstance(context: Context): DrasaviaAccountManager {
            if (instance == null) {
                instance = DrasaviaAccountManager(context)
            }
            return instance!!
        }
    }

    private var manager: AccountManager?

    init {
        manager = AccountManager.get(context)
    }

    /**
     * Stores the current UserPreference session and AppPreference.uuid as string user data with no
     * password; isGuest is stored as its text, such as "false".
     */
    private fun addAccount(account: Account) {
        val bundle = Bundle()

        // 추가 정보.
        bundle.putString(TOKEN_KEY, UserPreference.accessToken)
        bundle.putString(GUEST_KEY, UserPreference.isGuest.toString())
        bundle.putString(REFRESHTOKEN_KEY, UserPreference.refreshToken)
        bundle.putString(EMAIL_KEY, UserPreference.email)
        bundle.putString(ID_KEY, UserPreference.neoIdUid)
        bundle.putString(USERID_KEY, UserPreference.userId)
        bundle.putString(NICKNAME_KEY, UserPreference.nickname)
        bundle.putString(UUID_KEY, AppPreference.uuid)

        // addAccountExplicitly returns false when the account already exists, so registerAccount
        // removes an existing account before calling this; the result is not checked here.
        manager!!.addAccountExplicitly(account, null, bundle)
    }

    /*
	 * 계정 얻기.
	 */
    private val account: Account
        get() = Account(ACCOUNT_NAME, ACCOUNT_TYPE)

    fun isExistsAccount(): Boolean {
        val id = manager!!.getUserData(account, ID_KEY)
        return !id.isNullOrBlank()
    }

    /**
     * Same check as the public isExistsAccount, plus a trace of the stored id; an account whose
     * ID_KEY is null or blank counts as absent.
     */
    private fun isExistsAccount(account: Account): Boolean {
        val id = manager!!.getUserData(account, ID_KEY)
        util.trace("### AccountAuthenticator isExistsAccount: $id")
        return !id.isNullOrBlank()
    }

    /**
     * Returns true only when the account has a non-blank ID_KEY, and in that case first copies its
     * stored values into UserPreference.
     */
    fun isUserInfo(): Boolean {
        val account = account
        return if (!isExistsAccount(account)) {
            false
        } else {
            setUserData(account)
            true
        }
    }

    /**
     * Copies the eight keys under the same names; a key the account lacks puts null into the
     * bundle.
     */
    private fun setUserData(account: Account?) {
        val newBundle = Bundle()
        newBundle.putString(TOKEN_KEY, manager!!.getUserData(account, TOKEN_KEY))
        newBundle.putString(GUEST_KEY, manager!!.getUserData(account, GUEST_KEY))
        newBundle.putString(REFRESHTOKEN_KEY, manager!!.getUserData(account, REFRESHTOKEN_KEY))
        newBundle.putString(EMAIL_KEY, manager!!.getUserData(account, EMAIL_KEY))
        newBundle.putString(ID_KEY, manager!!.getUserData(account, ID_KEY))
        newBundle.putString(USERID_KEY, manager!!.getUserData(account, USERID_KEY))
        newBundle.putString(NICKNAME_KEY, manager!!.getUserData(account, NICKNAME_KEY))
        newBundle.putString(UUID_KEY, manager!!.getUserData(account, UUID_KEY))

        UserPreference.setUserPreferenceFromAccountManager(newBundle)
    }

    /**
     * When the account exists, it is removed and added again asynchronously, so this method
     * returns before the new data is stored. Any exception is printed and swallowed.
     */
    fun registerAccount() {
        try {
            val account = account
            if (isExistsAccount(account)) {
                deleteAndAddAccount(account)
            } else {
                addAccount(account)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteAndAddAccount(account: Account) {
        manager!!.removeAccount(
            account, BaseActivity.topActivity, AccountManagerCallback<Bundle> {
                // Runs once the removal finishes, on the main thread because no handler is passed;
                // it adds the account again without checking whether the removal succeeded.
                addAccount(account)
            }, null
        )
    }

    fun delete() {
        val account = account
        manager!!.removeAccount(
            account,
            BaseActivity.topActivity,
            // nothing to do once the account is removed
            AccountManagerCallback<Bundle> { },
            null
        )
    }

}
