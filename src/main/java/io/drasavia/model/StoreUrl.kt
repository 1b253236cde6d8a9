/*
 * Holds a single store URL string, which is non-null and mutable.
 */
package io.drasavia.model

data class StoreUrl(
    var url: String
)
