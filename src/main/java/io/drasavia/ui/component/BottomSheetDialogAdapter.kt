/*
 * Shows a list of BottomSheetDialogItem entries as RecyclerView rows, each with an optional icon
 * and a title, and reports taps by row position. The owner fills items directly, sends the notify
 * calls itself and sets itemClickListener.
 */
package io.drasavia.ui.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.ItemBottomSheetDialogBinding
import io.drasavia.library.extensions.setVisible
import java.util.ArrayList

class BottomSheetDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner changes this list in place and must send the matching notify calls.
     */
    val items: ArrayList<BottomSheetDialogItem> = arrayListOf()
    var itemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BottomSheetDialogViewHolder, so this cast holds for
        // holders from this adapter.
        val viewHolder = holder as BottomSheetDialogViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val iconDrawable = item?.icon
        // Both branches set visibility, because rows are recycled and a reused row would otherwise
        // keep the last item's icon state.
        if (iconDrawable == null) {
            binding.icon.setVisible(false)
        } else {
            binding.icon.setVisible(true)
            binding.icon.setImageDrawable(item.icon)
        }
        binding.textView.text = item?.title
        // The position is captured at bind time. While itemClickListener is null, taps do nothing.
        viewHolder.itemView.setOnClickListener { itemClickListener?.invoke(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBottomSheetDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BottomSheetDialogViewHolder(binding)
    }
}
