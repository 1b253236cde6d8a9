/*
 * Keeps content settings in the base preference store: the comment sort code and label, the last
 * recent id, and per-item flags whose keys join a fixed prefix with an id, tab or content fields.
 * Properties read storage on every get. Each function both writes and returns, so a call without
 * its second argument writes the stored value back unchanged.
 */
package io.drasavia.preferences

import io.drasavia.core.BasePreferences
import io.drasavia.model.item.ContentItem
import io.drasavia.ui.comment.CommentSortType

class ContentPreference : BasePreferences() {
    companion object {

        /**
         * Null when nothing is stored, so callers must handle a missing id.
         */
        var lastRecentId: Int? = null
            get() = base.get("lastRecentId", null)
            set(value) {
                field = base.set("lastRecentId", value)
            }

        var currentSortCode: String = "recent"
            get() = base.get("currentSortCode", "recent")
            set(value) {
                field = base.set("currentSortCode", value)
            }
        /**
         * Code and label are stored under separate keys, so setting one leaves the other as it
         * was.
         */
        var currentSortLabel: String = CommentSortType.recent.getLabel()
            get() = base.get("currentSortLabel", CommentSortType.recent.getLabel())
            set(value) {
                field = base.set("currentSortLabel", value)
            }

        /**
         * JvmName stops this getter from clashing with the property's own getCurrentSortLabel on
         * the JVM.
         */
        @JvmName("currentSortLabelOf")
        fun getCurrentSortLabel(): String = currentSortLabel

        // Each of these stores the given value, or the stored one when none is given, and returns it.
        fun enableBingeReading(
            comicId: Int,
            enable: Boolean = base.get("enableBingeReading$comicId", false)
        ): Boolean =
            base.set("enableBingeReading$comicId", enable)

        /**
         * The key joins type, chapterUnit and id with no separator; for example type A, unit 1 and
         * id 23 give isSortNewA123.
         */
        fun isSortNew(
            content: ContentItem,
            isNew: Boolean = base.get("isSortNew${content.type}${content.chapterUnit}${content.id}", false)
        ): Boolean =
            base.set("isSortNew${content.type}${content.chapterUnit}${content.id}", isNew)

        fun orderTypeLibrary(tab: String, orderType: String = base.get("orderTypeLibrary$tab", "")): String =
            base.set("orderTypeLibrary$tab", orderType)

        fun popupDisableId(id: Int, isDisable: Boolean = base.get("popupDisableId$id", false)): Boolean =
            base.set("popupDisableId$id", isDisable)

        /**
         * The key's toString forms the storage key; 0 is returned when no date has been stored.
         */
        fun popupOpenDate(key: Any, openDate: Long = base.get("popupOpenDate$key", 0L)): Long =
            base.set("popupOpenDate$key", openDate)
    }
}
