/*
 * Wraps a content response that holds an episode unit, a volume unit or both, and derives display
 * values from them, mostly preferring the episode. sync() walks each unit present, syncs its
 * content, and copies the content id and type onto its banners, promotions and popups.
 */
package io.drasavia.model

import android.graphics.Color
import io.drasavia.R
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.utils.getFormatViewCount

data class ContentModel(
        override var result: Result,
        var data: ContentData
) : BaseResponse() {

    // Only the setter writes the field; the getter derives the value from the content.
    var isMagazine = false
        get() {
            data.episode?.content?.let {
                return it.isMagazine
            }
            data.volume?.content?.let {
                return it.isMagazine
            }
            return false
        }

    /**
     * With isEpisode true, the episode is returned even if it is null. Otherwise the volume is
     * used only when it has content, so a volume without content falls back to the episode.
     */
    fun getContentData(isEpisode: Boolean): ContentUnit? {
        return if (isEpisode) {
            data.episode
        } else {
            data.volume?.let {
                if (it.content != null) {
                    data.volume
                } else {
                    data.episode
                }
            } ?: data.episode
        }
    }

    val getViewCount: String
        get() {
            // Missing counts are treated as zero, so 1200 episode views and no volume give
            // getFormatViewCount(1200).
            val episodeViews = data.episode?.content?.totalViews ?: 0L
            val volumeViews = data.volume?.content?.totalViews ?: 0L
            return getFormatViewCount(episodeViews + volumeViews)
        }

    /**
     * Non-magazine content uses the first theme color found, episode before volume, and adds a
     * missing '#', so "1A2B3C" is parsed as "#1A2B3C". Magazines, and content without a theme
     * color, get the colorMagazine resource.
     */
    fun getThemeColorValue(): Int {
        if (!isMagazine) {
            data.episode?.content?.let {
                it.themeColor?.let { themeColor ->
                    return if (themeColor.startsWith("#")) {
                        Color.parseColor(themeColor)
                    } else {
                        Color.parseColor("#$themeColor")
                    }
                }
            }
            data.volume?.content?.let {
                it.themeColor?.let { themeColor ->
                    return if (themeColor.startsWith("#")) {
                        Color.parseColor(themeColor)
                    } else {
                        Color.parseColor("#$themeColor")
                    }
                }
            }
        }
        return getColorFromRes(R.color.colorMagazine)
    }

    override fun sync() {
        data.episode?.let {
            dataParser(it)
        }

        data.volume?.let {
            dataParser(it)
        }
    }

    private fun dataParser(item: ContentUnit) {
        item.content?.sync()
        item.recommends?.map { recommend ->
            recommend.elements?.map {
                it.visibleAdditionalLayout = true
            }
        }
        // These are null when the unit has no content, and that null is then stamped onto every
        // banner, promotion and popup.
        val contentId = item.content?.id
        val contentType = item.content?.type
        item.banners?.map {
            it.contentId = contentId
            it.contentType = contentType
        }
        item.promotions?.map {
            it.contentId = contentId
            it.contentType = contentType
        }
        item.popups?.map {
            it.contentId = contentId
            it.contentType = contentType
        }
    }
}
