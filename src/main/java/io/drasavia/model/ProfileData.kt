/*
 * Mutable data class that wraps a single ProfileItm in its profile field.
 */
package io.drasavia.model

data class ProfileData(
    var profile: ProfileItm
)
