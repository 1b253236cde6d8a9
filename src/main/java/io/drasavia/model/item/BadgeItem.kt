/*
 * Holds a badge's type and label; the type "event" marks event badges.
 */
package io.drasavia.model.item

data class BadgeItem(
    var type: String,
    var label: String
) {
    fun isEventType() = type == "event"
}
