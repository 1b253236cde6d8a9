/*
 * A plain enum of three constants with no fields or behaviour.
 */
package io.drasavia.ui.main.account.myaccount

enum class FragmentIntentValue {
    ACCOUNTERROR,
    SIGNIN,
    SIGNUP
}
