/*
 * Selects whether ProfileLayout shows its profile as editable.
 */
package io.drasavia.ui.main.account.myaccount.member

enum class ProfileViewType {
   memberProfile, etc
}
