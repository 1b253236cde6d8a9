/*
 * Holds a new-mission flag and a mission that may be null.
 */
package io.drasavia.model

import androidx.annotation.Keep

@Keep
data class MissionData(
        @Keep var newMissionAvailable: Boolean,
        @Keep var mission: MissionItem?
)
