/*
 * Holds an adult-verification status string plus nullable verification and expiry timestamps.
 */
package io.drasavia.model

import java.util.Date

data class AdultVerificationItem(
    var status: String?,
    var verifiedAt: Date?,
    var expiredAt: Date?
)
