/*
 * Bundles a content item, a chapter, banners and recommendations, picks out viewer banners and
 * writes a formatted rental period onto the chapter.
 */
package io.drasavia.model.item

import io.drasavia.core.DrasaviaApplication
import io.drasavia.utils.getContext
import io.drasavia.utils.getQuantityTime
import java.util.ArrayList
import java.util.Locale

class DetailItem(
        var content: ContentItem,
        var chapter: ChapterItem,
        var banners: List<BannerItem>,
        var recommends: List<SectionItem>) {

    /**
     * Builds the filtered list up to twice and returns the first matching banner in list order, or
     * null when none match.
     */
    fun getComicViewerBanner(): BannerItem? = if (!getComicViewerBanners().isEmpty()) getComicViewerBanners()[0] else null

    fun getComicViewerBanners(): List<BannerItem> {
        val comicViewerBanners = ArrayList<BannerItem>()
        banners?.let { list ->
            for (i in list) {
                when {
                    // Enum names are lower-cased before comparing, so a banner whose area is
                    // "comic_viewer_banner_image" is kept.
                    i.area == Area.CONTENT_VIEWER_BANNER_IMAGE.toString().toLowerCase(Locale.ROOT) ||
                            i.area == Area.COMIC_VIEWER_BANNER_IMAGE.toString().toLowerCase(Locale.ROOT) ->
                        comicViewerBanners.add(i)
                }
            }
        }

        return comicViewerBanners
    }

    fun sync() {
        content.rentalConfig.rentalPeriod?.let {
            // Null, zero or negative periods, a null context or a null formatted time all leave
            // chapter.rentalPeriod unchanged.
            if (it.toLong() > 0) {
                DrasaviaApplication.getContext()?.getQuantityTime(it.toLong())?.let { quantityTime ->
                    chapter.rentalPeriod = " ($quantityTime)"
                }
            }
        }
    }

    enum class Area {
        CONTENT_VIEWER_BANNER_IMAGE,
        COMIC_VIEWER_BANNER_IMAGE
    }
}
