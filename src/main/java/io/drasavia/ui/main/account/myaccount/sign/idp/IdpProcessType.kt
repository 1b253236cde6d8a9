/*
 * Four process kinds; the dialogs take their kind as a String rather than as this type.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

enum class IdpProcessType {
    SIGNIN,
    SIGNUP,
    MAPPING,
    DELETE,
}
