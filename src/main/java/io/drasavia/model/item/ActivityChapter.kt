/*
 * Holds a chapter's read, rented and unlocked flags and its remaining rent count.
 */
package io.drasavia.model.item

data class ActivityChapter(
    var read: Boolean,
    var rented: Boolean,
    var rentRemained: Long,
    var unlocked: Boolean
)
