package io.drasavia.library.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder over a data-binding layout: each bind puts the item into [variableId] and, when
 * given, the listener pair (variable id to value) into its variable.
 */
open class RecyclerViewHolder<B : ViewDataBinding> private constructor(
    created: Pair<B?, View>,
    private val variableId: Int?,
    private val listener: Pair<*, *>?
) : RecyclerView.ViewHolder(created.second) {

    val binding: B? = created.first

    @JvmOverloads
    constructor(
        parent: ViewGroup,
        @LayoutRes layout: Int,
        variableId: Int? = null,
        listener: Pair<Int, Any>? = null
    ) : this(inflate<B>(parent, layout), variableId, listener)

    constructor(@LayoutRes layout: Int, parent: ViewGroup, variableId: Int?, listener: Pair<*, *>?) :
            this(inflate<B>(parent, layout), variableId, listener)

    open fun onBindViewHolder(item: Any?) {
        val binding = binding ?: return
        variableId?.let { binding.setVariable(it, item) }
        listener?.let { (id, value) -> if (id is Int) binding.setVariable(id, value) }
        binding.executePendingBindings()
    }

    private companion object {
        /** A layout the binding mapper doesn't know is inflated plainly, without a binding. */
        fun <B : ViewDataBinding> inflate(parent: ViewGroup, @LayoutRes layout: Int): Pair<B?, View> {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<B>(inflater, layout, parent, false)
            return Pair(binding, binding?.root ?: inflater.inflate(layout, parent, false))
        }
    }
}
