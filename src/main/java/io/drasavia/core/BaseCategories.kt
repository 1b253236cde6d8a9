/*
 * Defines the library tab categories as an enum that pairs localized labels with icon resources.
 * It also builds a default list of library items from those enum entries. Subclasses may override
 * the list or reassign it.
 */
package io.drasavia.core

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.model.item.ComponentItem

abstract class BaseCategories {

    companion object {
        /**
         * The labels are resolved from string resources when the enum is first initialized, so
         * each keeps the text of that moment. Rented and unlocked share one icon.
         */
        enum class Library(val label: String, val noTitleIconId: Int) {
            subscribed(getToStringFromRes(R.string.library_subscribed), R.drawable.artboard),
            recent(getToStringFromRes(R.string.library_recent), R.drawable.clock),
            rented(getToStringFromRes(R.string.library_rented), R.drawable.rental_v3),
            unlocked(getToStringFromRes(R.string.library_unlocked), R.drawable.rental_v3)
        }
    }

    /**
     * code holds the enum name and label its label, and only rented gets a theme.
     */
    open var library: List<ComponentItem> = listOf(
        ComponentItem(code = Library.subscribed.name, label = Library.subscribed.label),
        ComponentItem(code = Library.recent.name, label = Library.recent.label),
        ComponentItem(code = Library.rented.name, label = Library.rented.label, theme = "rental"),
        ComponentItem(code = Library.unlocked.name, label = Library.unlocked.label)
    )
}
