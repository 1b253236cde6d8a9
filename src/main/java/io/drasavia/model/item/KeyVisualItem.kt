/*
 * Same shape as KeyVisual: one mutable url string with data-class equality.
 */
package io.drasavia.model.item

data class KeyVisualItem(
    var url: String
)
