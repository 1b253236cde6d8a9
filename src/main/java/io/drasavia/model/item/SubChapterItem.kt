/*
 * Mutable record of a sub-chapter's id, name, Thumbnail and trial flag.
 */
package io.drasavia.model.item

data class SubChapterItem(
    var id: Int,
    var name: String,
    var thumbnail: Thumbnail,
    var hasTrial: Boolean
)
