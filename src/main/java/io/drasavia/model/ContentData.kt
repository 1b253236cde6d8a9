/*
 * Pairs an optional episode unit with an optional volume unit.
 */
package io.drasavia.model

data class ContentData(
        var episode: ContentUnit?,
        var volume: ContentUnit?
)
