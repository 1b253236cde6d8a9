/*
 * Mutable holder for a single url string, with data-class equality and copy.
 */
package io.drasavia.model.item

data class KeyVisual(
    var url: String
)
