/*
 * Takes loaded home data for `MenuHomeFragment` and puts its sections into a new `HomeAdapter`. It
 * also shows each popup whose area is "home_popup" and which allows opening. Nothing happens when
 * the fragment has no context.
 */
package io.drasavia.ui.menu

import io.drasavia.library.extensions.setVisible
import io.drasavia.model.HomeModel
import io.drasavia.ui.component.PopupDialog
import io.drasavia.ui.main.home.HomeAdapter

class MenuHomeContentCallback internal constructor(private val fragment: MenuHomeFragment) :
    Function1<HomeModel, Unit> {
    override fun invoke(model: HomeModel) {
        fragment.context?.also { context ->
            val adapter = HomeAdapter(context)
            // Each call installs a fresh adapter, replacing any earlier one.
            fragment.binding.recyclerview.adapter = adapter
            adapter.addItemList(model.data.sections)
            // Shown only for a loaded but empty section list
            fragment.binding.emptyview?.setVisible(model.data.sections?.size == 0)

            // Popups are skipped when there is no activity or the popup list is null.
            fragment.activity?.also {
                model.data.popups?.filter { popup -> popup.area == "home_popup" }
                    ?.forEach { popup ->
                        if (popup.getEnableOpenPopup()) {
                            PopupDialog(it, popup).show()
                        }
                    }
            }
        }
    }
}
