/*
 * A pair of mutable flags recording the liked and reported states.
 */
package io.drasavia.model

data class ReactionItem(
    var liked: Boolean,
    var reported: Boolean
) {
}
