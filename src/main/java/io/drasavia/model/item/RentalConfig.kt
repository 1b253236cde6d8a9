/*
 * Holds rental settings; gaugeUsable is required, while the other four fields may be null.
 */
package io.drasavia.model.item

data class RentalConfig(
    var recoverInterval: Long?,
    var rentalPeriod: Long?,
    var gaugeUsable: Boolean,
    var ticketUsable: Boolean?,
    var recoverable: Boolean?
)
