/*
 * Holds the home screen's top banner, menu, sections and popups. Each part is nullable when
 * absent.
 */
package io.drasavia.model

import io.drasavia.model.item.BannerItem
import io.drasavia.model.item.MenuItem
import io.drasavia.model.item.SectionItem

data class HomeData(
    var topBanner: TopBanner?,
    var menu: MenuItem?,
    var sections: List<SectionItem>?,
    var popups: List<BannerItem>?
) {
    fun getMenuItem(): MenuItem? = menu
}
