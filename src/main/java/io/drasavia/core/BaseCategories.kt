package io.drasavia.core

import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.model.item.ComponentItem

abstract class BaseCategories {

    companion object {
        /**
         * Labels are read once, when the enum class initializes. Rented and unlocked share one
         * icon.
         */
        enum class Library(val label: String, val noTitleIconId: Int) {
            subscribed(getToStringFromRes(R.string.library_subscribed), R.drawable.artboard),
            recent(getToStringFromRes(R.string.library_recent), R.drawable.clock),
            rented(getToStringFromRes(R.string.library_rented), R.drawable.rental_v3),
            unlocked(getToStringFromRes(R.string.library_unlocked), R.drawable.rental_v3)
        }
    }

    /**
     * link holds the enum name and linkType its label, and only rented gets a theme.
     */
    open var library: List<ComponentItem> = listOf(
        ComponentItem(link = Library.subscribed.name, linkType = Library.subscribed.label),
        ComponentItem(link = Library.recent.name, linkType = Library.recent.label),
        ComponentItem(link = Library.rented.name, linkType = Library.rented.label, theme = "rental"),
        ComponentItem(link = Library.unlocked.name, linkType = Library.unlocked.label)
    )
}
