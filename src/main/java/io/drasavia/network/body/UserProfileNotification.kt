/*
 * UserProfileBody variant carrying a single email-notification flag and nothing else.
 */
package io.drasavia.network.body

data class UserProfileNotification(
  var isEmailNotification: Boolean
): UserProfileBody
