/*
 * Holds one display element, such as a home card or banner, with its text, badge, images, view
 * count, theme color, link scheme and analytics context. Computed properties pick the image and
 * its aspect ratio by device class, using the large-screen fields only when Config.isPhone() is
 * false and a large-screen URL exists. onClick reads the link scheme, sends one analytics event
 * and then opens the scheme.
 */
package io.drasavia.model.item

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View

import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.Config
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.view.image.RoundImageView
import io.drasavia.utils.getFormatViewCount
import io.drasavia.utils.openScheme
import io.drasavia.utils.schemeParser

import kotlin.collections.listOf

data class ElementItem(
    var id: Int,
    var uiType: String,
    var title: String,
    var additionalText: String?,
    var badge: BadgeItem,
    var status: String,
    var themeColor: String?,
    var imageUrl: String?,
    var width: Int?,
    var height: Int?,
    var largeScreenImageUrl: String?,
    var largeScreenWidth: Int?,
    var largeScreenHeight: Int?,
    var urlScheme: String?,
    var original: Boolean?,
    var exclusive: Boolean?,
    var totalViews: Long?,
    var gaugeUsable: Boolean?,
    var visibleAdditionalLayout: Boolean,
    var currentComicId: Int?,
    var currentChapterId: Int?,
    var ranking: String,
    var isRanking: Boolean = false,
    var sectionType: String,
    var sectionId: Int,
    var nclickArea: NClick?,
    var bannerPosition: Int
) {

    /**
     * Height divided by width, with a missing width taken as 2 and a missing height as 1, so with
     * neither set the ratio is 0.5. On large screens, each large-screen dimension replaces only
     * its own side: width 400, height 200 and largeScreenWidth 800 give 200 / 800 = 0.25.
     */
    val getImageRate: Float
        get() {
            return run {
                val tempWidth: Float = this.width?.toFloat() ?: 2.00f
                val tempHeight: Float = this.height?.toFloat() ?: 1.00f

                if (Config.isPhone()) {
                    return tempHeight / tempWidth
                } else {
                    if (this.largeScreenImageUrl != null) {
                        var largeWidth = tempWidth
                        var largeHeight = tempHeight
                        if (this.largeScreenWidth != null) {
                            largeWidth = this.largeScreenWidth!!.toFloat()
                        }
                        if (this.largeScreenHeight != null) {
                            largeHeight = this.largeScreenHeight!!.toFloat()
                        }
                        return largeHeight / largeWidth
                    }

                    return tempHeight / tempWidth
                }
            }
        }

    /**
     * Uses the same device test as getImageRate, so the chosen URL and ratio always describe the
     * same image; a missing URL becomes an empty string.
     */
    val getImageUrl: String
        get() {
            return run {
                if (Config.isPhone()) {
                    this.imageUrl ?: ""
                } else {
                    if (this.largeScreenImageUrl != null) {
                        this.largeScreenImageUrl ?: ""
                    } else {
                        this.imageUrl ?: ""
                    }
                }
            }
        }

    /**
     * Empty when totalViews is null or the formatter returns null.
     */
    val getViewCount: String
        get() {
            val count: String = if (this.totalViews != null) {
                totalViews!!.getFormatViewCount() ?: ""
            } else {
                ""
            }
            return count
        }

    // Theme color as a color int; a missing "#" prefix is added before parsing
    val themeColorValue: Int
        get() {
            val color = this.themeColor
            if (color != null) {
                if (color.startsWith("#")) {
                    return Color.parseColor(color)
                }
                // A value without "#", such as "ff0000", becomes "#ff0000"; Color.parseColor
                // throws IllegalArgumentException for text it cannot parse.
                return Color.parseColor("#$color")
            }
            // A null themeColor falls back to the default element color resource.
            return getColorFromRes(R.color.element_theme_default)
        }

    @JvmOverloads
    fun onClick(context: Context, view: View? = null) {
        this.urlScheme?.let { scheme ->
            val analytics: NClick = this.nclickArea ?: NClick.HOME_CARD
            val uri = Uri.parse(scheme)
            val querys = uri.schemeParser(
                "{contentType}/{contentId}",
                listOf("comic", "magazine_comic", "novel", "magazine_novel")
            )

            var contentId: Int? = null
            var contentType = ""

            // A null parse result leaves contentId null and contentType empty; a non-numeric
            // contentId makes toInt throw NumberFormatException.
            if (querys != null) {
                contentId = querys["contentId"]?.toInt()
                contentType = querys["contentType"] ?: ""
            }

            if (analytics == NClick.HOME_CARD) {
                // Example: sectionType "home", sectionId 3, id 7 gives "home&sectionid=3&id=7".
                nclick(analytics, contentId, eventValue = "${sectionType}&sectionid=${sectionId}&id=${id}")
                var imageView = view?.findViewById<RoundImageView>(R.id.itemThumb)?.imageView
                if (view != null && imageView == null) {
                    imageView = view.findViewById<RoundImageView?>(R.id.itemLogo)?.imageView
                }
            } else {
                // Example: contentId 12 and bannerPosition 2 give "12&pos=2", while a null
                // contentId gives "null&pos=2" through Kotlin string templating.
                nclick(
                    analytics,
                    comicId = currentComicId,
                    chapterId = currentChapterId,
                    eventValue = "${contentId}&pos=${bannerPosition}",
                    eventValue01 = contentType
                )
            }

            // The scheme opens only after the analytics event, in both branches, with the title
            // passed along.
            context.openScheme(scheme, this.title)
        }
    }
}
