/*
 * Feeds a RecyclerView with purchase sections from newData, one PurchaseSectionItemView row per
 * section. For the kr_drasavia and jp_drasavia services it adds a trailing description footer.
 * Item count, view type and binding all follow one rule: any position at or past newData.size is
 * the footer. Taps reach the caller through listener, which each section row receives when it is
 * bound.
 */
package io.drasavia.ui.main.account.puchasecoin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.StoreInfo
import io.drasavia.model.PurchaseItem
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseSectionItemView

class PurchaseCoinListAdapter(
        var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder to choose
     * between a section row and the footer.
     */
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    var data : List<PurchaseItem> = ArrayList()
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    /**
     * Assigning a new list calls notifyDataSetChanged, so every row rebinds.
     */
    var newData : List<PurchaseSectionItem> = ArrayList()
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    /**
     * kr_drasavia and jp_drasavia count one extra row after the sections. Other services list the
     * sections only.
     */
    override fun getItemCount(): Int = when (StoreInfo.instance.appServiceType) {
        BaseStoreInfo.AppServiceType.kr_drasavia -> newData.size + 1
        BaseStoreInfo.AppServiceType.jp_drasavia -> newData.size + 1
        else -> newData.size
    }

    // kr_drasavia and jp_drasavia show the description footer after the sections
    override fun getItemViewType(position: Int): Int = when (StoreInfo.instance.appServiceType){
        BaseStoreInfo.AppServiceType.kr_drasavia, BaseStoreInfo.AppServiceType.jp_drasavia ->
            if (position >= newData.size) TYPE_FOOTER else TYPE_ITEM
        else -> TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind. For example, with 3 sections on kr_drasavia the count is
        // 4, and position 3 returns here.
        if (position >= newData.size) return
        val item = newData[position]
        if (holder is PurchaseSectionItemView) {
            holder.setContent(item, listener)
        }
    }

    /**
     * Must be set before the first section row is created or bound, because reading an
     * uninitialized lateinit property throws.
     */
    lateinit var listener: OnItemClickListener

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }


    interface OnItemClickListener {
        fun onClick(view: View, data: PurchaseItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_purchase_coin_description,
                    parent,
                    false
            )
            ItemPurchaseDescriptionLayout(view)
        } else {
            setOnItemClickListener(listener)
            PurchaseSectionItemView(context)
        }
    }
}
