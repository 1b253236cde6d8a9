// Stand-in for Readium's r2-shared 2.0 legacy user settings (org.readium.r2.shared), which are not served: the
// property kinds the novel settings sheet builds, their CSS values and JSON form, ReadiumCSSName and Injectable.
package org.readium.r2.shared

import org.json.JSONObject
import java.io.Serializable

sealed class UserProperty(var ref: String, var name: String) : Serializable {
    abstract override fun toString(): String

    /** {"name": "--USER__fontSize", "value": "112.0%"}, the form of Readium's UserProperties.json. */
    val json: JSONObject
        get() = JSONObject().put("name", name).put("value", toString())
}

class Enumerable(var index: Int, private val values: List<String>, ref: String, name: String) : UserProperty(ref, name) {
    override fun toString() = values[index]
}

class Incremental(
    var value: Float,
    val min: Float,
    val max: Float,
    private val step: Float,
    private val suffix: String,
    ref: String,
    name: String
) : UserProperty(ref, name) {
    /**
     * Readium's Incremental also has increment and decrement, which move value by step within min
     * and max; this stub has neither, so step is stored but never used.
     */
    override fun toString() = value.toString() + suffix
}

/**
 * Readium's Switchable also has switch to flip on, which this stub lacks.
 */
class Switchable(onValue: String, offValue: String, var on: Boolean, ref: String, name: String) : UserProperty(ref, name) {
    private val values = mapOf(true to onValue, false to offValue)
    override fun toString() = values.getValue(on)
}

class UserProperties : Serializable {
    val properties: MutableList<UserProperty> = mutableListOf()

    fun addIncremental(nValue: Float, min: Float, max: Float, step: Float, suffix: String, ref: String, name: String) {
        properties.add(Incremental(nValue, min, max, step, suffix, ref, name))
    }

    fun addSwitchable(onValue: String, offValue: String, on: Boolean, ref: String, name: String) {
        properties.add(Switchable(onValue, offValue, on, ref, name))
    }

    fun addEnumerable(index: Int, values: List<String>, ref: String, name: String) {
        properties.add(Enumerable(index, values, ref, name))
    }

    fun getByRef(ref: String): UserProperty? = properties.firstOrNull { it.ref == ref }
}

enum class ReadiumCSSName(val ref: String) {
    fontSize("--USER__fontSize"),
    fontFamily("--USER__fontFamily"),
    fontOverride("--USER__fontOverride"),
    appearance("--USER__appearance"),
    lineHeight("--USER__lineHeight");
}

enum class Injectable(val rawValue: String) {
    Script("scripts"),
    Font("fonts"),
    Style("styles")
}
