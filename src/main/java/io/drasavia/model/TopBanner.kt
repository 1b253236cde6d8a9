/*
 * A top banner section with UI type names, a title, optional text and optional observable
 * elements.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList
import io.drasavia.model.item.ElementItem

data class TopBanner(
    var id: Int,
    var sectionUiType: String,
    var elementUiType: String,
    var title: String,
    var additionalText: String?,
    var elements: ObservableArrayList<ElementItem>?
)
