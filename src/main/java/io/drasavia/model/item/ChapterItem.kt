/*
 * Models one chapter of a volume along with its sales and reading state, and turns that state into
 * display values and reader navigation styling. The access flags are computed from salesConfig and
 * activity each time they are read. sync derives the free flag and fills any null event and
 * allowed-method lists in salesConfig, which those flags then read. The date, rental countdown and
 * comment count are formatted as strings for the UI. setBottomStyle uses the previous and next
 * links to enable or grey out the reader's navigation controls.
 */
package io.drasavia.model.item

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.isNull
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toDrawableFromRes
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.getContext
import io.drasavia.utils.getQuantityTime

import java.util.ArrayList
import java.util.Date

data class ChapterItem(
    var id: Int,
    var volumeId: Int,
    var name: String,
    var sort: Int,
    var thumbnail: Thumbnail,
    var publishedAt: Date,
    var activity: ActivityChapter,
    var images: ArrayList<ImageItem>,
    var aborted: Boolean?,
    var check: Boolean,
    var isMagazine: Boolean = false,
    var isEpisode: Boolean = true,
    var isNovel: Boolean = true,
    var isLastReadChapter: Boolean = false,
    var isFirstFromVolume: Boolean = true,
    var isBorderSizeFull: Boolean = true,
    var isListTopChapter: Boolean = false,
    var rentalPeriod: String = "",
    var previousChapter: SubChapterItem?,
    var nextChapter: SubChapterItem?,
    var epub: Epub?,
    var totalComments: Int,
    var authorComment: AuthorComment,
    var hasTrial: Boolean?,
    // sales
    var salesConfig: SalesConfig,
    var scrollPosition: Float? = 0f,
) {

    // The getter is derived from the sales state; the setter only stores into the backing field.
    var enableReadChapter: Boolean = false
        get() {
            // A free chapter is readable whatever its rental or unlock state.
            if (salesConfig.free) {
                return true
            }
            return activity.rented || activity.unlocked
        }
        set(value) {
            field = value
        }

    /**
     * True only when at least one purchase method exists, the chapter is not free and it is not
     * already unlocked. As with enableReadChapter, an assigned value is never read back.
     */
    var enableUnlocked: Boolean = false
        get() {
            return salesConfig.purchaseAllowedWith.size > 0 && !salesConfig.free && !activity.unlocked
        }
        set(value) {
            field = value
        }

    /**
     * For example, 1500 gives "999+", 42 gives "42", and 0 gives an empty string so that no count
     * is shown.
     */
    fun customTotalCommentCount(): String {
        return when {
            totalComments > 999 -> "999+"
            totalComments == 0 -> ""
            else -> totalComments.toString()
        }
    }

    /**
     * A next chapter that is present but has an id of 0 or less counts as absent.
     */
    fun enableNextChapter(): Boolean {
        nextChapter?.let {
            return (nextChapter?.id ?: 0) > 0
        } ?: return false
    }

    fun enablePreviousChapter(): Boolean {
        previousChapter?.let {
            return (previousChapter?.id ?: 0) > 0
        } ?: return false
    }

    val date: String
        get() {
            return when {
                // Magazine chapters show no date. All other chapters format publishedAt with the
                // app's locale code.
                isMagazine -> {
                    ""
                }
                else -> {
                    this.publishedAt.formatDate(AppPreference.getLocaleCode())
                }
            }
        }

    val isDisplayCopyWriter: Boolean
        get() = StoreInfo.getInstance().isDisplayCopyWriter

    val rentedTime: String
        get() {
            if (activity.rented) {
                val context = this.getContext()
                if (context != null) {
                    // When getQuantityTime returns an empty string for the remaining time, the
                    // text falls back to one hour.
                    val quantity = context.getQuantityTime(activity.rentRemained)
                    val newQuantity = when {
                        quantity.isEmpty() -> "1 " + R.string.hour.toStringFromRes
                        else -> quantity
                    }
                    return getStringFromRes(R.string.expired_in, newQuantity)
                }
            }
            // Reached when the chapter is not rented or no context is available.
            return ""
        }

    fun nextChapterId(): Int? {
        return nextChapter?.id
    }

    fun previousChapterId(): Int? {
        return previousChapter?.id
    }

    fun nextChapterThumbnail(): String? {
        return nextChapter?.thumbnail?.url
    }

    /**
     * When isTrial is true, both directions are shown disabled whatever the links are. Each side
     * sets its icon colour, label style and background from the same condition.
     */
    fun setBottomStyle(viewGroup: ViewGroup, isTrial: Boolean = false) {
        viewGroup.findViewById<View>(R.id.btn_control_previous)
            .setColorRes(if (!enablePreviousChapter() || isTrial) R.color.colorTextDisable else R.color.colorText)
        viewGroup.findViewById<TextView>(R.id.txt_control_previous)
            .setTextStyle(if (!enablePreviousChapter() || isTrial) R.style.CamphorDisable else R.style.Camphor)

        if (!enablePreviousChapter() || isTrial) {
            viewGroup.findViewById<LinearLayout>(R.id.bg_control_previous).setBackgroundColor(android.R.color.transparent.toColorFromRes)
        } else {
            viewGroup.findViewById<LinearLayout>(R.id.bg_control_previous).setBackground(R.drawable.bg_control.toDrawableFromRes)
        }

        viewGroup.findViewById<View>(R.id.btn_control_next)
            .setColorRes(if (!enableNextChapter() || isTrial) R.color.colorTextDisable else R.color.colorText)
        viewGroup.findViewById<TextView>(R.id.txt_control_next)
            .setTextStyle(if (!enableNextChapter() || isTrial) R.style.CamphorDisable else R.style.Camphor)

        if (!enableNextChapter() || isTrial) {
            viewGroup.findViewById<LinearLayout>(R.id.bg_control_next).setBackgroundColor(android.R.color.transparent.toColorFromRes)
        } else {
            viewGroup.findViewById<LinearLayout>(R.id.bg_control_next).setBackground(R.drawable.bg_control.toDrawableFromRes)
        }
    }

    /**
     * The free flag is recomputed on every call where type is non-null. Each list is built only
     * while it is still null, so later calls leave lists that already exist unchanged.
     */
    fun sync(gaugeUsable: Boolean?, ticketUsable: Boolean?) {
        salesConfig.let { salesConfig ->
            salesConfig.type?.let {
                salesConfig.free = it.equals("free")
            }

            if (salesConfig.event.isNull()) {
                salesConfig.event = arrayListOf()
                // The event is added only when originalType is non-null and not "free" while the
                // chapter is now free. A null originalType makes the comparison null, not false,
                // so no event is added.
                if (salesConfig.originalType?.equals("free") == false &&
                    salesConfig.free
                ) {
                    salesConfig.event = arrayListOf("freeIncreased")
                }
            }

            if (salesConfig.rentAllowedWith.isNull()) {
                salesConfig.rentAllowedWith = arrayListOf()
                // Gauge and ticket rental apply only to the "rent" type. A null type fails this
                // check.
                if (salesConfig.type.equals("rent")) {
                    gaugeUsable?.let {
                        if (it) {
                            salesConfig.rentAllowedWith.add("gauge")
                        }
                    }

                    ticketUsable?.let {
                        if (it) {
                            salesConfig.rentAllowedWith.add("ticket")
                        }
                    }
                }

                // Coin rental is added whenever rentable is true, independent of the sales type.
                salesConfig.rentable?.let {
                    if (it) {
                        salesConfig.rentAllowedWith.add("coin")
                    }
                }
            }

            if (salesConfig.purchaseAllowedWith.isNull()) {
                salesConfig.purchaseAllowedWith = arrayListOf()
                // Coin is the only purchase method, added when purchasable is true.
                salesConfig.purchasable?.let {
                    if (it) {
                        salesConfig.purchaseAllowedWith.add("coin")
                    }
                }
            }
        }
    }

    enum class SalesType {
        gauge,
        ticket,
        coin,
        ad;

        /**
         * Matches by the constant's name, so each name must equal the string stored in the list. A
         * null list gives false.
         */
        fun check(state: ArrayList<String>?): Boolean {
            return state?.contains(this.name) ?: false
        }
    }

    enum class EventType {
        freeIncreased;

        /**
         * Same name match as SalesType.check, applied to the event list.
         */
        fun check(state: ArrayList<String>?): Boolean {
            return state?.contains(this.name) ?: false
        }
    }
}
