/*
 * Flags which account home menu entries are shown; only Notice is hidden.
 */
package io.drasavia.core

enum class AccountHomeMenuVisibility(val isVisibility: Boolean) {
    CommentHistory(true),
    Setting(true),
    Notice(false),
    Help(true)
}
