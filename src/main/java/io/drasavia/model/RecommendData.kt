/*
 * A titled list of ElementItem entries held in a mutable ArrayList.
 */
package io.drasavia.model

import io.drasavia.model.item.ElementItem

import java.util.ArrayList

data class RecommendData(
    var title: String,
    var elements: ArrayList<ElementItem>
) {
}
