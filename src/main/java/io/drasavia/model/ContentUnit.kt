/*
 * Bundles one content item with optional banner, promotion and popup lists, plus a recommend
 * section list that cannot be null.
 */
package io.drasavia.model

import io.drasavia.model.item.BannerItem
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.SectionItem

data class ContentUnit(
    var content: ContentItem?,
    var banners: List<BannerItem>?,
    var promotions: List<BannerItem>?,
    var popups: List<BannerItem>?,
    var recommends: List<SectionItem>
)
