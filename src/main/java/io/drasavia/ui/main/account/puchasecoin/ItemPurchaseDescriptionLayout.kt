/*
 * Holds the purchase description footer row, and at construction shows the layoutGoogle section
 * only when StoreInfo reports the Google store.
 */
package io.drasavia.ui.main.account.puchasecoin

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.setVisible

class ItemPurchaseDescriptionLayout(
        view: View
) : RecyclerView.ViewHolder(view) {
    init {
        val rootView = itemView.findViewById<LinearLayout>(R.id.layoutGoogle)
        rootView?.setVisible(StoreInfo.instance.isGoogleStore)
    }
}
