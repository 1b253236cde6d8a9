package io.drasavia.ui.menu.paging

/**
 * One row of a paged menu list: a content cell (ContentView) or the top banner (ImageView).
 */
sealed class MenuPagingItem
