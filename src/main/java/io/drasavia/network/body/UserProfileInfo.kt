/*
 * UserProfileBody variant with nickname and birth date split into year, month, day.
 */
package io.drasavia.network.body

data class UserProfileInfo(
  var nickname: String,
  var birthYear: Int,
  var birthMonth: Int,
  var birthDay: Int
): UserProfileBody
