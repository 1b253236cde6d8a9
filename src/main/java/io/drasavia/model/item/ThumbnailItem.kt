/*
 * Pairs a thumbnail URL with a type string, both mutable.
 */
package io.drasavia.model.item

data class ThumbnailItem(
    var type: String,
    var url: String
)
