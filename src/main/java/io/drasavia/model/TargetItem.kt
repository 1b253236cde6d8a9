/*
 * Pairs an optional URL scheme with an observable list of elements.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList
import io.drasavia.model.item.ElementItem

data class TargetItem (
    val urlScheme: String?,
    var contents: ObservableArrayList<ElementItem>
)
