package io.drasavia.model.item

/**
 * The member's rental tickets for one content.
 */
data class TicketItem(
    var amount: Int
)
