/*
 * Holds one page of content items with its paging info and an optional top banner; the list is
 * observable so that data-bound views can react to changes.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList
import io.drasavia.model.item.ContentItem

data class ContentsData(var page: PageItem,
                        var contents: ObservableArrayList<ContentItem>?,
                        var topBanner: TopBanner?)
