/*
 * Describes one section: its UI types, title, optional links and an observable, nullable list of
 * elements.
 */
package io.drasavia.model.item

import androidx.databinding.ObservableArrayList

data class SectionItem(
    var id: Int,
    var sectionUiType: String?,
    var elementUiType: String,
    var title: String,
    var additionalText: String?,
    var urlScheme: String?,
    var urlHttp: String?,
    var elements: ObservableArrayList<ElementItem>?
)
