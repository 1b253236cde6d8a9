/*
 * Pairs each unit type with a code string, a label read from a string resource when the enum is
 * first loaded, and an isEpisode flag that is true only for episodes.
 */
package io.drasavia.model

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

enum class ContentUnitType(val code: String, val label: String, val isEpisode: Boolean) {
    episodes("episode", getToStringFromRes(R.string.label_ticket_node_episode_title), true),
    volumes("volume", getToStringFromRes(R.string.label_ticket_node_volumes_title), false)
}
