/*
 * Stores an integer position plus two Double progression values; no range is enforced.
 */
package io.drasavia.model.item

data class Locations(
    var position: Int,
    var progression: Double,
    var totalProgression: Double
)
