/*
 * Holds user phone, marketing consent and password status; every field may be null.
 */
package io.drasavia.model

data class UserExtraInfo(
		var cellPhone: String?,

		var marketInfoAgree: Boolean?,

		var marketInfoAgreeAt: String?,

		var lastPasswordChangedAt: String?,

		var passwordExpired: Boolean?
)
