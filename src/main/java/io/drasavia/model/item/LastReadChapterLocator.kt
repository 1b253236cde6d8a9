/*
 * Pairs an href and a type string with a Locations position record.
 */
package io.drasavia.model.item

data class LastReadChapterLocator(
    var href: String,
    var type: String,
    var locations: Locations
)
