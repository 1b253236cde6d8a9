/*
 * Holds one titled section of the coin purchase screen, whose body is a nested vertical list of
 * purchase items. The layout is inflated and bound once, at construction. setContent then fills in
 * the title and the list for a given section.
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.ItemPurchaseSectionBinding
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListAdapter
import io.drasavia.ui.main.account.puchasecoin.PurchaseSectionItem

class PurchaseSectionItemView(context: Context) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.item_purchase_section, null)
) {
    /**
     * Bound to the view inflated in the constructor, so it is non-null from creation onward.
     */
    var _binding: ItemPurchaseSectionBinding? = ItemPurchaseSectionBinding.bind(itemView)
    private val sectionBinding: ItemPurchaseSectionBinding get() = _binding!!

    init {
        sectionBinding.purchaseItemRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        sectionBinding.purchaseItemRecyclerview.setHasFixedSize(false)
    }

    fun setContent(item: PurchaseSectionItem, listener: PurchaseCoinListAdapter.OnItemClickListener) {
        sectionBinding.purchaseItemTitle.setText(
            item.title
        )

        // A new adapter is built on every call, replacing any previous one on the nested list. It
        // is attached before its elements are set.
        val adapter = PurchaseItemListAdapter(sectionBinding.root.context, listener)
        sectionBinding.purchaseItemRecyclerview.adapter = adapter
        adapter.addItem(item.elements)
    }
}
