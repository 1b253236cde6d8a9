package io.drasavia.library.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over one data-binding layout: every item is bound into [variableId], and the
 * optional listener pair (variable id to value) into its variable.
 */
open class RecyclerAdapter<T>(
    val context: Context,
    @LayoutRes val layout: Int,
    val variableId: Int? = null,
    val listener: Pair<Int, Any>? = null
) : RecyclerView.Adapter<RecyclerViewHolder<ViewDataBinding>>() {

    val items: MutableList<T> = ArrayList()

    fun addItem(list: List<T>?) {
        list ?: return
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun setItems(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<ViewDataBinding> =
        RecyclerViewHolder(parent, layout, variableId, listener)

    override fun onBindViewHolder(holder: RecyclerViewHolder<ViewDataBinding>, position: Int) {
        holder.onBindViewHolder(items[position])
    }
}

/** Callers that name no item type get an adapter of any items. */
fun RecyclerAdapter(
    context: Context,
    @LayoutRes layout: Int,
    variableId: Int? = null,
    listener: Pair<Int, Any>? = null
): RecyclerAdapter<Any?> = RecyclerAdapter<Any?>(context, layout, variableId, listener)
