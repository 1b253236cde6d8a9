/*
 * Holds one DiscoverData together with a mutable list of RecommendData.
 */
package io.drasavia.model

data class EnterSpaceData(
    var discover: DiscoverData,
    var recommends: ArrayList<RecommendData>
)
