/*
 * Callbacks for a tapped item type and for the close action.
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.view.View

interface OnItemTypeClickListener {

    fun onItemClicked(view: View, itemType: PurchaseItemType)
    fun onCloseClicked(view: View)
}
