/*
 * Groups two user identifiers with an access token and a nullable refresh token.
 */
package io.drasavia.model

data class Authentication(
    var userId: String,
    var neoIdUid: String,
    var accessToken: String,
    var refreshToken: String?
)
