/*
 * Prepares a home response for display. sync tags top-banner elements, copies each section's id
 * and element ui type onto its elements, numbers ranking sections and clears suspend statuses. It
 * then caches the menu's string form.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.model.item.StatusType
import io.drasavia.preferences.CachePreference

data class HomeModel(
    override var result: Result,
    var data: HomeData
) : BaseResponse() {
    override fun sync() {
        data.topBanner?.elements?.forEach {
            it.sectionType = "banner_top"
        }

        data.sections?.forEach {
            val sectionId = it.id
            val sectionType = it.elementUiType
            // index is zero-based, so in a ranking section the first element gets ranking "1" and
            // the third gets "3".
            it.elements?.forEachIndexed { index, elementItem ->
                elementItem.visibleAdditionalLayout = true
                // The additional layout stays visible unless a badge exists and reports an event
                // type.
                elementItem.badge?.apply {
                    elementItem.visibleAdditionalLayout = !isEventType()
                }

                if (it.sectionUiType == "ranking") {
                    elementItem.ranking = "${index + 1}"
                    elementItem.isRanking = true
                }

                elementItem.sectionId = sectionId
                elementItem.sectionType = sectionType
                // Section elements clear only the suspend status, while top-banner elements below
                // also clear updated.
                if (StatusType.suspend.id == elementItem.status) {
                    elementItem.status = ""
                }
            }
        }

        data.topBanner?.elements?.forEach {
            if (it.status == StatusType.suspend.id || it.status == StatusType.updated.id) {
                it.status = ""
            }
        }
        // menu is nullable; Kotlin's toString on null stores the text "null".
        CachePreference.homeMenu = data.menu.toString()
    }

    enum class SectionType {
        normal, ranking
    }
}
