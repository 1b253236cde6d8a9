/*
 * Enumerates three verification states whose constant names are written in lowercase.
 */
package io.drasavia.model

enum class AdultVerificationType {
    verified,
    expired,
    unverified,
}
