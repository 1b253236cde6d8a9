/*
 * Data holder pairing sessionKey with encString, both mutable strings.
 */
package io.drasavia.network.body

data class LoginBody(
  var sessionKey: String,
  var encString: String
)
