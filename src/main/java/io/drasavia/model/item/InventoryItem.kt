/*
 * Holds nullable ReadForFree and RentWithAdvertisement values alongside non-null ticket and coin
 * items.
 */
package io.drasavia.model.item

class InventoryItem(
    var readForFree: ReadForFree?,
    var rentWithAdvertisement: RentWithAdvertisement?,
    var ticket: TicketItem,
    var coin: CoinItem
)
