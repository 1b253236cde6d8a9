/*
 * Night push consent flag, true by default, with an optional timestamp string.
 */
package io.drasavia.model

data class NightPushAgree(
    var nightPushAgree: Boolean = true,
    var nightPushAgreeAt: String?
)
