/*
 * Row holder of the bottom sheet list, keeping the item binding for its views.
 */
package io.drasavia.ui.component

import androidx.recyclerview.widget.RecyclerView
import io.drasavia.databinding.ItemBottomSheetDialogBinding

class BottomSheetDialogViewHolder(val binding: ItemBottomSheetDialogBinding) : RecyclerView.ViewHolder(binding.root)
