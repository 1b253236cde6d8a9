/*
 * Wrapper that nests the mature-content status item within a response.
 */
package io.drasavia.model

data class MatureData(
    var mature: MatureItem,
)
