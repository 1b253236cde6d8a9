/*
 * Holds one purchase section: its id, UI type and title, plus an observable list of its items.
 */
package io.drasavia.ui.main.account.puchasecoin

import androidx.databinding.ObservableArrayList

import io.drasavia.model.PurchaseItem

data class PurchaseSectionItem(
        var id: Int,
        var sectionUiType: String?,
        var title: String?,
        var elements: ObservableArrayList<PurchaseItem>
)
