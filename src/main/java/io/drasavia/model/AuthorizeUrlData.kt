/*
 * Wraps a single non-null authorize URL string.
 */
package io.drasavia.model

data class AuthorizeUrlData(
    var authorizeUrl: String
)
