// Stand-in for Readium's r2-shared 2.0 Locator (org.readium.r2.shared.publication), which is not served: the
// members the app calls, with Readium's JSON form.
package org.readium.r2.shared.publication

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * Readium's Locator also carries a text (before, highlight, after), which this stub has none of.
 */
data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations()
) : Serializable {

    /**
     * Unlike Readium's Locations, these keep no otherLocations, so fromJSON drops any key but the
     * four read here and toJSON writes only those.
     */
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) : Serializable {
        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            progression?.let { put("progression", it) }
            position?.let { put("position", it) }
            totalProgression?.let { put("totalProgression", it) }
        }

        companion object {
            fun fromJSON(json: JSONObject?): Locations {
                val fragments = json?.optJSONArray("fragments")?.let { a -> List(a.length()) { a.getString(it) } }
                return Locations(
                    fragments = fragments ?: emptyList(),
                    progression = json?.takeIf { it.has("progression") }?.getDouble("progression"),
                    position = json?.takeIf { it.has("position") }?.getInt("position"),
                    totalProgression = json?.takeIf { it.has("totalProgression") }?.getDouble("totalProgression")
                )
            }
        }
    }

    fun copyWithLocations(
        fragments: List<String> = locations.fragments,
        progression: Double? = locations.progression,
        position: Int? = locations.position,
        totalProgression: Double? = locations.totalProgression
    ): Locator = copy(locations = Locations(fragments, progression, position, totalProgression))

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href)
        put("type", type)
        title?.let { put("title", it) }
        put("locations", locations.toJSON())
    }

    companion object {
        /** Null when the JSON has no href or type (an empty "{}" progression, for one). */
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json?.optString("href")?.takeIf { it.isNotEmpty() } ?: return null
            val type = json.optString("type").takeIf { it.isNotEmpty() } ?: return null
            return Locator(
                href = href,
                type = type,
                title = json.optString("title").takeIf { it.isNotEmpty() },
                locations = Locations.fromJSON(json.optJSONObject("locations"))
            )
        }
    }
}
