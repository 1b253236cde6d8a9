package io.drasavia.model

import io.drasavia.model.item.ElementItem

/**
 * Discover payload holding a mutable list of element items.
 */
data class DiscoverData(var elements: ArrayList<ElementItem>)
