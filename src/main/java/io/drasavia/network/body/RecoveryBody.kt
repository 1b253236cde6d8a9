/*
 * Carries refreshToken, defaulting to whatever UserPreference holds at construction time.
 */
package io.drasavia.network.body

import io.drasavia.preferences.UserPreference

data class RecoveryBody(
	var refreshToken: String = UserPreference.refreshToken
)
