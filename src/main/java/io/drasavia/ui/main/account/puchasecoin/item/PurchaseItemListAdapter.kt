/*
 * Supplies rows for a list of coin purchase items, inflating one data-bound cell per row and
 * restyling it according to the item's type string. The list reference comes from addItem and is
 * read at bind time, so the row count stays zero until a list is set. Each row's click is passed
 * to the shared listener together with its PurchaseItem. Stable ids are switched on at
 * construction, and each id is taken from the row's position.
 */
package io.drasavia.ui.main.account.puchasecoin.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.CellPuchaseListBinding
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.util.getStringFromRes
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToDrawableFromRes
import io.drasavia.library.extensions.replace
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setCompoundDrawablesTint
import io.drasavia.model.PurchaseItem
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListAdapter

@Suppress("unused")
class PurchaseItemListAdapter(
    val context: Context,
    var listener: PurchaseCoinListAdapter.OnItemClickListener
) : RecyclerView.Adapter<PurchaseItemListAdapter.BindingHolder>() {


    /**
     * The list is held by reference, and assigning it does not copy it. Null means there are no
     * rows, and getItemCount then returns zero.
     */
    var elements: ObservableArrayList<PurchaseItem>? = null
    /**
     * Only swaps the stored reference and sends no change notification of its own.
     */
    fun addItem(elements: ObservableArrayList<PurchaseItem>) {
        this.elements = elements
    }

    override fun getItemCount() = elements?.size ?: 0


    /**
     * Holds whichever binding onCreateViewHolder inflated most recently. The binding getter throws
     * if it is read before the first inflation.
     */
    var _binding: CellPuchaseListBinding? = null
    val binding get() = _binding!!

    class BindingHolder(var binding: CellPuchaseListBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        /**
         * With stable ids on, getItemId supplies each row's id. Here that id is the position, so
         * it follows where an item sits rather than which item it is.
         */
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Copied to a local so the null check holds for the rest of the bind, even though the
        // field is a var.
        val elements = this.elements
        if (elements != null) {
            val item = elements[position]
            // Registers the row click through safeClick with 2000 as its argument. The handler
            // forwards the clicked view and this row's item to the listener.
            holder.binding.root.safeClick(2000) {
                listener.onClick(it, item)
            }
            // Runs first, so the explicit text and colours set below are applied after the
            // layout's bound values.
            holder.binding.setData(item)
            // Matches the raw type string against three values. No styling is applied for any
            // other value.
            when (item.type) {
                "normal" -> {
                    holder.binding.purchasedCoinsItemLayout.background =
                        ContextCompat.getDrawable(context, R.drawable.shape_round_small_all_bg_gray)
                    holder.binding.purchaseCoins.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gnbTextColor
                        )
                    )
                    holder.binding.bonusCoins.setTextColor(getToColorFromRes(R.color.couponMagenta))
                    // Normal rows show only freeAmount in the txt_count_won format, with no
                    // struck-through original amount.
                    holder.binding.bonusCoins.text = getStringFromRes(
                        holder.binding.bonusCoins,
                        R.string.txt_count_won,
                        item.freeAmount.toString()
                    )
                    holder.binding.purchasePrice.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.commonTextColor
                        )
                    )
                    holder.binding.purchaseCoins.setCompoundDrawablesTint(R.color.gnbTextColor)
                }
                "newbie" -> {
                    holder.binding.purchasedCoinsItemLayout.background =
                        getToDrawableFromRes(R.drawable.shape_round_small_all_bg_primary)

                    // Purchase Coins
                    holder.binding.purchaseCoins.setTextColor(getToColorFromRes(R.color.white))
                    // Bonus Coins
                    holder.binding.bonusCoins.setTextColor(getToColorFromRes(R.color.white))
                    // Zero means there is no original amount. It becomes an empty string, which
                    // drops it from the text and also skips the strike-through. For example,
                    // originalFreeAmount 500 with freeAmount 1000 gives the argument "500 1000",
                    // while 0 with 1000 gives " 1000" with a leading space.
                    val originalFreeAmount =
                        if (item.originalFreeAmount == 0) "" else item.originalFreeAmount.toString()
                    holder.binding.bonusCoins.text = getStringFromRes(
                        holder.binding.bonusCoins,
                        R.string.txt_count_won,
                        "$originalFreeAmount ${item.freeAmount}"
                    )
                    // Strike through the original amount when there is one
                    if (originalFreeAmount != "") {
                        // Runs after the bonus text is assigned, because it is given the original
                        // amount's digits to mark within that text, along with STRIKE_THRU and
                        // white50.
                        holder
                            .binding
                            .bonusCoins
                            .replace(
                                item.originalFreeAmount.toString(),
                                TextType.STRIKE_THRU,
                                R.color.white50
                            )
                    }
                    // Price
                    holder.binding.purchasePrice.setTextColor(getToColorFromRes(R.color.white))
                    // Left Icon
                    holder.binding.purchaseCoins.setCompoundDrawablesTint(R.color.white)
                }
                "event" -> {
                    // Event rows use the same bonus text and strike-through rule as newbie rows,
                    // on the darkest background.
                    holder.binding.purchasedCoinsItemLayout.background =
                        getToDrawableFromRes(R.drawable.shape_round_small_all_bg_darkest)

                    // Purchase Coins
                    holder.binding.purchaseCoins.setTextColor(getToColorFromRes(R.color.white))
                    holder.binding.purchaseCoins.setCompoundDrawablesTint(R.color.white)
                    // Bonus Coins
                    holder.binding.bonusCoins.setTextColor(getToColorFromRes(R.color.white))
                    val originalFreeAmount =
                        if (item.originalFreeAmount == 0) "" else item.originalFreeAmount.toString()
                    holder.binding.bonusCoins.text = getStringFromRes(
                        holder.binding.bonusCoins,
                        R.string.txt_count_won,
                        "$originalFreeAmount ${item.freeAmount}"
                    )
                    // Strike through the original amount when there is one
                    if (originalFreeAmount != "") {
                        holder.binding.bonusCoins
                            .replace(
                                item.originalFreeAmount.toString(),
                                TextType.STRIKE_THRU,
                                R.color.white50
                            )
                    }
                    // Price
                    holder.binding.purchasePrice.setTextColor(getToColorFromRes(R.color.white))
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself. The
        // result is also kept in _binding.
        _binding =
            DataBindingUtil
                .inflate(
                    LayoutInflater.from(context),
                    R.layout.cell_puchase_list,
                    parent,
                    false
                )

        return BindingHolder(
            binding
        )
    }

    /**
     * Uses the position as the stable id, so ids match rows only for the current list order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
