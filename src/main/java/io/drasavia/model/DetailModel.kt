/*
 * Holds a chapter detail response together with reading state kept on the client. sync() passes
 * the content's gauge and ticket usability flags into the chapter, turns on the extra layout for
 * recommend elements, and stamps each banner with the content and chapter ids. getScrollPosition()
 * returns a saved position only for the chapter last read.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.model.item.DetailItem
import kotlin.math.max

data class DetailModel(
    override var result: Result,
    var data: DetailItem
) : BaseResponse() {
    /**
     * These fields are declared in the class body, so they are left out of the data-class equals,
     * hashCode, copy and toString.
     */
    var isTrial = false
    var scrollPercent = 0.0
    var landScrollPercent = 0.0
    var confirmedScrollPosition = 0F

    override fun sync() {
        data.sync()
        data.chapter.sync(data.content.rentalConfig.gaugeUsable, data.content.rentalConfig.ticketUsable)
        data.recommends.forEach { section ->
            section.elements?.map {
                it.visibleAdditionalLayout = true
            }
        }
        data.banners?.forEach {
            it.contentId = data.content.id
            it.contentType = data.content.type
            it.chapterId = data.chapter.id
        }
    }

    fun getScrollPosition(): Float {
        try {
            if (isLastReadChapter()) {
                data.content.activity.lastReadChapterLocator?.locations?.let {
                    // This never goes below the confirmed position: a saved progression of 0.4
                    // with 0.6 confirmed gives 0.6.
                    return max(it.progression.toFloat(), confirmedScrollPosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0F
    }

    fun isLastReadChapter(): Boolean {
        return data.chapter.id == data.content.activity.lastReadChapterId
    }
}
