/*
 * Mutable data class that wraps a single pointpark string.
 */
package io.drasavia.model

data class PointparkData(
    var pointpark: String
)
