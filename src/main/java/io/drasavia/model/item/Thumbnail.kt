/*
 * Mutable wrapper around a single image URL string, used by SubChapterItem.
 */
package io.drasavia.model.item

data class Thumbnail(
    var url: String
)
