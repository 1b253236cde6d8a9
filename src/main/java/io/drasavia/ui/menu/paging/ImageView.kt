/*
 * Wraps an optional TopBanner as the list's banner row.
 */
package io.drasavia.ui.menu.paging

import io.drasavia.model.TopBanner

data class ImageView(
    val topBanner: TopBanner?,
) : MenuPagingItem()
