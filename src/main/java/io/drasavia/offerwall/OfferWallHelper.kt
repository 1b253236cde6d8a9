package io.drasavia.offerwall

/**
 * Hands out the one offerwall manager (OfferWallManager.callback), creating it on first use.
 */
class OfferWallHelper {
    fun offerWall(): OfferWallManager =
        OfferWallManager.instance ?: synchronized(this) {
            OfferWallManager.instance ?: OfferWallManager().also { OfferWallManager.instance = it }
        }
}
