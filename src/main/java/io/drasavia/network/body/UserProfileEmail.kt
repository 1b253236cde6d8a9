/*
 * UserProfileBody variant that carries nothing but an email string.
 */
package io.drasavia.network.body

data class UserProfileEmail(
  var email: String
): UserProfileBody
