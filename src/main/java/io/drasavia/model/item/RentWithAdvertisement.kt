/*
 * Wraps one nullable amount, so a missing amount stays distinct from zero.
 */
package io.drasavia.model.item

data class RentWithAdvertisement(
    var amount: Int?
)
