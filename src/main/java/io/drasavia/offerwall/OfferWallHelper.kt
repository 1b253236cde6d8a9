package io.drasavia.offerwall

import io.drasavia.core.store.IOfferWallAdManager

/**
 * Hands out the one offerwall manager (OfferWallManager.callback): OfferWallAdManager, the fuller
 * of the two managers (it also holds the guest check).
 */
class OfferWallHelper {
    fun offerWall(): IOfferWallAdManager = OfferWallAdManager.getInstance()
}
