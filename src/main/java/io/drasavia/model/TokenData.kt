/*
 * Holds one non-null token string, carried as TokenModel's data.
 */
package io.drasavia.model

data class TokenData(
    var token: String
)
