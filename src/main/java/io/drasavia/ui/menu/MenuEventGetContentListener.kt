/*
 * Fills the fragment's recycler view with a new RecyclerAdapter holding the loaded events, and
 * shows the empty view only when the event list is empty; it does nothing without a recycler view
 * or context.
 */
package io.drasavia.ui.menu

import io.drasavia.R
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.model.EventsModel

internal class MenuEventGetContentListener(private val fragment: MenuEventFragment) :
    (EventsModel) -> Unit {
    override fun invoke(value: EventsModel) {
        fragment.binding.recyclerview?.let {
            fragment.context?.let { context ->
                val adapter = RecyclerAdapter(context, R.layout.cell_menu_event, 10)
                it.adapter = adapter
                adapter.addItem(value.data.events)
                fragment.binding.emptyview?.setVisible(value.data.events.size == 0)
            }
        }
    }
}
